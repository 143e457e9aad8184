/*
 * Main menu screen. Most buttons just close this page and open a fixed target through dakai. The
 * invoice button first asks the server whether the user may request an invoice and for how much,
 * and opens SuoqufapiaoActivity with that amount only when allowed. Back has to be pressed twice
 * within two seconds to exit the app.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页面（区域编号72到114以外的用户）
 */
public class MainActivity extends Activity {
	/**
	 * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
	 * always shows the hint.
	 */
	private long exitTime = 0;
	private Button wangshanggouka, gouwuche, jixujiaoyu, huiyuanxinxi, xinxixiugai, kaoshixitong, suoqufapiao, tuichuxitong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_activity_main);
		// Must run before the dakai calls and the listener below; until it does, every button
		// field is null.
		init();
		dakai(wangshanggouka, WangshanggoukaActivity.class);
		dakai(gouwuche, GouwucheActivity.class);
		dakai(jixujiaoyu, JixujiaoyuActivity.class);
		dakai(huiyuanxinxi, HuiyuanxinxiActivity.class);
		dakai(xinxixiugai, XinxixiugaiActivity.class);
		dakai(kaoshixitong, KaoshixitongActivity.class);
		dakai(tuichuxitong, LoginActivity.class);
		suoqufapiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
				String user_IDCard = sharedPre.getString("IDCard", "");
				String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
				Map<String,String> requestDataMap = new HashMap<String, String>();
				requestDataMap.put("action", "suoqufapiaozige");
				requestDataMap.put("IDCard", user_IDCard);
				try {
					String result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");//发送请求获得返回值
					JSONObject json=new JSONObject(result);
					// Both conditions must hold, so a success reply whose value is 0 still falls
					// to the else branch. A value that does not parse as an integer throws into
					// the catch and shows the connection toast.
					if("success".equals(json.getString("response")) && Integer.parseInt(json.getString("value"))>0){
						Intent intent = new Intent(MainActivity.this, SuoqufapiaoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("value", json.getString("value"));
						intent.putExtras(bundle);
						MainActivity.this.finish();
						startActivity(intent);
					}else{
						// If the reply has no reason key, getString throws, and the catch shows
						// the generic connection message instead.
						Toast.makeText(MainActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MainActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	//按钮打开对应页面
	private void dakai(Button button, final Class<?> cls) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
				startActivity(new Intent(MainActivity.this, cls));
			}
		});
	}

	public void init() {
		wangshanggouka=(Button) findViewById(R.id.wangshanggouka);
		gouwuche=(Button) findViewById(R.id.gouwuche);
		jixujiaoyu=(Button) findViewById(R.id.jixujiaoyu);
		huiyuanxinxi=(Button) findViewById(R.id.huiyuanxinxi);
		xinxixiugai=(Button) findViewById(R.id.xinxixiugai);
		kaoshixitong=(Button) findViewById(R.id.kaoshixitong);
		suoqufapiao=(Button) findViewById(R.id.suoqufapiao);
		tuichuxitong=(Button) findViewById(R.id.tuichuxitong);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one
			// exits. At 12500 ms the gap would be 2500 ms, so the hint shows again and the
			// timestamp is reset.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes Back, so the default handler does not finish the page on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}
}
