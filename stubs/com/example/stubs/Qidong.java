// 宿主替身（stand-in for the app's host）：App 本该装在 Android 设备上，这里由 Robolectric 扮演设备。
// 它只做设备的那一份：启动服务器替身并把代理指向它，按清单里的启动页面打开 App，
// 打印屏幕上的文字，并把屏幕画成 target/qidong.png。给了 -Dcard 与 -Dname 时，再像用户一样登录一次。
// 运行：mvn test -Dtest=Qidong
package com.example.stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dacijiaoyu.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Qidong {

	@Test
	public void qidong() throws Exception {
		Fuwuqi fuwuqi = Fuwuqi.qidong(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(fuwuqi.duankou()));
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = dakai(intent);
		String card = System.getProperty("card"), name = System.getProperty("name");
		if (card != null && name != null) {
			((TextView) a.findViewById(R.id.IDcard_text)).setText(card);
			((TextView) a.findViewById(R.id.name_text)).setText(name);
			a.findViewById(R.id.login).performClick();
			// Unlike a device, which opens the next screen itself, Robolectric only records the
			// intent a started activity sends, so it is fetched here and opened by hand; null
			// means the login click started no activity.
			Intent next = Shadows.shadowOf(a).getNextStartedActivity();
			if (next != null) {
				a = dakai(next);
			}
		}
		fuwuqi.tingzhi();
	}

	private static Activity dakai(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View v = a.getWindow().getDecorView();
		StringBuilder sb = new StringBuilder();
		wenzi(v, sb);
		System.out.println("== " + cls.getSimpleName() + " ==\n" + sb);
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/qidong.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return a;
	}

	private static void wenzi(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				wenzi(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
