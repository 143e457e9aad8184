/*
 * Displays five text values received as extras (taitou, jine, youxiang, shoujihao, gerenyaoqiu) so
 * the user can confirm them. shangyibu hands the same values back to DzfapiaoxinxiActivity. tijiao
 * sends the values, together with the IDCard stored in the "info" preferences, as a NetTool GET
 * request. If the request throws no exception, it then opens SucfapiaoActivity.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

public class QrdzfapiaoxinxiActivity extends Activity{
	private TextView taitou;
	private TextView jine;
	private TextView youxiang;
	private TextView shoujihao;
	private TextView gerenyaoqiu;
	private Button shangyibu;
	private String taitou1;
	private String jine1;
	private String youxiang1;
	private String shoujihao1;
	private String gerenyaoqiu1;
	private Button tijiao;
	private String value;
	private String area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_qr_dzfapiaoxinxi);
	
		// The received strings are kept in the fields ending in 1 so the back step can return them
		// exactly as they arrived. value is carried through without change.
		Bundle bundle=getIntent().getExtras();
		value = bundle.getString("value");
		taitou1=bundle.getString("taitou");
		jine1=bundle.getString("jine");
		youxiang1=bundle.getString("youxiang");
		shoujihao1=bundle.getString("shoujihao");
		gerenyaoqiu1=bundle.getString("gerenyaoqiu");
	
		// init must run before the setText calls below, because it assigns every view field they
		// use.
		init();
	
		taitou.setText(taitou1);
		jine.setText(jine1);
		youxiang.setText(youxiang1);
		shoujihao.setText(shoujihao1);
		gerenyaoqiu.setText(gerenyaoqiu1);
	
		 shangyibu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("value",value);
					
					bundle.putString("taitou", taitou1);
					bundle.putString("jine", jine1);
					bundle.putString("youxiang", youxiang1);
					bundle.putString("shoujihao", shoujihao1);
					bundle.putString("gerenyaoqiu", gerenyaoqiu1);
					bundle.putString("value", value);
				    intent.putExtras(bundle);
					// Finishing this screen before opening DzfapiaoxinxiActivity keeps it off the
					// back stack.
					QrdzfapiaoxinxiActivity.this.finish();
					intent.setClass( QrdzfapiaoxinxiActivity.this, DzfapiaoxinxiActivity.class);//这里设定跳转到哪个页面
					startActivity(intent);
				}
		    });
		 
		 tijiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// IDCard is the value saved by LoginActivity.saveLoginInfo. If nothing was
					// saved, an empty string is sent.
					SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
					String user_IDCard = sharedPre.getString("IDCard", "");
					area= sharedPre.getString("area", "");
					String requestUrl = "http://203.0.113.10:8080/exampleedu/LoginServlet";
			        Map<String, String> requestDataMap = new HashMap<String, String>();
			        requestDataMap.put("action", "tijiaodianzifapiao");
			        requestDataMap.put("IDCard",user_IDCard );
			        requestDataMap.put("taitou", taitou.getText().toString());
			        requestDataMap.put("jine",jine.getText().toString() );
			        requestDataMap.put("youxiang",youxiang.getText().toString() );
			        requestDataMap.put("shoujihao",shoujihao.getText().toString() );
			        requestDataMap.put("gerenyaoqiu",gerenyaoqiu.getText().toString() );
					 // The server reply is not read, so only an exception counts as failure. On
					 // failure the toast is shown and the return keeps the user on this screen.
					 try {
						 NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
					 } catch (Exception e) {
						 e.printStackTrace();
						 Toast.makeText(QrdzfapiaoxinxiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
						 return;
					 }
					 
					 
					 Intent intent=new Intent();
						QrdzfapiaoxinxiActivity.this.finish();
						intent.setClass( QrdzfapiaoxinxiActivity.this, SucfapiaoActivity.class);//这里设定跳转到哪个页面
						startActivity(intent);
			  }
			});			
	}
	/**
	 * Binds the five display fields and both buttons from the layout.
	 */
	public void init(){
		taitou=(TextView)findViewById(R.id.taitou);
		jine=(TextView)findViewById(R.id.jine);
		youxiang=(TextView)findViewById(R.id.youxiang);
		shoujihao=(TextView)findViewById(R.id.shoujihao);
		gerenyaoqiu=(TextView)findViewById(R.id.gerenyaoqiu);
		shangyibu=(Button)findViewById(R.id.shangyibu);
		tijiao=(Button)findViewById(R.id.tijiao);
	}
}
