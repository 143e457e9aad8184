/*
 * Fetches the current user's course-opening purchase records and lists each one as four labelled
 * rows (date, amount, transaction number, year) followed by a divider image. The request and the
 * table building both run directly in onCreate on the main thread. Any failure there, whether
 * network or parsing, shows a single connection-failure toast. Back returns to HdZjk_MainActivity
 * by starting it again.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.Goukajilu;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HdZjk_kaikejiluActivity extends Activity {
	private TableLayout kaikejilu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_zjk_hd_kaikejilu);
		kaikejilu=(TableLayout)findViewById(R.id.kaikejilu);
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		// The stored IDCard selects whose records are requested; if none is stored, an empty
		// string is sent.
		String user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String,String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "kaikejilu");		
		requestDataMap.put("IDCard", user_IDCard);
		try {
			String result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");//发送请求获得返回值
			// The body is parsed as a JSON array of Goukajilu objects.
			List<Goukajilu> list = JSON.parseArray(result, Goukajilu.class);
			// The server marks "no records" with a first element whose response is "false", and a
			// single placeholder row is shown. An empty array makes get(0) throw, which lands in
			// the catch.
			if("false".equals(list.get(0).getResponse())){
				TextView textview=new TextView(this);
				textview.setText("暂无记录");
				TableRow tablerow=new TableRow(this);
				tablerow.addView(textview);
				kaikejilu.addView(tablerow);
			}else{
				// Each record adds five rows, so three records put fifteen rows into kaikejilu.
				for(int i=0;i<list.size();i++){
					TableRow tableRow1 = new TableRow(this);
				    TableRow tableRow2 = new TableRow(this);
				    TableRow tableRow3 = new TableRow(this);
				    TableRow tableRow4 = new TableRow(this);
				    TableRow tableRow5 = new TableRow(this);
				    TextView textView1= new TextView(this);
				    TextView textView2= new TextView(this);
				    TextView textView3= new TextView(this);
				    TextView textView4= new TextView(this);
				    ImageView image=new ImageView(this);
				    textView1.setText("购买日期："+list.get(i).getAddtime());
				    textView2.setText("消费金额："+list.get(i).getValue());
				    textView3.setText("交易号："+list.get(i).getJiaoyi());
				    textView4.setText("课程开通年度:"+list.get(i).getYear());
				    image.setBackgroundResource(R.drawable.xinxitiao);
				    tableRow1.addView(textView1);
				    tableRow2.addView(textView2);
				    tableRow3.addView(textView3);
				    tableRow4.addView(textView4);
				    // The fifth row holds only a divider image that separates one record from the
				    // next.
				    tableRow5.addView(image);
				    kaikejilu.addView(tableRow1, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				    kaikejilu.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				    kaikejilu.addView(tableRow3, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				    kaikejilu.addView(tableRow4, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				    kaikejilu.addView(tableRow5, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(HdZjk_kaikejiluActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() {
        // HdZjk_MainActivity finished itself before opening this screen, so it is started again
        // here rather than returned to.
        super.onBackPressed();
        HdZjk_kaikejiluActivity.this.finish();
        Intent intent = new Intent();
        intent.setClass(HdZjk_kaikejiluActivity.this, HdZjk_MainActivity.class);
        startActivity(intent);  
	}
}
