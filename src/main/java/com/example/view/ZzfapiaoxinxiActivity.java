/*
 * Reuses every step of DzfapiaoxinxiActivity; only the four protected settings differ.
 */
package com.example.view;

import com.example.dacijiaoyu.R;

/**
 * 填写纸质发票信息（与电子发票页面相同，只是字段不同）
 */
public class ZzfapiaoxinxiActivity extends DzfapiaoxinxiActivity {

	/**
	 * The constructor runs after the parent's field initializers and before onCreate, so these
	 * values replace the defaults in time to be used.
	 */
	public ZzfapiaoxinxiActivity() {
		buju = R.layout.daci_zzfapiaoxinxi;
		ziduan = new String[] {"taitou", "jine", "shoujihao", "youjidizhi", "youbian", "beizhu", "shoujianren"};
		shuru = new int[] {R.id.taitou, R.id.jine, R.id.shoujihao, R.id.youjidizhi, R.id.youbian, R.id.beizhu, R.id.shoujianren};
		queren = QrzzfapiaoxinxiActivity.class;
	}
}
