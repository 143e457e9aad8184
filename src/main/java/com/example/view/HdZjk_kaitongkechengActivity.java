/*
 * Loads the purchasable course cards from the server into a spinner, labelling each with its title
 * and unit price, and records the selected position in id. onCreate sets a permissive StrictMode
 * policy so shangcheng can make its GET request on the main thread. It calls init first so the
 * spinner and button exist when shangcheng wires them up. The open-course button shows a toast.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class HdZjk_kaitongkechengActivity extends Activity {
	private Spinner shangpin;
    private Button kaitongkecheng;
    /**
     * Parsed server records, kept in the same order as list1 so a spinner position indexes
     * straight back into this list.
     */
    private List<News> list;
    private List<String> list1;
    /**
     * Spinner position of the chosen card, not a record id; it starts at 0.
     */
    private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_zjk_hd_kaitongkecheng);
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		init();
		try {
			shangcheng();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void init(){
		shangpin = (Spinner)findViewById(R.id.shangpin);
		kaitongkecheng = (Button)findViewById(R.id.kaitongkecheng);
	}
	
	@SuppressLint("NewApi")
	public void shangcheng() throws JSONException{
    	String user_IDCard,result="";
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String,String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "wangshanggouka");		
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");//发送请求获得返回值
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(HdZjk_kaitongkechengActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			// Returning here leaves the spinner without an adapter and the button without a
			// listener.
			return;
		}
    	list = JSON.parseArray(result, News.class);
    	list1 = new ArrayList<String>(); 
        for(int i=0;i<list.size();i++){
    		// For example, a card titled X with value 100 appears as "X单价:100元".
    		list1.add(list.get(i).getSellcard_title()+"单价:"+list.get(i).getSellcard_value()+"元");
    	}
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list1);  
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);      
        shangpin.setAdapter(adapter);  
        shangpin.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {           	
			    // The outer class is named explicitly because the callback's id parameter shadows
			    // the field.
			    HdZjk_kaitongkechengActivity.this.id=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}  
        });
        kaitongkecheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(HdZjk_kaitongkechengActivity.this, "功能正在开发中", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
        // HdZjk_MainActivity finished itself before opening this screen, so it is started again
        // here.
        HdZjk_kaitongkechengActivity.this.finish();
        Intent intent = new Intent();
        intent.setClass(HdZjk_kaitongkechengActivity.this, HdZjk_MainActivity.class);
        startActivity(intent);  
	}
}
