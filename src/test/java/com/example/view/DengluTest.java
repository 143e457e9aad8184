package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.example.dacijiaoyu.R;

import org.junit.Test;

public class DengluTest extends Jichu {

	@Test
	public void hdzjkYonghuDengluJinHdZjkZhuyeBingJiZhuXingming() {
		LoginActivity login = qidong(LoginActivity.class, null);
		tian(login, R.id.IDcard_text, ZHANGSAN);
		tian(login, R.id.name_text, "张三");
		((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
		dianji(login, R.id.login);
		assertEquals("欢迎张三回来", toast());
		jieshou(HdZjk_MainActivity.class);
		LoginActivity zaici = qidong(LoginActivity.class, null);
		assertEquals("张三", ((EditText) zaici.findViewById(R.id.name_text)).getText().toString());
	}
}
