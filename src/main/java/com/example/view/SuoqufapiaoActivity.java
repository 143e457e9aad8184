/*
 * Lets the user choose between two invoice types with radio buttons, then moves to the matching
 * detail screen. Checking zzfp shows the two postage rows and unchecking it hides them again. The
 * next button passes the incoming "value" extra on to DzfapiaoxinxiActivity or
 * ZzfapiaoxinxiActivity. A separate button opens GoumaikuaidiActivity, and Back chooses a main
 * screen from the stored "area".
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableRow;

import com.example.dacijiaoyu.R;

public class SuoqufapiaoActivity extends Activity{
	private Button xiayibu;
	private RadioButton dzfp;
	private RadioButton zzfp;
	private TableRow youfei;
	private TableRow youfei1;
	private Button goumai;
	private String value;
	private String area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_suoqufapiao);
		init();
		Bundle bundle = this.getIntent().getExtras();
		value = bundle.getString("value");
		// Both postage rows start hidden, so they appear only after the zzfp option has been
		// checked.
		youfei.setVisibility(View.GONE);
		youfei1.setVisibility(View.GONE);
		// Only zzfp's checked state drives the rows, so checking dzfp clears zzfp and hides them
		// again.
		zzfp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				if(isChecked){
					youfei.setVisibility(View.VISIBLE);
					youfei1.setVisibility(View.VISIBLE);
				}
				else{
					youfei.setVisibility(View.GONE);
					youfei1.setVisibility(View.GONE);
				}
			}
			});
		SharedPreferences sharedPre = SuoqufapiaoActivity.this.getSharedPreferences("info", MODE_PRIVATE);
		area = sharedPre.getString("area", "");
		xiayibu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// If neither option is checked, neither branch runs, and the click leaves the
				// screen as it is.
				if(dzfp.isChecked()){
					SuoqufapiaoActivity.this.finish();
					Bundle bundle = new Bundle();
					// The "value" extra received in onCreate is forwarded unchanged, so the next
					// screen gets the same value this one was given.
					bundle.putString("value", value);
					intent.putExtras(bundle);
					intent.setClass(SuoqufapiaoActivity.this, DzfapiaoxinxiActivity.class);
					startActivity(intent);
				}
				else if(zzfp.isChecked()){
					SuoqufapiaoActivity.this.finish();
					Bundle bundle = new Bundle();
					bundle.putString("value", value);
					intent.putExtras(bundle);
					intent.setClass(SuoqufapiaoActivity.this, ZzfapiaoxinxiActivity.class);
					startActivity(intent);
				}
			}
		});
		goumai.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// This path starts GoumaikuaidiActivity without extras, so "value" is not carried
				// along.
				SuoqufapiaoActivity.this.finish();
				startActivity(new Intent(SuoqufapiaoActivity.this, GoumaikuaidiActivity.class));
			}
		});
		
	}

	public void init() {
		xiayibu = (Button) findViewById(R.id.xiayibu);
		dzfp = (RadioButton) findViewById(R.id.dzfp);
		zzfp = (RadioButton) findViewById(R.id.zzfp);
		youfei = (TableRow) findViewById(R.id.youfei);
		goumai = (Button) findViewById(R.id.goumai);
		youfei1 = (TableRow) findViewById(R.id.youfei1);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		this.finish();
		// Inclusive range: for example, area "90" opens HdZjk_MainActivity and "20" opens
		// MainActivity.
		if(72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114){
			Intent intent = new Intent();
			intent.setClass(SuoqufapiaoActivity.this, HdZjk_MainActivity.class);
			startActivity(intent);
		}
		else{
			Intent intent = new Intent();
			intent.setClass(SuoqufapiaoActivity.this, MainActivity.class);
			startActivity(intent);
		}
	}
}
