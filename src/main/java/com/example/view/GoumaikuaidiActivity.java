/*
 * Lets the user choose between two courier-fee options and passes the chosen amount and its label
 * to ZhifufangshiActivity for payment. The radio group listener keeps zongjine and miaoshu matched
 * to the checked button, and the settle button packs both into the intent extras. Back navigation
 * picks a home screen from the area value saved in the "info" preferences.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.example.dacijiaoyu.R;

public class GoumaikuaidiActivity extends Activity {
	private RadioGroup radiogroup;
	private RadioButton radioButton,wuyuan,shiyuan;
	private Button jiesuan;
	private String selectText,zongjine,area,miaoshu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_goumaikuaidi);
		SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
		area = sharedPre.getString("area", "");
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		jiesuan = (Button) findViewById(R.id.jiesuan);
		wuyuan = (RadioButton) findViewById(R.id.wuyuan);
		shiyuan = (RadioButton) findViewById(R.id.shiyuan);
		// These defaults are what gets sent if the user taps settle without ever changing the
		// selection.
		zongjine="5";
		miaoshu="京津冀以内快递：5元";
		radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's label text becomes the description passed to the payment
				// screen.
				radioButton = (RadioButton) findViewById(radiogroup.getCheckedRadioButtonId());
				selectText = radioButton.getText().toString();
				miaoshu = selectText;
				// Any checked id other than wuyuan's sets the amount to "10".
				if(checkedId==wuyuan.getId()){
					zongjine = "5";
				}else {
					zongjine = "10";
				}				
			}
		});
		jiesuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GoumaikuaidiActivity.this, ZhifufangshiActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("zongjine", zongjine);
				bundle.putString("mingcheng", "快递费");
				bundle.putString("miaoshu", miaoshu);
				intent.putExtras(bundle);
				// This screen finishes before the payment screen starts, so it is not on the back
				// stack behind it.
				GoumaikuaidiActivity.this.finish();
				startActivity(intent);
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GoumaikuaidiActivity.this.finish();
		// Area is parsed as an integer: for example "80" falls within 72..114 and opens
		// HdZjk_MainActivity, while "20" opens MainActivity. An empty or non-numeric area throws
		// NumberFormatException.
		if(72<=Integer.parseInt(area)&&Integer.parseInt(area)<=114){
			Intent intent = new Intent();
    		intent.setClass(GoumaikuaidiActivity.this, HdZjk_MainActivity.class);
    		startActivity(intent);
		}else{
			Intent intent = new Intent();
    		intent.setClass(GoumaikuaidiActivity.this, MainActivity.class);
    		startActivity(intent);
		}
	}
}
