/*
 * Loads one course exam from the server using the course id and year passed in the intent and
 * builds a scrollable form from the returned questions. Type "1" questions get four radio options,
 * type "2" get four checkboxes, and type "3" get a two-option radio group. Every widget listener
 * writes the chosen letters or tag into the shared map, keyed by the question id. On submit, that
 * map is compared with each question's stored answer to score the exam. A passing score is
 * reported to the server before the result screen opens with the score, the questions and the
 * given answers as JSON.
 */
package com.example.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.exam_ti;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class Kaoshixitong_datiActivity extends Activity {
	private TableLayout timu,zongti;
	private TableRow tablerow;

	private Button jiaojuan;

	/**
	 * Answers given so far: question id as a string mapped to a tag ("a".."d", a sorted letter
	 * string, or "1"/"0"); questions never touched have no entry.
	 */
	private Map<String, String> map;
    /**
     * Working letter string for the checkbox question last touched, reloaded from map whenever
     * selectedCheckboxId changes.
     */
    private String answer="";
    private int fenshu=0,selectedCheckboxId=0;
    private String id;
    private String nian;
    private List<exam_ti> list;
    private String Json_map;
    private String area;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_kaoshixitong_dati);
		
		// Permitting everything on the main thread lets the blocking NetTool requests below and in
		// the submit handler run directly on the UI thread.
		if (Build.VERSION.SDK_INT > 9) {
    		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
		}
		
		Bundle bundle= this.getIntent().getExtras();
		id = bundle.getString("id");
		nian = bundle.getString("nian");
		

		timu=(TableLayout) findViewById(R.id.timu);
		zongti=(TableLayout) findViewById(R.id.zongti);

		

		jiaojuan=(Button) findViewById(R.id.jiaojuan);
		

		map=new HashMap<String, String>();
		
		String result="";
		// The ID card number goes into the question request; area is kept only to forward it to
		// the result screen.
		SharedPreferences sharedPre=getSharedPreferences("info", Context.MODE_PRIVATE);
        String user_IDCard=sharedPre.getString("IDCard", "");
        area = sharedPre.getString("area", "");
        String requestUrl="http://203.0.113.10:8080/daciedu/LoginServlet";
        Map<String, String> requestDataMap=new HashMap<String,String>();
        requestDataMap.put("action", "kaoshixitong_dati");
        requestDataMap.put("id", id);
        requestDataMap.put("nian", nian);
        requestDataMap.put("user_IDCard", user_IDCard);
        try {
 		   result=NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
         
 	    } catch (Exception e1) {
 		   e1.printStackTrace();
 		   Toast.makeText(Kaoshixitong_datiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
 		   // Leaving here keeps the form empty and the submit button without a listener.
 		   return;
 	    }
        
        list=JSON.parseArray(result, exam_ti.class);
        // One row that holds the whole question table timu, so it can be placed inside zongti.
        tablerow = new TableRow(this);
        
        for (int i = 0; i < list.size(); i++) {
        	
        	    

        		TableRow tablerow1 = new TableRow(this);
        		TableRow tablerow2 = new TableRow(this);
        		TableRow tablerow3 = new TableRow(this);
        		
                TextView text1 = new TextView(this);
                TextView text2 = new TextView(this);
                
                
                text1.setText((i+1)+":"+list.get(i).getType_shuoming());
                
                
                text2.setText(list.get(i).getTimu());
                
                
                tablerow1.addView(text1);
                tablerow2.addView(text2);
              
                
                if ("1".equals(list.get(i).getType())) {
                	RadioButton radiobutton1 = new RadioButton(this);
                	RadioButton radiobutton2 = new RadioButton(this);
        			RadioButton radiobutton3 = new RadioButton(this);
        			RadioButton radiobutton4 = new RadioButton(this);
        			RadioGroup radiogroup=new RadioGroup(this);
        			radiobutton1.setText("A:"+list.get(i).getA());
        			// The group id is the question id, so the id string must parse as an int or
        			// onCreate fails with NumberFormatException.
        			radiogroup.setId(Integer.parseInt(list.get(i).getId()));
        			radiobutton1.setTag("a");
        			radiobutton2.setText("B:"+list.get(i).getB());
        			radiobutton2.setTag("b");
        			radiobutton3.setText("C:"+list.get(i).getC());
        			radiobutton3.setTag("c");
        			radiobutton4.setText("D:"+list.get(i).getD());
        			radiobutton4.setTag("d");
        			radiogroup.addView(radiobutton1);
        			radiogroup.addView(radiobutton2);
        			radiogroup.addView(radiobutton3);
        			radiogroup.addView(radiobutton4);
        			tablerow3.addView(radiogroup);
        			
        			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        		
        		    	@Override
        				public void onCheckedChanged(RadioGroup group, int checkedId) {
        		        	// The checked button's tag is the answer, e.g. choosing C on question
        		        	// 12 stores "12" -> "c", replacing any earlier choice.
        		        	RadioButton radioButton=(RadioButton) findViewById(group.getCheckedRadioButtonId());
        					String type=radioButton.getTag().toString();
        					int id=group.getId();
        					map.put(id+"", type);
        					
        				}
        			});
        			
        			timu.addView(tablerow1);
					timu.addView(tablerow2);
					timu.addView(tablerow3);
                } 
				if ("2".equals(list.get(i).getType())) {
					
					// The RadioGroup serves only as a vertical container; it coordinates
					// RadioButton children only, so these checkboxes toggle independently.
					RadioGroup radiogroup=new RadioGroup(this);
					CheckBox checkbox1 = new CheckBox(this);
					CheckBox checkbox2 = new CheckBox(this);
	       			CheckBox checkbox3 = new CheckBox(this);
	       			CheckBox checkbox4 = new CheckBox(this);
	       			
	       			checkbox1.setText("A:"+list.get(i).getA());
	       			checkbox1.setTag("a");
	       			// All four checkboxes share the question id as their view id, which the
	       			// listeners use both as the map key and to detect a switch between questions.
	       			checkbox1.setId(Integer.parseInt(list.get(i).getId()));
	       			
	       			checkbox2.setText("B"+list.get(i).getB());
	       			checkbox2.setTag("b");
	       			checkbox2.setId(Integer.parseInt(list.get(i).getId()));
	       			
	       			checkbox3.setText("C"+list.get(i).getC());
	       			checkbox3.setTag("c");
	       			checkbox3.setId(Integer.parseInt(list.get(i).getId()));
	       			
	       			checkbox4.setText("D"+list.get(i).getD());
	       			checkbox4.setTag("d");
	       			checkbox4.setId(Integer.parseInt(list.get(i).getId()));
	       			
	       			radiogroup.addView(checkbox1);
	       			radiogroup.addView(checkbox2);
	       			radiogroup.addView(checkbox3);
	       			radiogroup.addView(checkbox4);
	       			tablerow3.addView(radiogroup);
	       			timu.addView(tablerow1);
					timu.addView(tablerow2);
					timu.addView(tablerow3);
					
					checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// answers are collected per question; switching question picks up its stored answer
							if (selectedCheckboxId != buttonView.getId()) {
							    selectedCheckboxId = buttonView.getId();
							    answer=map.containsKey(buttonView.getId()+"")?map.get(buttonView.getId()+""):"";
							}
							// Checking appends this box's tag, and the sorted string is stored,
							// e.g. checking b then a on question 7 gives "ba", stored as "ab".
							if(isChecked){
								answer+=buttonView.getTag().toString();
								
							}else{
								answer=answer.replace("a", "");
								
							}
							map.put(buttonView.getId()+"",paixu(answer));
							
							
						}
					});
	       			checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Same flow as the first checkbox, with this box's own letter.
							if (selectedCheckboxId != buttonView.getId()) {
								 selectedCheckboxId = buttonView.getId();
								 answer=map.containsKey(buttonView.getId()+"")?map.get(buttonView.getId()+""):"";
							}
							if(isChecked){
								answer+=buttonView.getTag().toString();
								
							}else{
								answer=answer.replace("b", "");
								
							}
							map.put(buttonView.getId()+"",paixu(answer));
							
						}
					});
					checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Same flow as the first checkbox, with this box's own letter.
							if (selectedCheckboxId != buttonView.getId()) {
								 selectedCheckboxId = buttonView.getId();
								 answer=map.containsKey(buttonView.getId()+"")?map.get(buttonView.getId()+""):"";
							}
							if(isChecked){
								answer+=buttonView.getTag().toString();
								
							}else{
								answer=answer.replace("c", "");
								
							}
							map.put(buttonView.getId()+"",paixu(answer));
							
						}
					});
					checkbox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Same flow as the first checkbox, with this box's own letter.
							if (selectedCheckboxId != buttonView.getId()) {
								 selectedCheckboxId = buttonView.getId();
								 answer=map.containsKey(buttonView.getId()+"")?map.get(buttonView.getId()+""):"";
							}
							if(isChecked){
								answer+=buttonView.getTag().toString();
								
							}else{
								answer=answer.replace("d", "");
								
							}
							map.put(buttonView.getId()+"",paixu(answer));
							
						}
					});
				}
				if ("3".equals(list.get(i).getType())) {
					
					RadioButton radiobutton1 = new RadioButton(this);
        			RadioButton radiobutton2 = new RadioButton(this);
        			
        			RadioGroup radiogroup=new RadioGroup(this);
        			radiobutton1.setText("对");
        			// Tags "1" and "0" are what gets stored and compared against the question's
        			// answer string.
        			radiobutton1.setTag("1");
        			radiogroup.setId(Integer.parseInt(list.get(i).getId()));
        			
        			radiobutton2.setText("错");
        			radiobutton2.setTag("0");
        			radiogroup.addView(radiobutton1);
        			radiogroup.addView(radiobutton2);
        			tablerow3.addView(radiogroup);
        			timu.addView(tablerow1);
					timu.addView(tablerow2);
					timu.addView(tablerow3);
					
					radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        		
        		    	@Override
        				public void onCheckedChanged(RadioGroup group, int checkedId) {
        		        	RadioButton radioButton=(RadioButton) findViewById(group.getCheckedRadioButtonId());
        					String type=radioButton.getTag().toString();
        					int id=group.getId();
        					map.put(id+"", type);
        					
        				}
        			});
					
				}
				try {
					tablerow.addView(timu);
					zongti.addView(tablerow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
		}
        
        zongti.addView(tablerow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        
        
		
		jiaojuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> maps=new HashMap<String, String>();
				// The score is reset on every click, because a failed pass report returns here and
				// lets the user submit again.
				fenshu=0;
			// Reference answers keyed by question id, for lookup while walking the given answers.
			for (int i = 0; i < list.size(); i++) {
				maps.put(list.get(i).getId(), list.get(i).getAnswer());
			}
			   // Only answered questions are walked, so an unanswered one never adds a point; a
			   // null on either side counts as "" in the comparison.
			   for (Map.Entry<String, String> entry:map.entrySet()) {
				   String m1value=entry.getValue()==null?"":entry.getValue();
				   String m2value=maps.get(entry.getKey())==null?"":maps.get(entry.getKey());
				   
				   if (m1value.equals(m2value)) {
					fenshu++;
				}
				}
			
				Intent intent =new Intent();
				intent.setClass(Kaoshixitong_datiActivity.this, Kaoshixitong_jieguoActivity.class);
				Bundle bundle =new Bundle();
				// each correct answer is worth 5 points; 60 or more is reported as passed
				int a=fenshu*5;
				// Only passing scores are sent; e.g. 13 matches gives 65 and is reported, 11
				// matches gives 55 and goes straight to the result screen.
				if (a>=60) {
					SharedPreferences sharedPre=getSharedPreferences("info", Context.MODE_PRIVATE);
			        String user_IDCard=sharedPre.getString("IDCard", "");
			        String requestUrl="http://203.0.113.10:8080/daciedu/LoginServlet";
			        Map<String, String> requestDataMap=new HashMap<String,String>();
			        requestDataMap.put("action", "kaoshitongguo");
			        requestDataMap.put("IDCard", user_IDCard);
			        requestDataMap.put("nian", nian);
			        requestDataMap.put("courseid", id);
			        requestDataMap.put("fenshu", a+"");
			        try {
		        		String 	result=NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		        		JSONObject jsonObject=new JSONObject(result);
		        		String resStr=jsonObject.getString("response");
			        	// Any response other than "success", or any exception, keeps the user on
			        	// this screen without opening the results.
			        	if (!"success".equals(resStr)) {
							Toast.makeText(Kaoshixitong_datiActivity.this, "成绩记录失败，请重新交卷", Toast.LENGTH_SHORT).show();
							return;
						}
	        		    } catch (Exception e) {
		        		e.printStackTrace();
		        		Toast.makeText(Kaoshixitong_datiActivity.this, "成绩记录失败，请重新交卷", Toast.LENGTH_SHORT).show();
		        		return;
	        		}
				}
				// Same value as a, passed on as a string.
				bundle.putString("fenshu", fenshu*5+"");
				// The full question list, reference answers included, goes to the result screen as
				// fastjson text.
				String jsonString = JSON.toJSONString(list);
				ObjectMapper mapper =new ObjectMapper();
				try {
					// If Jackson fails, Json_map keeps its previous value, which is null on the
					// first submit.
					Json_map = mapper.writeValueAsString(map);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bundle.putString("Json_map", Json_map);
				System.out.println(Json_map);
				bundle.putString("jsonString", jsonString);
				bundle.putString("area", area);
				intent.putExtras(bundle);
				// This screen is closed before the result screen starts, so back from the results
				// does not return to the answered form.
				finish();
				startActivity(intent);
			}
		});
	}
	//多选题答案按字母顺序保存，与标准答案比较
	private static String paixu(String answer) {
		// Sorts the characters, e.g. "dba" becomes "abd"; an empty string stays empty.
		char[] c = answer.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}
	@Override
	public void onBackPressed() {
		// The super call already finishes this screen; the exam list screen is then started
		// explicitly, instead of relying on whatever was below in the back stack.
		super.onBackPressed();
		finish();
		Intent intent =new Intent();
		intent.setClass(Kaoshixitong_datiActivity.this, KaoshixitongActivity.class);
		startActivity(intent);
	}
	
	

}
