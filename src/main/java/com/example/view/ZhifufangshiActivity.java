/*
 * Payment confirmation. It shows the item name, description and total passed in the extras, and
 * the pay button sends those same three values with the stored ID card to the server. A success
 * reply shows a toast and goes home through shouye. Any other reply shows the server's reason and
 * stays here. Back also goes home.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class ZhifufangshiActivity extends Activity {
	private TextView mingcheng, miaoshu, zongjine;
	private Button zhifu;
	/**
	 * Copies of the extras kept for the click handler, which sends them unchanged instead of
	 * rereading the text views.
	 */
	private String mingcheng1, miaoshu1, zongjine1;
	private String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_zhifufangshi);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Bundle bundle = this.getIntent().getExtras();
		zongjine1 = bundle.getString("zongjine");
		mingcheng1 = bundle.getString("mingcheng");
		miaoshu1 = bundle.getString("miaoshu");
		mingcheng = (TextView) findViewById(R.id.mingcheng);
		miaoshu = (TextView) findViewById(R.id.miaoshu);
		zongjine = (TextView) findViewById(R.id.zongjine);
		zhifu = (Button) findViewById(R.id.zhifu);
		mingcheng.setText(mingcheng1);
		miaoshu.setText(miaoshu1);
		zongjine.setText(zongjine1 + "元");
		// Read once here; shouye uses it later to choose the home page.
		area = getSharedPreferences("info", MODE_PRIVATE).getString("area", "");
		zhifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
				String user_IDCard = sharedPre.getString("IDCard", "");
				String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
				Map<String, String> requestDataMap = new HashMap<String, String>();
				requestDataMap.put("action", "zhifu");
				requestDataMap.put("IDCard", user_IDCard);
				requestDataMap.put("mingcheng", mingcheng1);
				requestDataMap.put("miaoshu", miaoshu1);
				requestDataMap.put("zongjine", zongjine1);
				try {
					String result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
					JSONObject json = new JSONObject(result);
					// Only the exact string success counts. A reply with no reason key makes
					// getString throw, which shows the connection toast.
					if ("success".equals(json.getString("response"))) {
						Toast.makeText(ZhifufangshiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						shouye();
					} else {
						Toast.makeText(ZhifufangshiActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ZhifufangshiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	//返回首页：区域编号72到114跳转到HdZjk_MainActivity，其余跳转到MainActivity
	private void shouye() {
		finish();
		// The range is inclusive: area 72 or 114 opens HdZjk_MainActivity, while 71 or 115 opens
		// MainActivity.
		boolean hdzjk = 72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114;
		startActivity(new Intent(this, hdzjk ? HdZjk_MainActivity.class : MainActivity.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes this page; shouye then starts the home page.
		shouye();
	}
}
