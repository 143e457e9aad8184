package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dacijiaoyu.R;
import com.example.stubs.Fuwuqi;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 测试共用：每个测试启动一个新的服务器替身，App 经 http.proxyHost/http.proxyPort 连到它。 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jichu {
	static final String ZHANGSAN = "130402198001010011"; // 区域80：HdZjk_MainActivity
	static final String LISI = "130102198502020022";     // 区域1：MainActivity
	static final String WANGWU = "130104199003030033";   // 区域2，未购卡
	static final String SHIBAI = "连接服务器失败，请稍后再试";
	protected Fuwuqi fuwuqi;

	@Before
	public void qidongFuwuqi() throws Exception {
		fuwuqi = Fuwuqi.qidong(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(fuwuqi.duankou()));
	}

	@After
	public void tingzhiFuwuqi() {
		fuwuqi.tingzhi();
	}

	protected static void xianshi() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T qidong(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		xianshi();
		return a;
	}

	/** 取出下一个被打开的页面，核对它的类并启动它。 */
	protected static <T extends Activity> T jieshou(Class<T> cls) {
		Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return qidong(cls, intent);
	}

	protected static void dianji(Activity a, int id) {
		a.findViewById(id).performClick();
		xianshi();
	}

	/** 点击按钮，并接着启动它打开的页面。 */
	protected static <T extends Activity> T kaiqi(Activity a, int id, Class<T> cls) {
		dianji(a, id);
		return jieshou(cls);
	}

	protected static void tian(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 经登录页面登录，返回打开的主页面。 */
	protected static <T extends Activity> T denglu(String card, String name, Class<T> zhuye) {
		LoginActivity login = qidong(LoginActivity.class, null);
		tian(login, R.id.IDcard_text, card);
		tian(login, R.id.name_text, name);
		dianji(login, R.id.login);
		return jieshou(zhuye);
	}

	/** 页面上全部文字，用 | 隔开。 */
	protected static String wenzi(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(wenzi(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** root 之下某类的全部视图。 */
	protected static <T extends View> List<T> zhao(View root, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		if (cls.isInstance(root)) {
			list.add(cls.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				list.addAll(zhao(((ViewGroup) root).getChildAt(i), cls));
			}
		}
		return list;
	}

	protected static String wenzi(Activity a, int id) {
		return wenzi(a.findViewById(id));
	}
}
