/*
 * Plays a course video in a WebView and records study time with the server during one listening
 * session. onCreate reads the course ids, year and hour from the intent, loads the video markup,
 * shows the user's totals from a tingke_init request, and starts a one-second countdown on the
 * handler. The update button sends the whole minutes elapsed since the last update, shows the
 * server's refreshed totals and restarts the countdown; when the countdown reaches zero, the
 * button is hidden. The fields fen and miao are shared by the timer task and the click handler,
 * and both run on the main thread.
 */
package com.example.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Jixujiaoyu_startActivity extends Activity {
	
	private WebView shipin;
	private TextView daojishi,yixuexi,xingming,xuexiniandu,yixuexuefen,yixueshijian,yingxueshijian,tingkezhuangtai;
	/**
	 * id selects the video content; ids is sent as courseid when time is updated, and it is handed
	 * back as "id" when returning to the course screen.
	 */
	private String id,select_year,ids;
	//预设miao和fen变量
	private int miao=59,fen=29;
	private Handler handler;
	private Button gengxintingkeshijian;
	/**
	 * Minutes credited during this visit, summed over successful updates only.
	 */
	private int yixuesj=0;
	private int minutesSinceRefresh = 0;
	private String hour;
	private String area;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.daci_jixujiaoyu_start);
		
		// Lets the blocking NetTool requests run on the UI thread; without it they would throw on
		// API 11 and later.
		if (Build.VERSION.SDK_INT > 9) {  
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
		            StrictMode.setThreadPolicy(policy);  
		        }
		
		init();
		//获得handler对象，使计时器开始工作
		handler = new Handler();
		
		// The starting intent must carry extras named id, ids, select_year and hour.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		ids = bundle.getString("ids");
		select_year = bundle.getString("select_year");
		hour = bundle.getString("hour");
		
		
		// 从服务器获取视频课程内容
		// 从info中获取登录后的身份证号
		SharedPreferences sharedPre= getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard", "");
		// 服务器地址
		String requestUrl ="http://203.0.113.10:8080/daciedu/LoginServlet";

		// 封装参数，用来存放请求参数
		Map<String, String> requestDataMap = new HashMap<String, String>();
		// 第一个参数：客户端请求的类型
		requestDataMap.put("action", "jixujiaoyu_start");
		requestDataMap.put("IDCard",user_IDCard);
		requestDataMap.put("id", id);
		try {
			String result = NetTool.sendGetRequest(requestUrl,
					requestDataMap, "utf-8");
			//将收到的result转成jsondata
	
			JSONObject json1 = new JSONObject(result);
			String shipinkecheng = json1.getString("content");
			// Wraps the server-supplied markup in a black page; JavaScript, DOM storage and
			// database storage are enabled before loading, and relative references in the markup
			// resolve against the fixed base URL.
			String html="<html><body style='background:#000000'>"+shipinkecheng+"</body></html>";			    
			System.out.println(html);
			WebSettings websetting=shipin.getSettings();
			websetting.setDomStorageEnabled(true);
			websetting.setDatabaseEnabled(true);
			websetting.setJavaScriptEnabled(true);
			String baseURL = "http://yuntv.letv.com/bcloud.js";
			shipin.loadDataWithBaseURL(baseURL, html,"text/html", "utf-8", null);
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(Jixujiaoyu_startActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			// A failed content request returns before the totals are fetched, the button gets its
			// listener or the countdown starts.
			return;
		}
		
		//查询显示本用户所学年度课程各种时间详情
		
		// 从info中获取登录后的身份证号
		SharedPreferences sharedPre1= getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard1 = sharedPre1.getString("IDCard", "");
		// 服务器地址
		String requestUrl1 ="http://203.0.113.10:8080/daciedu/LoginServlet";

		// 封装参数，用来存放请求参数
		Map<String, String> requestDataMap1 = new HashMap<String, String>();
		// 第一个参数：客户端请求的类型
		requestDataMap1.put("action", "tingke_init");
		requestDataMap1.put("IDCard",user_IDCard1);
		requestDataMap1.put("select_year", select_year);
		
		try {
			String result = NetTool.sendGetRequest(requestUrl1,
					requestDataMap1, "utf-8");
			//将收到的result转成jsondata
			JSONObject json1 = new JSONObject(result);
			xingming.setText(json1.getString("name")+"学员，您好！");
			xuexiniandu.setText("学习年度："+json1.getString("year"));
			yixueshijian.setText("已学习："+json1.getString("yixue")+"分钟");
			// Credits are whole 45-minute units shown only above 45 minutes, e.g. 100 minutes
			// gives 100/45 = 2; above 1080 minutes, which is 24 units, the status reads completed
			// and the credits are fixed at 24.
			if(Integer.parseInt(json1.getString("yixue"))>45){
				yixuexuefen.setText("已学习："+Integer.parseInt(json1.getString("yixue"))/45+"学分");
			}
			if(Integer.parseInt(json1.getString("yixue"))>1080){
				tingkezhuangtai.setText("听课状态：已完成本年度的继续教育");
				yixuexuefen.setText("已学习：24学分");
			}else{
				tingkezhuangtai.setText("听课状态：尚未完成本年度的继续教育");
			}
			
		} catch (Exception e) {
			// A failed totals request is only logged, and setup carries on to the button and the
			// countdown.
			e.printStackTrace();
		}
		
		//给gengxintingkeshijian赋值
		gengxintingkeshijian = (Button) this.findViewById(R.id.gengxintingkeshijian);
		
		if(fen==0 && miao==0){
			Toast.makeText(Jixujiaoyu_startActivity.this, "听课时间已超过30分钟，请重新开始学习", Toast.LENGTH_SHORT).show();
		}else{
		
			//更新学习时间按钮触发事件(主要有两个功能：
			//	1、将学习时间同步更新至服务器，	
			//	2、显示更新后的累计学习时间)
			gengxintingkeshijian.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					//第一步计算应记录的听课时间，
					//fen仍为29说明距上次更新不足一分钟，不能更新
					if(fen == 29){
						Toast.makeText(Jixujiaoyu_startActivity.this, "学习时间不足一分钟，不能更新", Toast.LENGTH_SHORT).show();
					}else{
						
						// 从info中获取登录后的身份证号和地区
						SharedPreferences sharedPre2= getSharedPreferences("info", Context.MODE_PRIVATE);
						String user_IDCard = sharedPre2.getString("IDCard", "");
						area = sharedPre2.getString("area", "");
						// E.g. with fen at 25, four minute marks have passed, so 4 is sent as
						// shijian.
						minutesSinceRefresh = 29-fen;
						// 服务器地址
						String requestUrl ="http://203.0.113.10:8080/daciedu/LoginServlet";

						// 封装参数，用来存放请求参数
						Map<String, String> requestDataMap = new HashMap<String, String>();
						// 第一个参数：客户端请求的类型
						requestDataMap.put("action", "gengxintingkeshijian");
						requestDataMap.put("IDCard",user_IDCard);
						requestDataMap.put("courseid", ids);
						requestDataMap.put("year", select_year);
						requestDataMap.put("hour", hour);
						requestDataMap.put("shijian", minutesSinceRefresh+"");
						requestDataMap.put("area", area);
						
						try {
							String result = NetTool.sendGetRequest(requestUrl,
									requestDataMap, "utf-8");
							//将收到的result转成jsondata
							JSONObject json1 = new JSONObject(result);
							xingming.setText(json1.getString("name")+"学员，您好！");
							xuexiniandu.setText("学习年度："+json1.getString("year"));
							yixueshijian.setText("已学习："+json1.getString("yixue")+"分钟");
							if(Integer.parseInt(json1.getString("yixue"))>45){
								yixuexuefen.setText("已学习："+Integer.parseInt(json1.getString("yixue"))/45+"学分");
							}
							if(Integer.parseInt(json1.getString("yixue"))>1080){
								tingkezhuangtai.setText("听课状态：已完成本年度的继续教育");
								yixuexuefen.setText("已学习：24学分");
							}else{
								tingkezhuangtai.setText("听课状态：尚未完成本年度的继续教育");
							}
							Toast.makeText(Jixujiaoyu_startActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
							// The session total grows and the countdown resets to 29:59 only after
							// a successful reply; after a failure the elapsed minutes stay pending
							// for the next click.
							yixuesj += (29-fen);
							
							yixuexi.setText("本次已学习"+yixuesj+"分钟");
							fen=29;
							miao=59;
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(Jixujiaoyu_startActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			});
		}
		//运行计时器
		 Runnable mUpdateTimeTask = new Runnable()   {  
	            @Override
	            public void run()   
	            {    miao--;  
	            	// Seconds wrap only while minutes remain. Each minute mark takes 59 ticks, so
	            	// fen drops from 29 to 28 after 59 seconds; with the last 59 seconds at fen 0,
	            	// the whole countdown lasts 30 × 59 = 1770 seconds.
	            	if(miao==0 && fen!=0){
	            		miao=59;
	            		fen--;
	            	}
	            	
	            	daojishi.setText("距更新剩余："+fen+"分"+miao+"秒");
	                // Re-posts itself for the next tick; once both counters reach zero, the
	                // removeCallbacks below cancels this just-posted tick.
	                handler.postDelayed(this, 1000);// 设置延迟时间，此处是1000毫秒 
	                //分和秒都减到0时停止计时器
	                if(miao == 0 && fen == 0){  
	                    miao=0;
	                    fen=0;
	                    handler.removeCallbacks(this);//停止计时器  
	                    gengxintingkeshijian.setVisibility(View.INVISIBLE);
	                    daojishi.setText("已超出30分钟，请退出重新学习");
	                }
	            }  
	        };//结束mUpdateTimeTask类  
		// The first tick runs one second after setup and shows 29 minutes 58 seconds.
		handler.postDelayed(mUpdateTimeTask, 1000);
	}
	
	public void init(){
		shipin =(WebView)this.findViewById(R.id.shipin);
		daojishi = (TextView) findViewById(R.id.daojishi);
		yixuexi = (TextView) findViewById(R.id.yixue);
		xingming = (TextView) findViewById(R.id.xingming);
		xuexiniandu = (TextView) findViewById(R.id.xuexiniandu);
		yixuexuefen = (TextView) findViewById(R.id.yixuexuefen);
		yixueshijian = (TextView) findViewById(R.id.yixueshijian);
		yingxueshijian = (TextView) findViewById(R.id.yingxueshijian);
		tingkezhuangtai = (TextView) findViewById(R.id.tingkezhuangtai);
	}
	
	//页面销毁时停止计时器
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Drops pending ticks so the countdown stops touching views once the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		
		finish();
		shipin.removeAllViews();
		shipin.reload();
		
		//跳转页面学习页面
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Returns to the course screen, passing ids back under the key "id" together with the
		// year.
		bundle.putString("id", ids);
		bundle.putString("select_year", select_year);
		intent.putExtras(bundle);
		intent.setClass(Jixujiaoyu_startActivity.this, Jixujiaoyu_xuexiActivity.class);
		startActivity(intent);
	}
	
}
