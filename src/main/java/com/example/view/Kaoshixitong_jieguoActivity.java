/*
 * Shows the exam score from the fenshu extra with a pass or fail message. When chakan is pressed,
 * it passes the questions, the answer map and the area code on to Kaoshixitong_duibiActivity.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.bean.exam_ti;
import com.example.dacijiaoyu.R;

import java.util.List;

public class Kaoshixitong_jieguoActivity extends Activity{
	private TextView fenshu;
	private TextView jieguo;
	private Button chakan;
	private String area;
	private String Json_map;
	private List<exam_ti> list;
	@Override
	    public void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.daci_kaoshixitong_jieguo);  
	        if (Build.VERSION.SDK_INT > 9) {
		    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()  
      	        .build();  
		  		StrictMode.setThreadPolicy(policy);  
		  	}
	        // fenshu must be an integer string. jsonString, Json_map and area are kept only so
	        // they can be forwarded.
	        Bundle bundle=getIntent().getExtras();
            String jsonString = bundle.getString("jsonString");//获取试题JSON字符串
            area=bundle.getString("area");
            Json_map=bundle.getString("Json_map");
            list = JSON.parseArray(jsonString, exam_ti.class);//将这个字符串的内容转换为list
            String fenshu1=bundle.getString("fenshu");
            fenshu=(TextView)findViewById(R.id.fenshu);
            jieguo=(TextView)findViewById(R.id.jieguo);
            chakan=(Button) findViewById(R.id.chakan);
            
            fenshu.setText(fenshu1);
            // 60 is the pass mark: "59" shows the fail text, while "60" or more shows the pass
            // text. A non-numeric score throws NumberFormatException.
            if(Integer.parseInt(fenshu1)<60)
            {jieguo.setText("考试未通过");}
            else{jieguo.setText("考试通过");}
            chakan.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Intent intent = new Intent();
    				intent.setClass(Kaoshixitong_jieguoActivity.this, Kaoshixitong_duibiActivity.class);
    				Bundle bundle=new Bundle();
						// The parsed list is turned back into JSON for the review screen. Json_map
						// and area pass through unchanged, and the score is not forwarded.
						String jsonString = JSON.toJSONString(list);//把list值转换为字符串
						bundle.putString("Json_map",Json_map);
						bundle.putString("area",area);
    					bundle.putString("jsonString", jsonString); 
    					intent.putExtras(bundle);
    					Kaoshixitong_jieguoActivity.this.finish();
    					startActivity(intent);
    				
    			}
    		});
	}
	 @Override
	    public void onBackPressed() {
	         // After the default back handling closes this screen, KaoshixitongActivity is started
	         // instead of returning to the previous screen.
	         super.onBackPressed(); 
	         Kaoshixitong_jieguoActivity.this.finish();
	         Intent intent=new Intent();
				intent.setClass(Kaoshixitong_jieguoActivity.this, KaoshixitongActivity.class);
				startActivity(intent);
	}
}
