/*
 * Shows, for the year picked in the spinner, a table of continuing-education courses fetched from
 * the server, and lets the user open a course once the server confirms their account is activated
 * for that year. Picking a year calls xuexi, which clears the table, requests the list with the
 * stored IDCard and the year, and rebuilds heading and course rows from the reply. Each course
 * row's button carries the course id as its tag and makes a second, activation-check request when
 * clicked. The selected year and the area read from shared preferences are kept in fields so the
 * click handler and onBackPressed can use them. Every network call here blocks the UI thread until
 * the server answers.
 */
package com.example.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.Xuexi;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JixujiaoyuActivity extends Activity {
	
	/**
	 * Year picker; onItemSelected maps the chosen position back to a label through the
	 * R.array.niandu resource.
	 */
	private Spinner niandu;
	private TableLayout kecheng;
	private Button xuexi;
	/**
	 * Last year label chosen in the spinner; it is sent with the activation check and passed on to
	 * the course screen.
	 */
	private String select_year;
	/**
	 * Area code from the "info" preferences, refreshed on every xuexi call; onBackPressed parses
	 * it as an integer to choose the home screen.
	 */
	private String area;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.daci_jixujiaoyu);
		
		// Relaxes the thread policy so the blocking NetTool requests can run on the UI thread;
		// from API 11 on, the platform would otherwise throw NetworkOnMainThreadException.
		if (Build.VERSION.SDK_INT > 9) {  
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
		            StrictMode.setThreadPolicy(policy);  
		        }  
		
		//根据布局图，进行初始化操作
		init();
		niandu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				//获取spinner下拉条的选择年度
				select_year = getResources().getStringArray(R.array.niandu)[position];
				//利用select_year调用方法xuexi(select_year),从服务器取出该年度对应的科目列表
				xuexi(select_year);
			}

			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	}
	
	/**
	 * Rebuilds the course table for the given year label, waiting for the server's reply. The
	 * reply is parsed as a JSON array of Xuexi: a first element whose response is "faile" means
	 * there is nothing to show, and otherwise each element becomes either a heading block or a
	 * course row, in the order received.
	 */
	public void xuexi(String niandu){
		//清空上一次spinner对应的科目列表
		kecheng.removeAllViews();
		
		//从服务器获取该年度对应的科目列表
		String result = "";
		
		// 从info中获取登录后的身份证号
		SharedPreferences sharedPre= getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		// Kept in the field so the button handlers and onBackPressed use the area from the latest
		// load.
		area = sharedPre.getString("area", "");
		// 服务器地址
		String requestUrl ="http://203.0.113.10:8080/daciedu/LoginServlet";

		// 封装参数，用来存放请求参数
		Map<String, String> requestDataMap = new HashMap<String, String>();
		// 第一个参数：客户端请求的类型
		requestDataMap.put("action", "jixujiaoyu");
		requestDataMap.put("IDCard",user_IDCard);
		requestDataMap.put("niandu", niandu);
		try {
			result = NetTool.sendGetRequest(requestUrl,
					requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(JixujiaoyuActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			// Returns with the table left empty, since there is no reply to parse.
			return;
		}
		List<Xuexi> list = JSON.parseArray(result, Xuexi.class);
		
		if("faile".equals(list.get(0).getResponse())){
			//服务器返回faile时显示提醒信息
			TableRow tablerow1 = new TableRow(JixujiaoyuActivity.this);
			TableRow tablerow2 = new TableRow(JixujiaoyuActivity.this);
			TextView text1 = new TextView(JixujiaoyuActivity.this);
			TextView text2 = new TextView(JixujiaoyuActivity.this);
			text1.setText("本地区本年度继续教育尚未开始，敬请关注！");
			text2.setText("详情请咨询网站服务热线：0000-00000000");
			
			tablerow1.addView(text1);
			tablerow2.addView(text2);
			
			kecheng.addView(tablerow1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			kecheng.addView(tablerow2, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}else{
			// Elements are handled in order, so the server's list decides where each heading and
			// its header row appear relative to the courses that follow it.
			for(int m=0;m<list.size();m++){
				
				TableRow tablerow2 = new TableRow(JixujiaoyuActivity.this);
				TableRow tablerow3 = new TableRow(JixujiaoyuActivity.this);
				TextView text1 = new TextView(JixujiaoyuActivity.this);
				TextView text2 = new TextView(JixujiaoyuActivity.this);
				TextView text3 = new TextView(JixujiaoyuActivity.this);
				TextView text4 = new TextView(JixujiaoyuActivity.this);
				TextView text5 = new TextView(JixujiaoyuActivity.this);
				// The field is overwritten on every pass; the click handler reads the tag from the
				// clicked view v, so each button still opens its own course id.
				xuexi = new Button(JixujiaoyuActivity.this);
				// When the name is null the second test is always true, so this branch takes every
				// element without a name as a course row; any element with a name becomes a
				// section heading instead.
				if(list.get(m).getName()==null && !"".equals(list.get(m).getName())){
					
					text1.setText(list.get(m).getCname().toString());
					text1.setBackgroundResource(R.drawable.bg_danyuange);
					text1.setPadding(0, 80, 0, 0);
					text2.setText(list.get(m).getHours().toString());
					text2.setBackgroundResource(R.drawable.bg_danyuange);
					text2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text3.setText(list.get(m).getTeacher().toString());
					text3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text3.setBackgroundResource(R.drawable.bg_danyuange);
					// The course id rides on the button as its tag and is read back in onClick.
					xuexi.setTag(list.get(m).getId().toString());
					xuexi.setBackgroundResource(R.drawable.bg_xuexi);
				
					xuexi.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							//在跳转前判断用户在该年度是否已激活，已激活的才可以学习
							
							// 从info中获取登录后的身份证号，判断是否可以学习
							SharedPreferences sharedPre= getSharedPreferences("info", Context.MODE_PRIVATE);
							String user_IDCard = sharedPre.getString("IDCard", "");
							// 服务器地址
							String requestUrl ="http://203.0.113.10:8080/daciedu/LoginServlet";

							// 封装参数，用来存放请求参数
							Map<String, String> requestDataMap = new HashMap<String, String>();
							// 第一个参数：客户端请求的类型
							requestDataMap.put("action", "jixujiaoyu_zige");
							requestDataMap.put("IDCard",user_IDCard);
							requestDataMap.put("area", area);
							requestDataMap.put("niandu", select_year);
							try {
								String result = NetTool.sendGetRequest(requestUrl,
										requestDataMap, "utf-8");
								//将收到的result转成jsondata
								JSONObject json1 = new JSONObject(result);
								if("success".equals(json1.getString("response"))){
									
									String id = v.getTag().toString();
									Intent intent = new Intent();
									//利用intent中的bundle对象传递id值
									intent.setClass(JixujiaoyuActivity.this, Jixujiaoyu_xuexiActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("id", id);
									bundle.putString("select_year", select_year);
									intent.putExtras(bundle);
									// This screen finishes before the course screen starts, so
									// going back from there does not land here; the course id and
									// the year travel in the bundle.
									JixujiaoyuActivity.this.finish();
									JixujiaoyuActivity.this.startActivity(intent);
								}else{
									Toast.makeText(JixujiaoyuActivity.this, "本年度还未激活，请先购买激活卡", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(JixujiaoyuActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
							}
							
						}
						
					});
					//将各列拼装成一行，然后将该行加入到tablelayout中
					tablerow3.addView(text1);
					tablerow3.addView(text2);
					tablerow3.addView(text3);
					tablerow3.addView(xuexi);
					kecheng.addView(tablerow3, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				}else{//拼装标题和表头行
					// Heading block: the name is added straight to the table as a standalone view,
					// followed by a header row whose four labels line up with the name, hours,
					// teacher and button columns of the course rows.
					text1.setText(list.get(m).getName().toString());
					text1.setBackgroundResource(R.drawable.jixujiaoyubiaoti);
					text1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text2.setText("科目");
					text2.setBackgroundResource(R.drawable.bg_keshi);
					text2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text3.setText("课时");
					text3.setBackgroundResource(R.drawable.bg_keshi);
					text3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text4.setText("主讲教师");
					text4.setBackgroundResource(R.drawable.bg_keshi);
					text4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					text5.setText("学习");
					text5.setBackgroundResource(R.drawable.bg_keshi);
					text5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					tablerow2.addView(text2);
					tablerow2.addView(text3);
					tablerow2.addView(text4);
					tablerow2.addView(text5);
					//将标题和表头行加入到tablelayout中
					kecheng.addView(text1,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					kecheng.addView(tablerow2, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				}
			}
		}
		
	}

	/**
	 * Must run before onCreate attaches the spinner listener, since niandu and kecheng stay null
	 * until they are looked up here.
	 */
	public void init(){
		niandu = (Spinner) findViewById(R.id.niandu);
		kecheng = (TableLayout) findViewById(R.id.kecheng);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
		
		// Area codes 72 through 114 inclusive, such as "80", go to HdZjk_MainActivity; any other
		// number, such as "115", goes to MainActivity.
		if(72<=Integer.parseInt(area) && Integer.parseInt(area)<=114){
			//地区编号在72到114之间时跳转到HdZjk_MainActivity
			Intent intent = new Intent();
			intent.setClass(this, HdZjk_MainActivity.class);
			this.startActivity(intent);
		}else{
			//跳转到MainActivity
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
		}
	}
}
