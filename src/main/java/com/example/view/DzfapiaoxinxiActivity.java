/*
 * Shows the invoice amount passed in under "value" and refills the form from any earlier answers
 * in the extras. On Next it packs the amount and every field into a bundle for the confirmation
 * page. ziduan and shuru are parallel arrays read by index in both directions, so they must keep
 * the same length and order. ZzfapiaoxinxiActivity swaps them, the layout and the target page.
 */
package com.example.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dacijiaoyu.R;

/**
 * 填写电子发票信息
 */
public class DzfapiaoxinxiActivity extends Activity {
	//布局、表单字段名与对应输入框、确认页面（纸质发票页面沿用本页，只换这几项）
	protected int buju = R.layout.daci_dzfapiaoxinxi;
	protected String[] ziduan = {"taitou", "jine", "youxiang", "shoujihao", "gerenyaoqiu"};
	protected int[] shuru = {R.id.taitou, R.id.jine, R.id.youxiang, R.id.shoujihao, R.id.gerenyaoqiu};
	protected Class<?> queren = QrdzfapiaoxinxiActivity.class;
	private TextView value;
	private Button xiayibu;
	private String value1;
	private String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buju);
		value = (TextView) findViewById(R.id.value);
		xiayibu = (Button) findViewById(R.id.xiayibu);
		area = getSharedPreferences("info", MODE_PRIVATE).getString("area", "");
		//从确认页面返回时带回已填写的内容
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getString returns null for keys that are absent, so on a first visit the boxes
		// simply start empty.
		value1 = bundle.getString("value");
		value.setText("可开发票金额：" + value1 + "元");
		for (int i = 0; i < ziduan.length; i++) {
			((EditText) findViewById(shuru[i])).setText(bundle.getString(ziduan[i]));
		}
		xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("value", value1);
				for (int i = 0; i < ziduan.length; i++) {
					bundle.putString(ziduan[i], ((EditText) findViewById(shuru[i])).getText().toString());
				}
				Intent intent = new Intent(DzfapiaoxinxiActivity.this, queren);
				intent.putExtras(bundle);
				// Finishing before starting removes this page from the back stack, so the
				// confirmation page holds the only copy of the answers.
				DzfapiaoxinxiActivity.this.finish();
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The range is inclusive: area 114 opens HdZjk_MainActivity, while 115 opens MainActivity.
		boolean hdzjk = 72 <= Integer.parseInt(area) && Integer.parseInt(area) <= 114;
		startActivity(new Intent(this, hdzjk ? HdZjk_MainActivity.class : MainActivity.class));
	}
}
