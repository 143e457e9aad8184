/*
 * Shows a member's profile screen with five tabs: basic details, continuing-education records,
 * passed exams, invoices and change history. onCreate binds views in init(), reads the saved area
 * code, then calls five fetch methods in turn; each sends a synchronous GET to LoginServlet with
 * an action name and the saved ID card number, parses the reply and fills its table. The tabs are
 * built only after all fetching has finished. On back, the screen closes and opens one of two home
 * activities, chosen by the numeric area code.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.ChangInfo;
import com.example.bean.Fapiaoxinxi;
import com.example.bean.Jiaoyujilu;
import com.example.bean.Kaoshitongguo;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuanxinxiActivity extends Activity {
	
	/**
	 * Created and filled in onCreate only after every fetch method has returned, so the tabs
	 * appear after all network calls are done.
	 */
	private TabHost tabhost;
	/**
	 * Area code from the "info" preferences, "" when absent; jiaoyujilu sends it to the server and
	 * onBackPressed parses it as an integer.
	 */
	private String area;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_huiyuanxinxi);
	
		// Network calls below run on the main thread; from API 11 the default StrictMode policy
		// throws NetworkOnMainThreadException for that, so permitAll lets the synchronous requests
		// run.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must come before the fetch methods, which write into the TableLayout and TextView fields
		// that init looks up.
		init();
		//获取区域编号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		area = sharedPre.getString("area","");
		// The fetch methods wrap any network error as JSONException, so one catch covers network
		// and parse failures; a failure stops the later calls, e.g. an error in kaoshitongguo
		// means jiaoyujilu, xiugaijilu and jiben never run, while tab setup below still runs.
		try {
			fapiaoxinxi();//发票信息
			kaoshitongguo();//考试记录
			jiaoyujilu();//续学记录
			xiugaijilu();//修改记录
			jiben();//基本信息
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(HuiyuanxinxiActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}

		tabhost = (TabHost)this.findViewById(R.id.mytab);
		// A TabHost found with findViewById needs setup() before addTab; each tab's content is an
		// existing child view of the layout, chosen by id.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("one").setIndicator("基本信息")
				.setContent(R.id.jiben1));
		tabhost.addTab(tabhost.newTabSpec("two").setIndicator("继续教育记录")
				.setContent(R.id.jixujiaoyu1));
		tabhost.addTab(tabhost.newTabSpec("three").setIndicator("考试通过记录")
				.setContent(R.id.kaoshitongguo1));
		tabhost.addTab(tabhost.newTabSpec("fore").setIndicator("发票信息")
				.setContent(R.id.fapiao1));
		tabhost.addTab(tabhost.newTabSpec("five").setIndicator("修改记录")
				.setContent(R.id.xiugai1));
	}
	/**
	 * All five are looked up in init(); jiben holds the basic-info TextViews below, and the four
	 * list_ tables get rows appended by the fetch methods.
	 */
	private TableLayout jiben,list_xiugaijilu,list_jiaoyujilu,list_kaoshitongguo,list_fapiaoxinxi;
	/**
	 * Children of the jiben table, filled only by jiben() when the server reply reports success.
	 */
	private TextView zhicheng,tel,guding_tel,danwei,quhua,IDCard,name;
	// 发票信息
	public void fapiaoxinxi() throws JSONException {
		String result = "";// 定义返回值
		//获取身份证号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		// Missing key gives "", which is still sent as the IDCard parameter.
		String user_IDCard = sharedPre.getString("IDCard","");
		//获取区域编号
		area = sharedPre.getString("area","");
		//url
		String requestUrl = "http://203.0.113.10:8080/app/LoginServlet";
		// 建立请求参数的map
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "fapiaoxinxi");// 操作指令
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool
					.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			// Rethrown as JSONException so onCreate's single catch shows the connection-failed
			// toast.
			throw new JSONException(e1.toString());
		}
		//解析service返回数据
		List<Fapiaoxinxi> list = JSON.parseArray(result, Fapiaoxinxi.class);
		// Stretching all columns lets the label and value cells share the row width.
		list_fapiaoxinxi.setStretchAllColumns(true);
		// Each invoice adds seven rows: five label/value rows, a row with the detail button and an
		// image, and a last row holding only the xinxitiao image that ends the record's block.
		for (int m = 0; m < list.size(); m++) {
			TableRow tableRow = new TableRow(this);
			TableRow tableRow2 = new TableRow(this);
			TableRow tableRow3 = new TableRow(this);
			TableRow tableRow4 = new TableRow(this);
			TableRow tableRow5 = new TableRow(this);
			TableRow tableRow6 = new TableRow(this);
			TableRow tableRow7 = new TableRow(this);
			TextView textView = new TextView(this);
			TextView textView2 = new TextView(this);
			TextView textView3 = new TextView(this);
			TextView textView4 = new TextView(this);
			TextView textView5 = new TextView(this);
			TextView textView11 = new TextView(this);
			TextView textView22 = new TextView(this);
			TextView textView33 = new TextView(this);
			TextView textView44 = new TextView(this);
			TextView textView55 = new TextView(this);
			TextView textView6 = new TextView(this);
			Button button = new Button(this);
			ImageView image = new ImageView(this);
			ImageView image1 = new ImageView(this);
			
			textView.setText("申请日期：");
			textView11.setText(list.get(m).getAddtime());
			tableRow.addView(textView);
			tableRow.addView(textView11);
			textView2.setText("申请金额：");
			// Appends the unit to the raw value, e.g. value 50 shows "50元".
			textView22.setText(list.get(m).getValue()+"元");
			tableRow2.addView(textView2);
			tableRow2.addView(textView22);
			textView3.setText("邮寄范围：");
			textView33.setText(list.get(m).getMethod());
			tableRow3.addView(textView3);
			tableRow3.addView(textView33);
			textView4.setText("处理日期：");
			textView44.setText(list.get(m).getDealtime());

			tableRow4.addView(textView4);
			tableRow4.addView(textView44);
			textView5.setText("申通快递单号：");
			textView55.setText(list.get(m).getOrderid());

			tableRow5.addView(textView5);
			tableRow5.addView(textView55);

			// The record id rides on the button's tag because m changes each iteration and so
			// cannot be read inside the anonymous listener; onClick reads it back from the clicked
			// view.
			button.setTag(list.get(m).getId());
			button.setBackgroundResource(R.drawable.bt_dianjichakan);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(HuiyuanxinxiActivity.this,
							FapiaoxinxiActivity.class);
					Bundle bundle = new Bundle();
					// Passes the id as the "ID" string extra, so the started FapiaoxinxiActivity
					// gets the record that belongs to the button that was pressed.
					bundle.putString("ID", v.getTag().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			tableRow6.addView(button);
			// textView6 is added with no text set, as an empty cell between the button and the
			// image.
			tableRow6.addView(textView6);
			image1.setBackgroundResource(R.drawable.fapiaoxinxi_bt);
			tableRow6.addView(image1);
			
			image.setBackgroundResource(R.drawable.xinxitiao);
			tableRow7.addView(image);

			list_fapiaoxinxi.addView(tableRow, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow2, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow3, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow4, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow5, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow6, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_fapiaoxinxi.addView(tableRow7, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}
	// 考试记录
	public void kaoshitongguo() throws JSONException {
		String result = "";// 定义返回值
		//获取身份证号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard","");
		//url
		String requestUrl = "http://203.0.113.10:8080/app/LoginServlet";
		// 建立请求参数的map
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "kaoshitongguojilu");// 操作指令
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool
					.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new JSONException(e1.toString());
		}
		// Each exam record adds five rows: year, grade, time, course, then the xinxitiao image
		// row.
		List<Kaoshitongguo> list = JSON.parseArray(result, Kaoshitongguo.class);
		list_kaoshitongguo.setStretchAllColumns(true);
		for (int m = 0; m < list.size(); m++) {
			TableRow tableRow = new TableRow(this);
			TableRow tableRow2 = new TableRow(this);
			TableRow tableRow3 = new TableRow(this);
			TableRow tableRow4 = new TableRow(this);
			TableRow tableRow5 = new TableRow(this);
			TextView textView = new TextView(this);
			TextView textView2 = new TextView(this);
			TextView textView3 = new TextView(this);
			TextView textView4 = new TextView(this);
			ImageView image = new ImageView(this);

			// Label and value sit in one TextView here, unlike the invoice table's two-cell rows.
			textView.setText("学习年限：" + list.get(m).getYear());
			textView.setWidth(54);
			tableRow.addView(textView);
			
			textView2.setText("考试分数：" + list.get(m).getGrade());
			textView2.setWidth(50);
			tableRow2.addView(textView2);
			
			textView3.setText("考试时间：" + list.get(m).getAddtime());
			textView3.setWidth(68);
			tableRow3.addView(textView3);
			
			textView4.setText("考试课程：" + list.get(m).getCname());
			textView4.setWidth(54);
			tableRow4.addView(textView4);
			
			image.setBackgroundResource(R.drawable.xinxitiao);
			tableRow5.addView(image);
			

			list_kaoshitongguo.addView(tableRow, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_kaoshitongguo.addView(tableRow2, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_kaoshitongguo.addView(tableRow3, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_kaoshitongguo.addView(tableRow4, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_kaoshitongguo.addView(tableRow5, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}
	// 客户端向服务器端发送请求
	// 续学记录
	public void jiaoyujilu() throws JSONException {
		String result = "";// 定义返回值
		//获取身份证号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard","");
		//url
		String requestUrl = "http://203.0.113.10:8080/app/LoginServlet";
		// 建立请求参数的map
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "jiaoyujilu");// 操作指令
		requestDataMap.put("IDCard", user_IDCard);
		// Only this request also sends area; it holds what onCreate or fapiaoxinxi last read, ""
		// when no area was saved.
		requestDataMap.put("area", area);
		try {
			result = NetTool
					.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new JSONException(e1.toString());
		}
		
		// Each record adds four label-plus-value rows and the xinxitiao image row, five rows in
		// all.
		List<Jiaoyujilu> list = JSON.parseArray(result, Jiaoyujilu.class);
		list_jiaoyujilu.setStretchAllColumns(true);
		for (int m = 0; m < list.size(); m++) {
			TableRow tableRow = new TableRow(this);
			TableRow tableRow2 = new TableRow(this);
			TableRow tableRow3 = new TableRow(this);
			TableRow tableRow4 = new TableRow(this);
			TableRow tableRow5 = new TableRow(this);
			TextView textView = new TextView(this);
			TextView textView2 = new TextView(this);
			TextView textView3 = new TextView(this);
			TextView textView4 = new TextView(this);
			ImageView image = new ImageView(this);

			textView.setText("学习年限：" + list.get(m).getYear());
			tableRow.addView(textView);
			textView2.setText("应学习学分：" + list.get(m).getLearntime());
			tableRow2.addView(textView2);
			textView3.setText("已学习学分：" + list.get(m).getXuexitime());
			tableRow3.addView(textView3);
			textView4.setText("考试分数：" + list.get(m).getFenshu());
			tableRow4.addView(textView4);
			image.setBackgroundResource(R.drawable.xinxitiao);
			tableRow5.addView(image);


			list_jiaoyujilu.addView(tableRow, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_jiaoyujilu.addView(tableRow2, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_jiaoyujilu.addView(tableRow3, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_jiaoyujilu.addView(tableRow4, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_jiaoyujilu.addView(tableRow5, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}
	// 修改记录
	public void xiugaijilu() throws JSONException {
		String result = "";// 定义返回值
		//获取身份证号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard","");
		//url
		String requestUrl = "http://203.0.113.10:8080/app/LoginServlet";
		// 建立请求参数的map
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "xiugaijilu");// 操作指令
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool
					.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new JSONException(e1.toString());
		}
		
		// Each change record adds six rows: type, old value, new value, editor, date and the image
		// row.
		List<ChangInfo> list = JSON.parseArray(result, ChangInfo.class);
		list_xiugaijilu.setStretchAllColumns(true);
		for (int m = 0; m < list.size(); m++) {
			TableRow tableRow = new TableRow(this);
			TableRow tableRow2 = new TableRow(this);
			TableRow tableRow3 = new TableRow(this);
			TableRow tableRow4 = new TableRow(this);
			TableRow tableRow5 = new TableRow(this);
			TableRow tableRow6 = new TableRow(this);
			TextView textView = new TextView(this);
			TextView textView2 = new TextView(this);
			TextView textView3 = new TextView(this);
			TextView textView4 = new TextView(this);
			TextView textView5 = new TextView(this);
			ImageView image = new ImageView(this);

			textView.setText("修改内容" + list.get(m).getType());
			textView.setWidth(54);
			tableRow.addView(textView);
			// "".equals(null) is false, so a null old value passes the first test and fails the
			// second; both null and "" show "原信息：无".
			if(!"".equals(list.get(m).getOld())&&list.get(m).getOld()!=null){
				textView2.setText("原信息：" + list.get(m).getOld());
			}else{
				textView2.setText("原信息：无");
			}
			
			textView2.setWidth(50);
			tableRow2.addView(textView2);
			// Same rule as the old value: null or empty new info shows "修改后信息：无".
			if(!"".equals(list.get(m).getNews())&&list.get(m).getNews()!=null){
				textView3.setText("修改后信息：" + list.get(m).getNews());
			}else{
				textView3.setText("修改后信息：无");
			}
			
			textView3.setWidth(68);
			tableRow3.addView(textView3);
			
			textView4.setText("修改人：" + list.get(m).getXiugairen());
			textView4.setWidth(54);
			tableRow4.addView(textView4);
			
			// Keeps only the first ten characters of addtime; a value shorter than ten characters
			// throws StringIndexOutOfBoundsException, which is not a JSONException and so is not
			// caught in onCreate.
			textView5.setText("修改时间：" + list.get(m).getAddtime().substring(0,10));
			textView5.setWidth(54);
			tableRow5.addView(textView5);
			
			image.setBackgroundResource(R.drawable.xinxitiao);
			tableRow6.addView(image);
			

			list_xiugaijilu.addView(tableRow, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_xiugaijilu.addView(tableRow2, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_xiugaijilu.addView(tableRow3, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_xiugaijilu.addView(tableRow4, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_xiugaijilu.addView(tableRow5, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			list_xiugaijilu.addView(tableRow6, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}
	
	// 基本信息
	public void jiben() throws JSONException {
		String result = "";// 定义返回值
		//获取身份证号
		SharedPreferences sharedPre = getSharedPreferences("info", Context.MODE_PRIVATE);
		String user_IDCard = sharedPre.getString("IDCard","");
		//url
		String requestUrl = "http://203.0.113.10:8080/app/LoginServlet";
		// 建立请求参数的map
		Map<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "jibenxinxi");// 操作指令
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool
					.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new JSONException(e1.toString());
		}
		// Unlike the other fetch methods, the reply here is a single JSON object, not an array.
		JSONObject json = new JSONObject(result);
		// When response is anything other than "success", the TextViews keep whatever the layout
		// gave them.
		if ("success".equals(json.getString("response"))) {
			// getString throws JSONException for a missing key, which aborts the method before any
			// TextView is set.
			String name1 = json.getString("name");
			String IDCard1 = json.getString("IDCard");
			String danwei1 = json.getString("danwei");
			String guding_tel1 = json.getString("guding_tel");
			String tel1 = json.getString("tel");
			String zhicheng1 = json.getString("zhicheng");
			String sheng1 = json.getString("sheng");
			String shi1 = json.getString("shi");
			String xian1 = json.getString("xian");
			
			zhicheng.setText(zhicheng1);
			tel.setText(tel1);
			guding_tel.setText(guding_tel1);
			danwei.setText(danwei1);
			// Joins the three region parts with dashes, e.g. sheng "A", shi "B", xian "C" shows
			// "A—B—C".
			quhua.setText(sheng1+"—"+shi1+"—"+xian1);
			IDCard.setText(IDCard1);
			name.setText(name1);
		}
	}
	/**
	 * The seven TextViews are looked up inside the jiben table; the four list tables are looked up
	 * in the whole content view.
	 */
	public void init(){
		jiben = (TableLayout)findViewById(R.id.jiben);
		zhicheng = (TextView)jiben.findViewById(R.id.zhicheng);
		tel = (TextView)jiben.findViewById(R.id.tel);
		guding_tel = (TextView)jiben.findViewById(R.id.guding_tel);
		danwei = (TextView)jiben.findViewById(R.id.danwei);
		quhua = (TextView)jiben.findViewById(R.id.quhua);
		IDCard = (TextView)jiben.findViewById(R.id.IDCard);
		name = (TextView)jiben.findViewById(R.id.name);
		
		
		list_xiugaijilu = (TableLayout)findViewById(R.id.list_xiugaijilu);
		list_jiaoyujilu = (TableLayout)findViewById(R.id.list_jiaoyujilu);
		list_kaoshitongguo = (TableLayout)findViewById(R.id.list_kaoshitongguo);
		list_fapiaoxinxi = (TableLayout)findViewById(R.id.list_fapiaoxinxi);
	}
	//重写返回键
	@Override  
    public void onBackPressed() {  
        // Closes this screen, then opens a home screen chosen by area.
        super.onBackPressed();    
        finish();
       //跳转到首页
		if(72<=Integer.parseInt(area)&&Integer.parseInt(area)<=114){//区域编号72到114跳转到另一个主页面
			Intent intent = new Intent();
			intent.setClass(HuiyuanxinxiActivity.this, HdZjk_MainActivity.class);
			startActivity(intent);	
		}else{
			Intent intent = new Intent();
			intent.setClass(HuiyuanxinxiActivity.this, MainActivity.class);
			startActivity(intent);	
		}  
    }
}
