/*
 * Shows a read-only confirmation of paper-invoice details that arrive as intent extras, then
 * either sends them back for editing or submits them to the server. The seven invoice fields and
 * the "value" extra are copied into String fields in onCreate, then shown in TextViews once init()
 * has bound the views. The previous-step button rebuilds the same bundle and reopens
 * ZzfapiaoxinxiActivity. The submit button sends one GET request built from the displayed text
 * plus the stored IDCard, and opens SucfapiaoActivity unless the request throws.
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

public class QrzzfapiaoxinxiActivity extends Activity{
	private TextView taitou;
	private TextView jine;
	private TextView shoujihao;
	private TextView youjidizhi;
	private TextView youbian;
	private TextView beizhu;
	private TextView shoujianren;
	/**
	 * Copies of the incoming extras, kept so the previous-step button can hand the editing screen
	 * exactly what it was given.
	 */
	private String taitou1;
	private String jine1;
	private String shoujihao1;
	private String youjidizhi1;
	private String youbian1;
	private String beizhu1;
	private String shoujianren1;
	private Button shangyibu;
	private Button tijiao;
	private String area;
	/**
	 * Carried through from the caller; it is neither displayed nor submitted here, only passed
	 * back on the previous-step path.
	 */
	private String value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_qr_zzfapiaoxinxi);
		// The extras are read before init(), but the views are filled only after it, because the
		// TextView fields are null until init() assigns them.
		Bundle bundle = this.getIntent().getExtras();
		taitou1 = bundle.getString("taitou");
		jine1 = bundle.getString("jine");
		shoujihao1 = bundle.getString("shoujihao");
		youjidizhi1 = bundle.getString("youjidizhi");
		youbian1 = bundle.getString("youbian");
		beizhu1 = bundle.getString("beizhu");
		value = bundle.getString("value");
		shoujianren1 = bundle.getString("shoujianren");
		init();
		taitou.setText(taitou1);
		jine.setText(jine1);
		shoujihao.setText(shoujihao1);
		youjidizhi.setText(youjidizhi1);
		youbian.setText(youbian1);
		beizhu.setText(beizhu1);
		shoujianren.setText(shoujianren1);
		// Returns to the editing screen with every received value, so the user's entries survive
		// the round trip.
		shangyibu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("value", value);
				bundle.putString("taitou", taitou1);
				bundle.putString("jine", jine1);
				bundle.putString("shoujihao", shoujihao1);
				bundle.putString("youjidizhi", youjidizhi1);
				bundle.putString("youbian", youbian1);
				bundle.putString("beizhu", beizhu1);
				bundle.putString("shoujianren", shoujianren1);
				intent.putExtras(bundle);
				// finish() only marks this activity to close, so the rest of the handler still
				// runs and the new activity starts.
				finish();
				intent.setClass(QrzzfapiaoxinxiActivity.this, ZzfapiaoxinxiActivity.class);
				startActivity(intent);
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The stored IDCard identifies the user to the server; it falls back to an empty
				// string if it was never saved.
				SharedPreferences sharedPre = QrzzfapiaoxinxiActivity.this.getSharedPreferences("info", MODE_PRIVATE);
				String user_IDCard = sharedPre.getString("IDCard", "");
				area = sharedPre.getString("area", "");
				String requestUrl = "http://203.0.113.10:8080/service/LoginServlet";
				Map<String, String> requestDataMap = new HashMap<String, String>();
				requestDataMap.put("action", "tijiaozhizhifapiao");
				requestDataMap.put("IDCard", user_IDCard);
				// The submitted values come from the TextViews, which hold the same text as the
				// extras set in onCreate.
				requestDataMap.put("taitou", taitou.getText().toString());
				requestDataMap.put("jine", jine.getText().toString());
				requestDataMap.put("youjidizhi", youjidizhi.getText().toString());
				requestDataMap.put("youbian", youbian.getText().toString());
				requestDataMap.put("shoujihao", shoujihao.getText().toString());
				requestDataMap.put("beizhu", beizhu.getText().toString());
				requestDataMap.put("shoujianren", shoujianren.getText().toString());
				try {
					// The response body is not read; only an exception from the request counts as
					// a failure.
					NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(QrzzfapiaoxinxiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
					// On failure the user stays on this screen, so they can press submit again.
					return;
				}
				Intent intent = new Intent();
				finish();
				intent.setClass(QrzzfapiaoxinxiActivity.this, SucfapiaoActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Must run after setContentView, since findViewById looks up the ids in the inflated
	 * daci_qr_zzfapiaoxinxi layout.
	 */
	public void init(){
		taitou = (TextView) findViewById(R.id.taitou);
		jine = (TextView) findViewById(R.id.jine);
		shoujihao = (TextView) findViewById(R.id.shoujihao);
		youjidizhi = (TextView) findViewById(R.id.youjidizhi);
		youbian = (TextView) findViewById(R.id.youbian);
		beizhu = (TextView) findViewById(R.id.beizhu);
		shangyibu = (Button) findViewById(R.id.shangyibu);
		tijiao = (Button) findViewById(R.id.tijiao);
		shoujianren = (TextView) findViewById(R.id.shoujianren);
	}
}
