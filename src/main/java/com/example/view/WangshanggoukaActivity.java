/*
 * Loads a list of purchasable cards from the server into a Spinner and adds the chosen one to the
 * user's cart. onCreate loosens StrictMode, binds the views and calls shangcheng(). That method
 * fills the Spinner, records the selected item's id through the selection listener, and wires the
 * add-to-cart button to send that id. Both requests run synchronously on the calling thread. Back
 * always returns to MainActivity.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.News;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WangshanggoukaActivity extends Activity{
	private Spinner shangpin;
	/**
	 * Parsed server items; positions match list1 and the Spinner, so a selected position indexes
	 * straight into this list.
	 */
	private List<News> list;
	/**
	 * Display labels built from list, one per item in the same order.
	 */
	private List<String> list1;
	private Button jiarugouwuche;
	/**
	 * Id of the item last reported by the Spinner's selection listener; it is null until that
	 * listener first runs.
	 */
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_wangshanggouka);
		// allow network requests on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		init();
		try {
			shangcheng();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}

	public void init() {
		shangpin = (Spinner) findViewById(R.id.shangpin);
		jiarugouwuche = (Button) findViewById(R.id.jiarugouwuche);
	}
	
	@SuppressLint("NewApi")
	public void shangcheng() throws JSONException{
		SharedPreferences sharedPre = WangshanggoukaActivity.this.getSharedPreferences("info", MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		String result = "";
        String requestUrl = "http://203.0.113.10:8080/service/LoginServlet";
        Map<String, String> requestDataMap = new HashMap<String, String>();
        requestDataMap.put("action", "wangshanggouka");
        requestDataMap.put("IDCard", user_IDCard);
        try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(WangshanggoukaActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
        // fastjson maps the JSON array into News objects; an empty array yields an empty Spinner.
        list = JSON.parseArray(result, News.class);
        list1 = new ArrayList<String>();
        for(int m = 0; m < list.size(); m++){
        	// For example, title "A" with value "100" gives the label "A  \n单价:100元", with the
        	// price on a second line.
        	list1.add(list.get(m).getSellcard_title() + "  \n单价:" + list.get(m).getSellcard_value() + "元");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item,list1); 
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		shangpin.setAdapter(adapter);
		shangpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// The qualified name is needed because the callback's own long parameter is also
				// called id and would otherwise shadow the field.
				WangshanggoukaActivity.this.id = list.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		jiarugouwuche.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPre = WangshanggoukaActivity.this.getSharedPreferences("info", MODE_PRIVATE);
				String user_IDCard = sharedPre.getString("IDCard", "");
				String result = "";
		        String requestUrl = "http://203.0.113.10:8080/service/LoginServlet";
		        Map<String, String> requestDataMap = new HashMap<String, String>();
		        requestDataMap.put("action", "jiarugouwuche");
		        requestDataMap.put("IDCard", user_IDCard);
		        // Sends the id recorded from the current Spinner selection.
		        requestDataMap.put("id", id);
		        try {
					result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
					JSONObject json = new JSONObject(result);
					String jieguo = json.getString("response");
					// The server signals refusal with response "false" and gives the message in
					// "reason"; any other value is treated as success.
					if("false".equals(jieguo)){
						Toast.makeText(WangshanggoukaActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(WangshanggoukaActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(WangshanggoukaActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Unlike the other screens, Back here ignores "area" and always opens MainActivity.
		this.finish();
		Intent intent = new Intent();
		intent.setClass(WangshanggoukaActivity.this, MainActivity.class);
		startActivity(intent);
	}
}
