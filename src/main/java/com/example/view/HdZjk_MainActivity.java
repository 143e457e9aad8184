/*
 * Acts as a menu screen whose buttons finish this activity and open another screen. The one
 * exception is the invoice button, which first asks the server for a value and opens
 * SuoqufapiaoActivity only when that value is above zero. init binds all eight buttons before
 * onCreate attaches listeners to them. The back key is intercepted so that two presses within two
 * seconds end the process, with exitTime holding the time of the first press.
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

public class HdZjk_MainActivity extends Activity {
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	private Button kaitongkecheng, jixujiaoyu, huiyuanxinxi, xinxixiugai, kaikejilu, kaoshixitong, suoqufapiao, tuichuxitong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_zjk_hdactivity_main);
		init();
		kaitongkecheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing before the next screen starts keeps this menu off the back stack. The
				// kaikejilu and kaitongkecheng screens start a new instance of it when the user
				// goes back.
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, HdZjk_kaitongkechengActivity.class));
			}
		});
		jixujiaoyu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, JixujiaoyuActivity.class));
			}
		});
		huiyuanxinxi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, HuiyuanxinxiActivity.class));
			}
		});
		xinxixiugai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, XinxixiugaiActivity.class));
			}
		});
		kaikejilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, HdZjk_kaikejiluActivity.class));
			}
		});
		kaoshixitong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, KaoshixitongActivity.class));

			}
		});
		suoqufapiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
				String user_IDCard = sharedPre.getString("IDCard", "");
				String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
				Map<String,String> requestDataMap = new HashMap<String, String>();
				requestDataMap.put("action", "suoqufapiaozige_zjk");		
				requestDataMap.put("IDCard", user_IDCard);
				try {
					// Network errors, JSON errors and number-parsing errors all reach the catch
					// below and show the same connection-failure toast.
					String result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");//发送请求获得返回值
					JSONObject json=new JSONObject(result);
					if("success".equals(json.getString("response"))){	
						String value=json.getString("value");
						// For example, a value of "2" opens the invoice screen with "2" in the
						// bundle, "0" shows the server's reason instead, and a non-numeric value
						// ends in the catch.
						if(Integer.parseInt(value)>0){
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("value", value);
							intent.putExtras(bundle);
							intent.setClass(HdZjk_MainActivity.this, SuoqufapiaoActivity.class);
							HdZjk_MainActivity.this.finish();
							startActivity(intent);
						}else{
							Toast.makeText(HdZjk_MainActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();														
						}
					}else{
						Toast.makeText(HdZjk_MainActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();				
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HdZjk_MainActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tuichuxitong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HdZjk_MainActivity.this.finish();
				startActivity(new Intent(HdZjk_MainActivity.this, LoginActivity.class));
			}
		});
	}

	public void init() {
		kaitongkecheng=(Button) findViewById(R.id.kaitongkecheng);
		jixujiaoyu=(Button) findViewById(R.id.jixujiaoyu);
		huiyuanxinxi=(Button) findViewById(R.id.huiyuanxinxi);
		xinxixiugai=(Button) findViewById(R.id.xinxixiugai);
		kaikejilu=(Button) findViewById(R.id.kaikejilu);
		kaoshixitong=(Button) findViewById(R.id.kaoshixitong);
		suoqufapiao=(Button) findViewById(R.id.suoqufapiao);
		tuichuxitong=(Button) findViewById(R.id.tuichuxitong);	
	}

	/**
	 * Handles only the back key's ACTION_DOWN; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t gives t - 0 > 2000, so the hint shows and exitTime
			// becomes t. A second press at t+1500 takes the else branch and exits, while one at
			// t+2500 shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			// Returning true consumes the key, so the first press does not finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}
}
