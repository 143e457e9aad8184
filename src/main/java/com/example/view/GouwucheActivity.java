/*
 * Loads the logged-in user's cart from the server and draws each item as a block of table rows
 * with its own delete button. It then shows the total of price times count. onCreate relaxes the
 * StrictMode thread policy first because biaoge makes its HTTP GET on the main thread, then init
 * binds the views that biaoge fills. Deleting an item sends a second request, and on success this
 * activity restarts so the list and total are rebuilt from the server. The checkout button only
 * shows a toast.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.bean.Gouwuche;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GouwucheActivity extends Activity {
	private Button jiesuan;
    private TextView zongjia;
    private TableLayout gouwuche;
    /**
     * Running total of value*count over all cart items, added to only in biaoge.
     */
    private int sum;	
    /**
     * Every item id followed by a comma; for example, ids 3 and 7 give "3,7,".
     */
    private String ids="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daci_gouwuche);
		// A permitAll policy lets the synchronous network requests in this activity run on the
		// main thread.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		// init must run before biaoge, because biaoge writes into the views that init looks up.
		init();
		biaoge();
		jiesuan.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Toast.makeText(GouwucheActivity.this, "功能正在开发中", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
    public void init(){
    	jiesuan=(Button) findViewById(R.id.jiesuan);
    	zongjia=(TextView) findViewById(R.id.zongjia);
    	gouwuche=(TableLayout) findViewById(R.id.gouwuche);
    }

    public void biaoge(){
    	String result="";
    	SharedPreferences sharedPre = getSharedPreferences("info", MODE_PRIVATE);
    	// The IDCard saved in "info" decides whose cart is fetched; if none is stored, an empty
    	// string is sent.
    	String user_IDCard = sharedPre.getString("IDCard", "");
		String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
		Map<String,String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("action", "gouwuche");		
		requestDataMap.put("IDCard", user_IDCard);
		try {
			result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(GouwucheActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// The response body is parsed as a JSON array of Gouwuche objects, and all columns stretch
		// so each row spans the table width.
		List<Gouwuche> list = JSON.parseArray(result, Gouwuche.class);
		gouwuche.setStretchAllColumns(true);
		for(int i=0;i<list.size();i++){
			ids +=list.get(i).getId().toString()+",";
			
			TableRow tableRow1 = new TableRow(this);  	    
		    TableRow tableRow2 = new TableRow(this);
		    TableRow tableRow3 = new TableRow(this);
		    TableRow tableRow4 = new TableRow(this);
		    TableRow tableRow5 = new TableRow(this);
		    TextView textView1= new TextView(this);
		    TextView textView2= new TextView(this);
		    TextView textView3= new TextView(this);
		    TextView textView4= new TextView(this);
		    Button button= new Button(this);
		    ImageView image=new ImageView(this);
		    ImageView image1=new ImageView(this);
		    textView1.setText(list.get(i).getTitle().toString());
		    tableRow1.addView(textView1);
		    textView2.setText("下单日期："+list.get(i).getAddtime().toString());
		    tableRow2.addView(textView2);
		    textView3.setText("数量："+list.get(i).getCount());
		    tableRow3.addView(textView3);
		    textView4.setText("价格："+list.get(i).getValue());
		    tableRow4.addView(textView4);
		    
		    // Worked example: items (value 30, count 2) and (value 15, count 1) give sum 30*2 +
		    // 15*1 = 75.
		    int price=list.get(i).getValue();
			int count=list.get(i).getCount();
			sum=sum+price*count;
			
		    // The item id travels on the button's tag, so each listener reads back which cart
		    // entry to delete.
		    button.setTag(list.get(i).getId());
		    button.setBackgroundResource(R.drawable.shanchudingdan);
		    button.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
		    		String id=v.getTag().toString();
		    		String result="";
					String requestUrl = "http://203.0.113.10:8080/daciedu/LoginServlet";
					Map<String,String> requestDataMap = new HashMap<String, String>();
					requestDataMap.put("action", "gouwuche_shanchu");		
					requestDataMap.put("id", ""+id);
					try {
						result = NetTool.sendGetRequest(requestUrl, requestDataMap, "utf-8");//发送请求获得返回值
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(GouwucheActivity.this, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					} 
					try{
						JSONObject json=new JSONObject(result);
						// Only a "success" response is acted on. Starting a fresh instance and
						// finishing this one reloads the cart with sum and ids reset.
						if("success".equals(json.getString("response"))){
							Toast.makeText(GouwucheActivity.this, json.getString("reason"), Toast.LENGTH_SHORT).show();		
							startActivity(new Intent(GouwucheActivity.this,GouwucheActivity.class));
							GouwucheActivity.this.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
		    		
		    	}
		    });
		    // The delete button sits on the same row as the price.
		    tableRow4.addView(button);
		    
		    image.setBackgroundResource(R.drawable.xinxitiao);
		    image1.setBackgroundResource(R.drawable.xinxitiao);
		    tableRow5.addView(image);
		    tableRow5.addView(image1);
					    
		    gouwuche.addView(tableRow1, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		    gouwuche.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		    gouwuche.addView(tableRow3, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		    gouwuche.addView(tableRow4, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		    gouwuche.addView(tableRow5, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Set once after the loop; for an empty cart it shows 0.
		zongjia.setText(sum+"");
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GouwucheActivity.this.finish();
		Intent intent = new Intent();
		intent.setClass(GouwucheActivity.this, MainActivity.class);
		startActivity(intent);
	}
}
