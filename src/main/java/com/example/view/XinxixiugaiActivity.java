/*
 * Loads the user's profile from the server into a form and sends edited contact details back.
 * onCreate loosens StrictMode, binds the views and calls xiugaixinxi(), which fills the read-only
 * fields and the editable ones. The confirm button runs queren() to check the mobile number, and
 * only if it passes calls queren_xiugai() to submit. Both methods set "area" from preferences, and
 * onBackPressed reads it to choose a main screen.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class XinxixiugaiActivity extends Activity {
	private TextView name;
	private TextView IDCard;
	private TextView quhua;
	private EditText guding_tel;
	private TextView zhicheng;
	private EditText tel;
	private EditText danwei;
	private Button queren_registe;
	private Spinner spinner_zhicheng;
	private String area;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_xinxixiugai);
		// allow network requests on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		init();
		// A failed profile load arrives here as a JSONException, because xiugaixinxi() swallows
		// the network error and then parses an empty result.
		try {
			xiugaixinxi();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(XinxixiugaiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
		queren_registe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The edit is submitted only when the mobile number passes validation;
					// otherwise queren() has already shown an error toast.
					if (queren()) {
						queren_xiugai();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(XinxixiugaiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reports whether the tel field holds a valid mobile number, and shows a toast when it does
	 * not.
	 */
	public boolean queren() {
		boolean b = false;
		String telnum = tel.getText().toString();
		if (!isMobileNO(telnum)) {
			Toast.makeText(XinxixiugaiActivity.this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Accepts exactly 11 digits: a 13x, 15x other than 154, 18x, or 176 to 178 prefix, then 8
	 * digits. For example, "13912345678" matches, while "15412345678" and "1391234567" do not.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|17[6-8])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void queren_xiugai() throws JSONException {
		String danwei_gai = danwei.getText().toString();
		String tel_gai = tel.getText().toString();
		String guding_tel_gai = guding_tel.getText().toString();
		// The new title comes from spinner_zhicheng, not from the zhicheng TextView, which only
		// shows the value loaded from the server.
		String zhicheng_gai = spinner_zhicheng.getSelectedItem().toString();
		String result = "";
		SharedPreferences sharedPre = XinxixiugaiActivity.this.getSharedPreferences("info", MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		area = sharedPre.getString("area", "");
		String requestUrl = "http://203.0.113.10:8080/service/LoginServlet";
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "xiugaixinxi_gai");
		requestDataMap.put("IDCard", user_IDCard);
		requestDataMap.put("danwei_gai", danwei_gai);
		requestDataMap.put("tel_gai", tel_gai);
		requestDataMap.put("guding_tel_gai", guding_tel_gai);
		requestDataMap.put("zhicheng_gai", zhicheng_gai);
		// If the request throws, result stays "" and new JSONObject("") throws JSONException,
		// which the click handler turns into the connection-failure toast.
		try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject(result);
        String response = json.getString("response");
        // Only "success" gives feedback and leaves the screen; any other response keeps the user
        // on the form with no message.
        if("success".equals(response)){
        	Toast.makeText(XinxixiugaiActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(XinxixiugaiActivity.this, MainActivity.class);
			startActivity(intent);
			this.finish();
        }
	}

	/**
	 * Must run before xiugaixinxi(), which writes into these views.
	 */
	public void init() {
		name = (TextView) findViewById(R.id.name);
		IDCard = (TextView) findViewById(R.id.IDCard);
		quhua = (TextView) findViewById(R.id.quhua);
		zhicheng = (TextView) findViewById(R.id.zhicheng);
		guding_tel = (EditText) findViewById(R.id.guding_tel);
		tel = (EditText) findViewById(R.id.tel);
		danwei = (EditText) findViewById(R.id.danwei);
		queren_registe = (Button) findViewById(R.id.queren_registe);
		spinner_zhicheng = (Spinner) findViewById(R.id.spinner_zhicheng);
	}

	public void xiugaixinxi() throws JSONException {
		// Kept as an empty string if the request fails, so the JSON parse below throws instead of
		// filling the form.
		String result = "";
        SharedPreferences sharedPre = XinxixiugaiActivity.this.getSharedPreferences("info", MODE_PRIVATE);
        String user_name = sharedPre.getString("name", "");
        String user_IDCard = sharedPre.getString("IDCard", "");
        area = sharedPre.getString("area", "");
        String requestUrl = "http://203.0.113.10:8080/service/LoginServlet";
        Map<String, String> requestDataMap = new HashMap<String, String>();
        requestDataMap.put("action", "xiugaixinxi");
        requestDataMap.put("name", user_name);
        requestDataMap.put("IDCard", user_IDCard);
        try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Every key is read with getString, so a single missing key throws JSONException and
        // leaves the remaining fields unfilled.
        JSONObject json = new JSONObject(result);
        String name1 = json.getString("name");
        String IDCard1 = json.getString("IDCard");
        String zhicheng1 = json.getString("zhicheng");
        String quhua_sheng1 = json.getString("quhua_sheng");
        String quhua_shi1 = json.getString("quhua_shi");
        String quhua_xian1 = json.getString("quhua_xian");
        String guding_tel1 = json.getString("guding_tel");
        String tel1 = json.getString("tel");
        // The server's "gongsi" key fills the editable danwei field.
        String danwei1 = json.getString("gongsi");
        name.setText(name1);
        IDCard.setText(IDCard1);
        // For example, province "A", city "B" and county "C" are shown as "A—B—C".
        quhua.setText(quhua_sheng1 + "—" + quhua_shi1 + "—" + quhua_xian1);
        zhicheng.setText(zhicheng1);
        danwei.setText(danwei1);
        tel.setText(tel1);
        guding_tel.setText(guding_tel1);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		this.finish();
		// area was set by xiugaixinxi() in onCreate; an inclusive value between 72 and 114 opens
		// HdZjk_MainActivity, and any other value opens MainActivity.
		if(72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114){
			Intent intent = new Intent();
			intent.setClass(XinxixiugaiActivity.this, HdZjk_MainActivity.class);
			startActivity(intent);
		}
		else{
			Intent intent = new Intent();
			intent.setClass(XinxixiugaiActivity.this, MainActivity.class);
			startActivity(intent);
		}
	}
}
