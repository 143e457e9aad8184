/*
 * Robolectric tests of login, registration and both home menus, run through Jichu's helpers. Each
 * test opens a page, fills in fields, clicks, then checks the toast text and which activity was
 * started next. They cover routing by area, the order of form checks, the remember-name check box,
 * registering a new ID card, every home-menu button and the double-Back exit hint.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.dacijiaoyu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DengluTest extends Jichu {

	@Test
	public void hdzjkYonghuDengluJinHdZjkZhuyeBingJiZhuXingming() {
		LoginActivity login = qidong(LoginActivity.class, null);
		tian(login, R.id.IDcard_text, ZHANGSAN);
		tian(login, R.id.name_text, "张三");
		((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
		// The check box ticked just above is what the final assertion depends on: a fresh login
		// page must show the stored name.
		dianji(login, R.id.login);
		assertEquals("欢迎张三回来", toast());
		jieshou(HdZjk_MainActivity.class);
		LoginActivity zaici = qidong(LoginActivity.class, null);
		assertEquals("张三", ((EditText) zaici.findViewById(R.id.name_text)).getText().toString());
	}

	@Test
	public void qitaQuyuYonghuDengluJinMainActivity() {
		denglu(LISI, "李四", MainActivity.class);
		assertEquals("欢迎李四回来", toast());
	}

	@Test
	public void kongZiduanHeCuoWuXingmingBeiJuJue() {
		LoginActivity login = qidong(LoginActivity.class, null);
		dianji(login, R.id.login);
		assertEquals("身份证号不能为空", toast());
		tian(login, R.id.IDcard_text, ZHANGSAN);
		dianji(login, R.id.login);
		assertEquals("真实姓名不能为空", toast());
		tian(login, R.id.name_text, "李四");
		// A known ID card with the wrong name must be refused with a message, and the next
		// assertion confirms that no page was started.
		dianji(login, R.id.login);
		assertEquals("姓名与身份证号不符", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void zhuceHouXinYonghuKeDenglu() {
		LoginActivity login = qidong(LoginActivity.class, null);
		RegistActivity zhuce = kaiqi(login, R.id.register_text, RegistActivity.class);
		dianji(zhuce, R.id.queren_registe);
		assertEquals("身份证号不能为空", toast());
		tian(zhuce, R.id.IDCard, ZHANGSAN);
		dianji(zhuce, R.id.queren_registe);
		assertEquals("真实姓名不能为空", toast());
		tian(zhuce, R.id.name, "赵六");
		dianji(zhuce, R.id.queren_registe);
		// The first ID card is already registered, so the duplicate message is expected before a
		// new ID card is tried.
		assertEquals("该身份证号已注册", toast());

		tian(zhuce, R.id.IDCard, "130702199104040044");
		tian(zhuce, R.id.danwei, "张家口市税务局");
		tian(zhuce, R.id.tel, "13700001111");
		((Spinner) zhuce.findViewById(R.id.spinner_quhua)).setSelection(3);
		// With the fourth district chosen above (index 3), the final login expects this user to
		// land on HdZjk_MainActivity.
		dianji(zhuce, R.id.queren_registe);
		assertEquals("注册成功，请登录", toast());
		// Success closes the registration page rather than opening another one.
		assertTrue(zhuce.isFinishing());
		denglu("130702199104040044", "赵六", HdZjk_MainActivity.class);
	}

	@Test
	public void hdzjkZhuyeAnniuDakaiGeYemian() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		anniu(zhuye, R.id.kaitongkecheng, HdZjk_kaitongkechengActivity.class);
		anniu(zhuye, R.id.jixujiaoyu, JixujiaoyuActivity.class);
		anniu(zhuye, R.id.huiyuanxinxi, HuiyuanxinxiActivity.class);
		anniu(zhuye, R.id.xinxixiugai, XinxixiugaiActivity.class);
		anniu(zhuye, R.id.kaikejilu, HdZjk_kaikejiluActivity.class);
		anniu(zhuye, R.id.kaoshixitong, KaoshixitongActivity.class);
		anniu(zhuye, R.id.tuichuxitong, LoginActivity.class);
		// A single Back press is checked only for the exit hint toast.
		zhuye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
	}

	@Test
	public void qitaZhuyeAnniuDakaiGeYemian() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		anniu(zhuye, R.id.wangshanggouka, WangshanggoukaActivity.class);
		anniu(zhuye, R.id.gouwuche, GouwucheActivity.class);
		anniu(zhuye, R.id.jixujiaoyu, JixujiaoyuActivity.class);
		anniu(zhuye, R.id.huiyuanxinxi, HuiyuanxinxiActivity.class);
		anniu(zhuye, R.id.xinxixiugai, XinxixiugaiActivity.class);
		anniu(zhuye, R.id.kaoshixitong, KaoshixitongActivity.class);
		anniu(zhuye, R.id.tuichuxitong, LoginActivity.class);
		zhuye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
	}

	//点击按钮，核对打开的页面
	private static void anniu(Activity zhuye, int id, Class<?> cls) {
		dianji(zhuye, id);
		// getNextStartedActivity removes the intent it returns, so each check sees the page
		// started by this click, in click order.
		assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
