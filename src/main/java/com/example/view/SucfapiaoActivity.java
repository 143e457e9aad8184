/*
 * Shows the result screen after an invoice request. It offers two ways out: the home button always
 * opens MainActivity, while Back picks a main screen from the "area" value saved in the "info"
 * preferences.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.dacijiaoyu.R;

public class SucfapiaoActivity extends Activity{
	private Button fanhuishouye;
	private String area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_sucfapiao);
		init();
		SharedPreferences sharedPre = SucfapiaoActivity.this.getSharedPreferences("info", MODE_PRIVATE);
		// Read once in onCreate and used only by onBackPressed to choose the destination.
		area = sharedPre.getString("area", "");
		fanhuishouye.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				finish();
				intent.setClass(SucfapiaoActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}
	
	public void init() {
		fanhuishouye = (Button) findViewById(R.id.fanhuishouye);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		this.finish();
		// The range check is inclusive: for example, area "72" or "114" opens HdZjk_MainActivity,
		// while "71" or "115" opens MainActivity.
		if(72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114){
			Intent intent = new Intent();
			intent.setClass(SucfapiaoActivity.this, HdZjk_MainActivity.class);
			startActivity(intent);
		}
		else{
			Intent intent = new Intent();
			intent.setClass(SucfapiaoActivity.this, MainActivity.class);
			startActivity(intent);
		}
	}
}
