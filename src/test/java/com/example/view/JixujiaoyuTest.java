package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dacijiaoyu.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class JixujiaoyuTest extends Jichu {

	@Test
	public void xuanNianduLieChuKecheng() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		JixujiaoyuActivity jx = kaiqi(zhuye, R.id.jixujiaoyu, JixujiaoyuActivity.class);
		String kecheng = wenzi(jx, R.id.kecheng);
		assertTrue(kecheng, kecheng.contains("2026年度继续教育课程") && kecheng.contains("会计职业道德|8|刘老师"));
		((Spinner) jx.findViewById(R.id.niandu)).setSelection(1);
		xianshi();
		assertTrue(wenzi(jx, R.id.kecheng).startsWith("本地区本年度继续教育尚未开始，敬请关注！"));
		fuwuqi.tingzhi();
		((Spinner) jx.findViewById(R.id.niandu)).setSelection(0);
		xianshi();
		assertEquals(SHIBAI, toast());
	}

	@Test
	public void weiGoumaiNianduBuNengXuexi() {
		MainActivity zhuye = denglu(WANGWU, "王五", MainActivity.class);
		JixujiaoyuActivity jx = kaiqi(zhuye, R.id.jixujiaoyu, JixujiaoyuActivity.class);
		zhao(jx.findViewById(R.id.kecheng), Button.class).get(0).performClick();
		assertEquals("本年度还未激活，请先购买激活卡", toast());
	}

	@Test
	public void tingkeDaojishiHouGengxinXuexiShijian() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		JixujiaoyuActivity jx = kaiqi(zhuye, R.id.jixujiaoyu, JixujiaoyuActivity.class);
		zhao(jx.findViewById(R.id.kecheng), Button.class).get(0).performClick();
		Jixujiaoyu_xuexiActivity xuexi = jieshou(Jixujiaoyu_xuexiActivity.class);
		assertTrue(wenzi(xuexi, R.id.kecheng).startsWith("第一讲 职业道德概述"));
		zhao(xuexi.findViewById(R.id.kecheng), Button.class).get(1).performClick();
		ActivityController<Jixujiaoyu_startActivity> kongzhi = Robolectric.buildActivity(Jixujiaoyu_startActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		Jixujiaoyu_startActivity ting = kongzhi.get();
		xianshi();
		assertEquals("102", ting.getIntent().getStringExtra("id"));
		assertEquals("8", ting.getIntent().getStringExtra("hour"));
		assertEquals("张三学员，您好！", ((TextView) ting.findViewById(R.id.xingming)).getText().toString());
		assertEquals("已学习：90分钟", ((TextView) ting.findViewById(R.id.yixueshijian)).getText().toString());
		dianji(ting, R.id.gengxintingkeshijian);
		assertEquals("学习时间不足一分钟，不能更新", toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
		dianji(ting, R.id.gengxintingkeshijian);
		assertEquals("更新成功", toast());
		assertEquals("已学习：92分钟", ((TextView) ting.findViewById(R.id.yixueshijian)).getText().toString());
		assertEquals("本次已学习2分钟", ((TextView) ting.findViewById(R.id.yixue)).getText().toString());
		ting.onBackPressed();
		assertEquals("1", jieshou(Jixujiaoyu_xuexiActivity.class).getIntent().getStringExtra("id"));
		//页面销毁后计时器停止
		kongzhi.pause().stop().destroy();
		String daojishi = ((TextView) ting.findViewById(R.id.daojishi)).getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(daojishi, ((TextView) ting.findViewById(R.id.daojishi)).getText().toString());
	}
}
