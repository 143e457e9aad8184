/*
 * Builds a read-only review screen that shows each exam question next to its correct answer and
 * the answer the user gave. onCreate reads three extras: a JSON array of exam_ti questions, a JSON
 * object of user answers keyed by question id, and an area code. Each question of type "1", "2" or
 * "3" becomes five TableRow entries in timu, and timu is nested in zongti through the tablerow
 * field. Both the fanhui button and the back key close this screen and open another; fanhui picks
 * its target from the area code.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bean.exam_ti;
import com.example.dacijiaoyu.R;

import java.util.List;
import java.util.Map;

public class Kaoshixitong_duibiActivity extends Activity{
	 /**
	  * Parsed from the Json_map extra; keys are question ids as returned by exam_ti.getId(), and
	  * values are the user's answer strings.
	  */
	 private Map<String,String> map;
	 private Button fanhui;
	 private List<exam_ti> list;
	 private TableLayout timu,zongti;
	 private TableRow tablerow;
	 private String area;
	 
	 @Override
	   public void onCreate(Bundle savedInstanceState) {  
	       super.onCreate(savedInstanceState);  
	       setContentView(R.layout.daci_kaoshixitong_duibi); 
	       // permitAll lifts StrictMode's thread checks for the UI thread on API levels above 9.
	       if (Build.VERSION.SDK_INT > 9) {
		    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()  
                    .build();  
	  		     StrictMode.setThreadPolicy(policy);  
		  	}
	       
	       // getExtras() is used without a null check, so this screen needs to be started with the
	       // jsonString, Json_map and area extras.
	       Bundle bundle=getIntent().getExtras();
           String jsonString = bundle.getString("jsonString");
           String Json_map=bundle.getString("Json_map");
           area = bundle.getString("area");
           map=(Map<String, String>)JSONObject.parse(Json_map);
           
           timu = (TableLayout) findViewById(R.id.timu);
           zongti = (TableLayout)findViewById(R.id.zongti);
           fanhui=(Button)findViewById(R.id.fanhui);
           
           // The array order decides both the display order and the number printed before each
           // question.
           list = JSON.parseArray(jsonString, exam_ti.class);//将这个字符串的内容转换为list
           tablerow=new TableRow(this);
           // Rows per question are: numbered type description, question text, option group,
           // correct answer, user's answer. A question whose type is not "1", "2" or "3" gets its
           // two heading rows built, but they are never added to timu.
           for(int i=0;i<list.size();i++){
        	   TableRow tablerow1=new TableRow(this);
        	   TableRow tablerow2=new TableRow(this);
        	   TableRow tablerow3=new TableRow(this);
        	   TableRow tablerow4=new TableRow(this);
        	   TableRow tablerow5=new TableRow(this);
        	   TextView text1 = new TextView(this);
        	   TextView text2 = new TextView(this);
        	   // i+1 is summed as an int before the string is joined, so the first question (i =
        	   // 0) is labelled "1:" followed by its type description.
        	   text1.setText(i+1+":"+list.get(i).getType_shuoming());
        	   text2.setText(list.get(i).getTimu());
        	   tablerow1.addView(text1);
        	   tablerow2.addView(text2);
        	   // Type "1": four radio buttons filled from getA() to getD(). None is checked, so
        	   // the group only lists the choices.
        	   if("1".equals(list.get(i).getType())){
        		 //答案选项
        		   TextView zhengque = new TextView(this);//正确答案
        		   TextView xuanze = new TextView(this);//你选择的答案
        		   
        		   RadioButton radiobutton1 = new RadioButton(this);//A
        		   RadioButton radiobutton2 = new RadioButton(this);//B
        		   RadioButton radiobutton3 = new RadioButton(this);//C
        		   RadioButton radiobutton4 = new RadioButton(this);//D
        		   RadioGroup radiogroup=new RadioGroup(this);
        		   
        		   radiobutton1.setText("A:"+list.get(i).getA());
        		   radiobutton2.setText("B:"+list.get(i).getB());
        		   radiobutton3.setText("C:"+list.get(i).getC());
        		   radiobutton4.setText("D:"+list.get(i).getD());
        		   
        		   radiogroup.addView(radiobutton1);
        		   radiogroup.addView(radiobutton2);
        		   radiogroup.addView(radiobutton3);
        		   radiogroup.addView(radiobutton4);
        		   zhengque.setText("正确答案："+list.get(i).getAnswer());//设置正确答案
        		   
        		   // An answer counts as missing when the map has no entry for this id or the
        		   // entry is an empty string. Either case shows the unanswered text instead of
        		   // the stored value.
        		   if(("".equals(map.get(list.get(i).getId())))||(map.get(list.get(i).getId())==null)){xuanze.setText("未答");}
		        	else{
		        		xuanze.setText("你选择的答案是："+map.get(list.get(i).getId()));
		        	}

        		   tablerow3.addView(radiogroup);
        		   tablerow4.addView(zhengque);
        		   tablerow5.addView(xuanze);
        		   timu.addView(tablerow1);
        		   timu.addView(tablerow2);
        		   timu.addView(tablerow3);
        		   timu.addView(tablerow4);
        		   timu.addView(tablerow5);
        	   }
        	   // Type "2": the same layout as type "1", but with four CheckBoxes, each tagged with
        	   // its lower-case option letter.
        	   if("2".equals(list.get(i).getType())){
        		   TextView zhengque = new TextView(this);//正确答案
        		   TextView xuanze = new TextView(this);//你选择的答案
        		   if(("".equals(map.get(list.get(i).getId())))||(map.get(list.get(i).getId())==null)){xuanze.setText("未答");}
		        	else{
		        		xuanze.setText("你选择的答案是："+map.get(list.get(i).getId()));
		        	}
        		   RadioGroup radiogroup=new RadioGroup(this);
        		   CheckBox checkbox1= new CheckBox(this);//A
        		   CheckBox checkbox2= new CheckBox(this);//B
        		   CheckBox checkbox3= new CheckBox(this);//C
        		   CheckBox checkbox4= new CheckBox(this);//D
	 			   checkbox1.setText("A:"+list.get(i).getA());
	 			   checkbox1.setTag("a");
	 			   checkbox2.setText("B"+list.get(i).getB());
	 			   checkbox2.setTag("b");
	 			   checkbox3.setText("C"+list.get(i).getC());
	 			   checkbox3.setTag("c");
	 			   checkbox4.setText("D"+list.get(i).getD());
	 			   checkbox4.setTag("d");
	 			   
	 			   
	 			   // The question id becomes the group's view id, so getId() must hold a decimal
	 			   // integer string. Otherwise parseInt throws NumberFormatException and onCreate
	 			   // fails.
	 			   radiogroup.setId(Integer.parseInt(list.get(i).getId()));
	 			   radiogroup.addView(checkbox1);
	 			   radiogroup.addView(checkbox2);
	 			   radiogroup.addView(checkbox3);
	 			   radiogroup.addView(checkbox4);
	 			   tablerow3.addView(radiogroup);
	 			   
	 			   zhengque.setText("正确答案："+list.get(i).getAnswer());
        		   tablerow4.addView(zhengque);
        		   tablerow5.addView(xuanze);
        		   timu.addView(tablerow1);
        		   timu.addView(tablerow2);
        		   timu.addView(tablerow3);
        		   timu.addView(tablerow4);
        		   timu.addView(tablerow5);
        	   }
        	   // Type "3": two radio buttons tagged "1" and "0". A correct answer of exactly "1"
        	   // shows the first verdict, and any other value shows the second. The user's stored
        	   // answer is read the same way.
        	   if("3".equals(list.get(i).getType())){
        		   TextView zhengque = new TextView(this);//正确答案
        		   TextView xuanze = new TextView(this);//你选择的答案
        		   RadioButton radiobutton1 = new RadioButton(this);//对
        		   RadioButton radiobutton2 = new RadioButton(this);//错
         		   RadioGroup radiogroup=new RadioGroup(this);
	     		   radiobutton1.setText("对");
	     		   radiobutton1.setTag("1");
	     		   radiogroup.setId(Integer.parseInt(list.get(i).getId()));
	     		   radiobutton2.setText("错");
	     		   radiobutton2.setTag("0");
	     		   
	     		   radiogroup.addView(radiobutton1);
	     		   radiogroup.addView(radiobutton2);
	     		   
	     		  if("1".equals(list.get(i).getAnswer()))
				   {zhengque.setText("正确答案：对");}
				    else{zhengque.setText("正确答案：错");}	
	     		  
	     		  if(("".equals(map.get(list.get(i).getId())))||(map.get(list.get(i).getId())==null)){xuanze.setText("未答");}
		        	else{
		        		if("1".equals(map.get(list.get(i).getId()))){xuanze.setText("你选择的答案是：对");}
		        		
		        		else{xuanze.setText("你选择的答案是：错");}
		        	}
	     		  
	     		  tablerow3.addView(radiogroup);
	     		  tablerow4.addView(zhengque);
    		   	  tablerow5.addView(xuanze);
    		   	  timu.addView(tablerow1);
    		   	  timu.addView(tablerow2);
    		   	  timu.addView(tablerow3);
    		   	  timu.addView(tablerow4);
    		   	  timu.addView(tablerow5);
        	   }
        	   // The same tablerow and timu objects are reused on every pass. Any exception thrown
        	   // while attaching them is printed, and the loop moves on to the next question.
        	   try{
        		   tablerow.addView(timu);
        		   zongti.addView(tablerow,new TableLayout.LayoutParams
                           (ViewGroup.LayoutParams.MATCH_PARENT, 
                           ViewGroup.LayoutParams.WRAP_CONTENT)); 
        	   }catch(Exception e){
					e.printStackTrace();
				}
        	  
           }
           zongti.addView(tablerow,new TableLayout.LayoutParams
                  (ViewGroup.LayoutParams.MATCH_PARENT, 
                  ViewGroup.LayoutParams.WRAP_CONTENT));
           fanhui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Finishing first keeps this screen off the back stack. For example, area
					 // "80" lies in 72..114 and opens HdZjk_MainActivity, while "120" opens
					 // MainActivity. A missing or non-numeric area makes parseInt throw inside the
					 // click handler.
					 Kaoshixitong_duibiActivity.this.finish();
					 if(72<=Integer.parseInt(area)&&Integer.parseInt(area)<=114){
						 Intent intent=new Intent();
							intent.setClass( Kaoshixitong_duibiActivity.this, HdZjk_MainActivity.class);//这里设定跳转到哪个页面
							startActivity(intent);
					 }
					 else{
						 Intent intent=new Intent();
							intent.setClass( Kaoshixitong_duibiActivity.this, MainActivity.class);//这里设定跳转到哪个页面
							startActivity(intent);
					 }
									
				}
			});
	   }
	   @Override
		    public void onBackPressed() {
		         // super.onBackPressed() already finishes the activity. The new intent then sends
		         // the user to KaoshixitongActivity instead of the screen that was below this one.
		         super.onBackPressed(); 
		         Kaoshixitong_duibiActivity.this.finish();
		         Intent intent=new Intent();
					intent.setClass(Kaoshixitong_duibiActivity.this, KaoshixitongActivity.class);
					startActivity(intent);
		}

}
