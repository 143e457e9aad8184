/*
 * Signs the user in with an ID card number and a real name by posting both through NetTool, then
 * opens one of two main screens based on the area code in the JSON reply. onCreate restores the
 * remembered name from the "info" SharedPreferences. The login button runs denglu to validate the
 * input and then actionLogin. A successful login writes name, IDCard, area and the remember flag
 * back to "info", where other screens read IDCard and area.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity  extends BaseActivity{
	private EditText IDCard;
	private EditText  name;
	private CheckBox jilu;
	private  Button login;
	private TextView  register_text;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_login);
		
		// Lifting StrictMode's thread checks lets actionLogin's blocking NetTool call run on the
		// UI thread inside the click handler.
		if (Build.VERSION.SDK_INT > 9) {
    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();  
  		     StrictMode.setThreadPolicy(policy);  
	  	}
        IDCard=(EditText)findViewById(R.id.IDcard_text);
        name=(EditText)findViewById(R.id.name_text);
        jilu=(CheckBox)findViewById(R.id.checkBox1);
        
       SharedPreferences sharedPre=getSharedPreferences("info", MODE_PRIVATE);
	String user_name = sharedPre.getString("name", "");
	String jilu_zhuang=sharedPre.getString("jilu", "");
	     // Only the name is restored when the remember flag is "true"; the ID card field is never
	     // pre-filled. When the flag is anything else, both fields are cleared.
	     if("true".equals(jilu_zhuang)){
	    	 jilu.setChecked(true);
	    	name.setText(user_name);
	    }
	     else{
	    	 jilu.setChecked(false);
	    	 name.setText("");
		     IDCard.setText("");
	     }
	   
	login=(Button)findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
	        String card = IDCard.getText().toString();
	        String username = name.getText().toString();
	     
            // actionLogin runs only after denglu finds both fields non-empty.
            if(denglu())
               {
    	         actionLogin(card, username); 
               } 
		   }
		});
    register_text=(TextView) findViewById(R.id.register_text);
    register_text.setOnClickListener(new View.OnClickListener() {
   	  @Override
   		public void onClick(View v) {
   		LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegistActivity.class));
   		}
	});
	}
	
  /**
   * Any failure in the request, the JSON parsing, a missing key or a non-numeric area falls into
   * the catch below and shows the connection-failure toast.
   */
  private void actionLogin(String card, String username) {
        String requestUrl ="http://203.0.113.10:8080/exampleedu/LoginServlet";
       
        Map<String, String> requestDataMap = new HashMap<String, String>();
        requestDataMap.put("action", "login");
        requestDataMap.put("card", card);
        requestDataMap.put("username", username);
        try {
			String result = NetTool.sendPostRequest(requestUrl, requestDataMap, "utf-8");
			JSONObject json = new JSONObject(result);
			// A reply whose response field is "error" shows the server's error text, and the user
			// stays on this screen.
			if ("error".equals(json.getString("response"))) {
		        	Toast.makeText(LoginActivity.this, json.getString("error"), Toast.LENGTH_SHORT).show();
	        	    }
	        else {
	        		 // An area from 72 to 114 inclusive opens HdZjk_MainActivity, and any other
	        		 // area opens MainActivity. Both paths save the login details and finish this
	        		 // screen.
	        		 if(72<=Integer.parseInt(json.getString("area"))&&Integer.parseInt(json.getString("area"))<=114){
	        			    Toast.makeText(LoginActivity.this,
		        			"欢迎"+json.getString("name")+"回来",Toast.LENGTH_SHORT).show();
		        			saveLoginInfo(json.getString("name"), json.getString("IDCard"), json.getString("area"));
		        			LoginActivity.this.startActivity(new Intent(LoginActivity.this, HdZjk_MainActivity.class));
			        	    LoginActivity.this.finish();
	        		   }
	        		 else{
	        			  Toast.makeText(LoginActivity.this,
		        			"欢迎"+json.getString("name")+"回来",Toast.LENGTH_SHORT).show();
		        			saveLoginInfo(json.getString("name"), json.getString("IDCard"), json.getString("area"));
		        			LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
			        	    LoginActivity.this.finish();
	        	    }
	        	
	        	}	
		} 
        catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(LoginActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
    }
  
/**
 * The ID card is checked first, so when both fields are empty only the ID card toast appears. The
 * method returns false at the first empty field.
 */
public Boolean denglu(){
	  String card = IDCard.getText().toString();
      String username = name.getText().toString();
      Boolean b=true;
      if(("".equals(card))||(card==null))
      {
   	  Toast.makeText(LoginActivity.this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
   	   b=false;
      }
      else if(("".equals(username))||(username==null))
      {
   	  Toast.makeText(LoginActivity.this,"真实姓名不能为空",Toast.LENGTH_SHORT).show();
   	b=false;
      }
      return b;
  }

/**
 * Stores the values returned by the server, not the typed ones, together with the checkbox state.
 * commit() writes synchronously, so the data is saved before the next activity starts.
 */
public void saveLoginInfo(String name,String IDCard,String area)
{
  SharedPreferences sp=getSharedPreferences("info",MODE_PRIVATE);
  SharedPreferences.Editor ed=sp.edit();
  ed.putString("name",name);
  ed.putString("IDCard", IDCard);
  ed.putString("area", area);
  if(jilu.isChecked()){
	  ed.putString("jilu", "true");
  }
  else{
	  ed.putString("jilu", "false");
  }
  ed.commit();
} }
