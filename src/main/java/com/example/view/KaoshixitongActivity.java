/*
 * Lists the exams of one year. Choosing a year in the spinner calls liebiao, which clears the
 * table, asks the server for that year's exams and adds a row per exam with a start button. The
 * chosen year is kept in nian so a start click can pass it, together with the exam id from the
 * button's tag, to Kaoshixitong_datiActivity. Back returns to the home page chosen by the stored
 * area code.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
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
 * 考试系统：按年度列出考试
 */
public class KaoshixitongActivity extends Activity {
	private Spinner niandu;
	private TableLayout kaoshi;
	/**
	 * Set on every spinner selection just before liebiao runs, and read later by the start
	 * buttons, so it matches the year whose list is shown.
	 */
	private String nian;
	private String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_kaoshixitong);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		niandu = (Spinner) findViewById(R.id.niandu);
		kaoshi = (TableLayout) findViewById(R.id.kaoshi);
		area = getSharedPreferences("info", MODE_PRIVATE).getString("area", "");
		niandu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes R.array.niandu, so the spinner's entries must come from
				// that same array in the same order. Android spinners also report their initial
				// selection after layout, so the first year's list loads as soon as the page
				// opens.
				nian = getResources().getStringArray(R.array.niandu)[position];
				liebiao(nian);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	//从服务器取出该年度的考试列表
	public void liebiao(String nian) {
		// Clearing first stops rows from a previously chosen year piling up under the new list.
		kaoshi.removeAllViews();
		String result = "";
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "kaoshixitong");
		requestDataMap.put("IDCard", user_IDCard);
		requestDataMap.put("nian", nian);
		try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(KaoshixitongActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		List<Xuexi> list = JSON.parseArray(result, Xuexi.class);
		// If the first element's response equals faile, the year is treated as having no exams,
		// and a single message row replaces the list.
		if ("faile".equals(list.get(0).getResponse())) {
			TextView text = new TextView(this);
			text.setText("本年度暂无考试");
			TableRow tablerow = new TableRow(this);
			tablerow.addView(text);
			kaoshi.addView(tablerow);
			return;
		}
		for (int m = 0; m < list.size(); m++) {
			TableRow tablerow = new TableRow(this);
			TextView text = new TextView(this);
			text.setText(list.get(m).getCname());
			text.setBackgroundResource(R.drawable.bg_danyuange);
			Button kaishi = new Button(this);
			kaishi.setText("开始考试");
			// The tag holds the exam id so the shared click code can tell which row was pressed.
			kaishi.setTag(list.get(m).getId());
			kaishi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(KaoshixitongActivity.this, Kaoshixitong_datiActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", v.getTag().toString());
					bundle.putString("nian", KaoshixitongActivity.this.nian);
					intent.putExtras(bundle);
					KaoshixitongActivity.this.finish();
					startActivity(intent);
				}
			});
			tablerow.addView(text);
			tablerow.addView(kaishi);
			kaoshi.addView(tablerow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		//区域编号72到114跳转到HdZjk_MainActivity，其余跳转到MainActivity
		boolean hdzjk = 72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114;
		startActivity(new Intent(this, hdzjk ? HdZjk_MainActivity.class : MainActivity.class));
	}
}
