/*
 * Fetches one invoice's details using the ID from the extras and the stored ID card, then adds a
 * label-and-value row for each known field the reply contains. ZIDUAN and MINGCHENG are parallel:
 * index i pairs a JSON key with its label, so both must keep the same order and length (13 each).
 */
package com.example.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发票详情
 */
public class FapiaoxinxiActivity extends Activity {
	//发票字段名与显示名称
	private static final String[] ZIDUAN = {"method", "taitou", "jine", "youxiang", "shoujihao", "gerenyaoqiu",
			"shoujianren", "youjidizhi", "youbian", "beizhu", "addtime", "dealtime", "orderid"};
	private static final String[] MINGCHENG = {"发票类型：", "发票抬头：", "金额：", "电子邮箱：", "手机号码：", "个人要求：",
			"收件人：", "邮寄地址：", "邮编：", "备注：", "申请日期：", "处理日期：", "快递单号："};
	private TableLayout xiangqing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_fapiaoxinxi);
		// Relaxes StrictMode's thread checks so that the blocking NetTool call below can run on
		// the main thread during onCreate.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		xiangqing = (TableLayout) findViewById(R.id.xiangqing);
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "fapiaoxinxi_xiangqing");
		requestDataMap.put("IDCard", user_IDCard);
		requestDataMap.put("ID", getIntent().getExtras().getString("ID"));
		try {
			String result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
			JSONObject json = new JSONObject(result);
			for (int i = 0; i < ZIDUAN.length; i++) {
				// Keys missing from the reply are skipped rather than shown blank. A reply without
				// youjidizhi, for example, gets no address row. Rows always follow the ZIDUAN
				// order, not the reply's order.
				if (json.has(ZIDUAN[i])) {
					TableRow tableRow = new TableRow(this);
					TextView mingcheng = new TextView(this);
					TextView neirong = new TextView(this);
					mingcheng.setText(MINGCHENG[i]);
					neirong.setText(json.getString(ZIDUAN[i]));
					tableRow.addView(mingcheng);
					tableRow.addView(neirong);
					xiangqing.addView(tableRow);
				}
			}
		} catch (Exception e) {
			// Network errors, non-200 replies and JSON errors all end here with one generic toast.
			// Any rows added before the failure stay on screen.
			e.printStackTrace();
			Toast.makeText(FapiaoxinxiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
