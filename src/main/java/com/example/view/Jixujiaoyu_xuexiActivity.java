/*
 * Lists the lectures of one course. It reads the course id and selected year from the extras, asks
 * the server for that course's lectures, and adds one row per lecture with its name and a study
 * button. A click closes this page and opens Jixujiaoyu_startActivity with the lecture, course,
 * year and the lecture's hours. Back returns to JixujiaoyuActivity.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.Xuexi;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程学习：列出所选课程的各讲
 */
public class Jixujiaoyu_xuexiActivity extends Activity {
	private TableLayout kecheng;
	/**
	 * Kept in fields because the click listeners run later and must forward both values to the
	 * next page.
	 */
	private String id, select_year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_jixujiaoyu_xuexi);
		// Lets the synchronous server request further down in onCreate run on the main thread
		// without StrictMode stopping it.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		kecheng = (TableLayout) findViewById(R.id.kecheng);
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		select_year = bundle.getString("select_year");

		String result = "";
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "jixujiaoyu_xuexi");
		requestDataMap.put("IDCard", user_IDCard);
		requestDataMap.put("id", id);
		try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(Jixujiaoyu_xuexiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			// Returning here skips parsing, so a failed request leaves the table empty instead of
			// parsing an empty result.
			return;
		}
		List<Xuexi> list = JSON.parseArray(result, Xuexi.class);
		for (int m = 0; m < list.size(); m++) {
			TableRow tablerow = new TableRow(this);
			TextView text = new TextView(this);
			text.setText(list.get(m).getCname());
			text.setBackgroundResource(R.drawable.bg_danyuange);
			Button xuexi = new Button(this);
			xuexi.setBackgroundResource(R.drawable.bg_xuexi);
			// The tag carries this row's lecture id into the click handler, which reads it back
			// from the clicked view.
			xuexi.setTag(list.get(m).getId());
			// Copied into a final local so each listener keeps its own row's hours rather than
			// those of a later row.
			final String hour = list.get(m).getHours();
			xuexi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到听课页面：id为本讲，ids为所属课程
					Intent intent = new Intent(Jixujiaoyu_xuexiActivity.this, Jixujiaoyu_startActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", v.getTag().toString());
					bundle.putString("ids", id);
					bundle.putString("select_year", select_year);
					bundle.putString("hour", hour);
					intent.putExtras(bundle);
					Jixujiaoyu_xuexiActivity.this.finish();
					startActivity(intent);
				}
			});
			tablerow.addView(text);
			tablerow.addView(xuexi);
			kecheng.addView(tablerow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, JixujiaoyuActivity.class));
	}
}
