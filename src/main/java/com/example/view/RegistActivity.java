/*
 * Registers a new user. The confirm button runs jiancha, and only if that passes, zhuce, which
 * posts every field plus the two spinner choices and reads the JSON reply. An error reply shows
 * the server's message and keeps the form open. Any other reply counts as success and closes the
 * page.
 */
package com.example.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.base.Application;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册新用户
 */
public class RegistActivity extends Activity {
	private EditText IDCard, name, danwei, tel, guding_tel;
	private Spinner spinner_zhicheng, spinner_quhua;
	private Button queren_registe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_regist);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// queren_registe is only assigned in init, so init has to run before the listener is
		// attached.
		init();
		queren_registe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jiancha()) {
					zhuce();
				}
			}
		});
	}

	public void init() {
		IDCard = (EditText) findViewById(R.id.IDCard);
		name = (EditText) findViewById(R.id.name);
		danwei = (EditText) findViewById(R.id.danwei);
		tel = (EditText) findViewById(R.id.tel);
		guding_tel = (EditText) findViewById(R.id.guding_tel);
		spinner_zhicheng = (Spinner) findViewById(R.id.spinner_zhicheng);
		spinner_quhua = (Spinner) findViewById(R.id.spinner_quhua);
		queren_registe = (Button) findViewById(R.id.queren_registe);
	}

	//身份证号和姓名不能为空
	public Boolean jiancha() {
		// Checks run in order and report only the first failure, so an empty ID card is reported
		// even when the name is also empty. Only an exactly empty string fails; a lone space
		// passes.
		if ("".equals(IDCard.getText().toString())) {
			Toast.makeText(RegistActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(name.getText().toString())) {
			Toast.makeText(RegistActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void zhuce() {
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", Application.ACTION_REGIST);
		requestDataMap.put("card", IDCard.getText().toString());
		requestDataMap.put("username", name.getText().toString());
		requestDataMap.put("danwei", danwei.getText().toString());
		requestDataMap.put("tel", tel.getText().toString());
		requestDataMap.put("guding_tel", guding_tel.getText().toString());
		// Sends the displayed text of each spinner's selected item, not its position.
		requestDataMap.put("zhicheng", spinner_zhicheng.getSelectedItem().toString());
		requestDataMap.put("quhua", spinner_quhua.getSelectedItem().toString());
		try {
			String result = NetTool.sendPostRequest(Application.SERVER + Application.ACTION_LOGIN, requestDataMap, "utf-8");
			JSONObject json = new JSONObject(result);
			// Only a response of exactly error counts as a failure. A reply with no response key
			// throws and reaches the catch.
			if ("error".equals(json.getString("response"))) {
				Toast.makeText(RegistActivity.this, json.getString("error"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegistActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
				// Finishing returns to whichever page opened this one without starting a new
				// activity.
				RegistActivity.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(RegistActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
