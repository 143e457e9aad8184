package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dacijiaoyu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FapiaoTest extends Jichu {

	@Test
	public void wuKeKaiJineShiTishiYuanyin() {
		MainActivity zhuye = denglu(WANGWU, "王五", MainActivity.class);
		dianji(zhuye, R.id.suoqufapiao);
		assertEquals("暂无可开发票金额", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void dianzifapiaoTijiaoHouJiluBingJianShaoKeKaiJine() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		SuoqufapiaoActivity leixing = kaiqi(zhuye, R.id.suoqufapiao, SuoqufapiaoActivity.class);
		assertEquals("200", leixing.getIntent().getStringExtra("value"));
		DzfapiaoxinxiActivity biaodan = kaiqi(leixing, R.id.xiayibu, DzfapiaoxinxiActivity.class);
		assertEquals("可开发票金额：200元", ((TextView) biaodan.findViewById(R.id.value)).getText().toString());
		tian(biaodan, R.id.taitou, "邯郸市财政局");
		tian(biaodan, R.id.jine, "120");
		tian(biaodan, R.id.youxiang, "zs@example.com");
		QrdzfapiaoxinxiActivity queren = kaiqi(biaodan, R.id.xiayibu, QrdzfapiaoxinxiActivity.class);
		assertEquals("120", ((TextView) queren.findViewById(R.id.jine)).getText().toString());
		biaodan = kaiqi(queren, R.id.shangyibu, DzfapiaoxinxiActivity.class);
		assertEquals("邯郸市财政局", ((EditText) biaodan.findViewById(R.id.taitou)).getText().toString());
		queren = kaiqi(biaodan, R.id.xiayibu, QrdzfapiaoxinxiActivity.class);
		kaiqi(queren, R.id.tijiao, SucfapiaoActivity.class);
		assertTrue(wenzi(qidong(HuiyuanxinxiActivity.class, null), R.id.list_fapiaoxinxi).contains("申请金额：|120元|邮寄范围：|电子发票"));
		assertEquals("80", kaiqi(zhuye, R.id.suoqufapiao, SuoqufapiaoActivity.class).getIntent().getStringExtra("value"));
	}

	@Test
	public void zhizhifapiaoTijiaoHouJianShaoKeKaiJine() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		SuoqufapiaoActivity leixing = kaiqi(zhuye, R.id.suoqufapiao, SuoqufapiaoActivity.class);
		dianji(leixing, R.id.zzfp);
		ZzfapiaoxinxiActivity biaodan = kaiqi(leixing, R.id.xiayibu, ZzfapiaoxinxiActivity.class);
		assertEquals("可开发票金额：150元", ((TextView) biaodan.findViewById(R.id.value)).getText().toString());
		tian(biaodan, R.id.taitou, "石家庄市第一中学");
		tian(biaodan, R.id.jine, "100");
		tian(biaodan, R.id.youjidizhi, "石家庄市长安区中山路1号");
		tian(biaodan, R.id.shoujianren, "李四");
		QrzzfapiaoxinxiActivity queren = kaiqi(biaodan, R.id.xiayibu, QrzzfapiaoxinxiActivity.class);
		assertEquals("石家庄市长安区中山路1号", ((TextView) queren.findViewById(R.id.youjidizhi)).getText().toString());
		biaodan = kaiqi(queren, R.id.shangyibu, ZzfapiaoxinxiActivity.class);
		assertEquals("李四", ((EditText) biaodan.findViewById(R.id.shoujianren)).getText().toString());
		queren = kaiqi(biaodan, R.id.xiayibu, QrzzfapiaoxinxiActivity.class);
		kaiqi(kaiqi(queren, R.id.tijiao, SucfapiaoActivity.class), R.id.fanhuishouye, MainActivity.class);
		assertEquals("50", kaiqi(zhuye, R.id.suoqufapiao, SuoqufapiaoActivity.class).getIntent().getStringExtra("value"));
	}

	@Test
	public void duanwangShiTijiaoBuXianshiChenggong() {
		fuwuqi.tingzhi();
		dianji(qidong(QrdzfapiaoxinxiActivity.class, new Intent().putExtra("jine", "120")), R.id.tijiao);
		assertEquals(SHIBAI, toast());
		dianji(qidong(QrzzfapiaoxinxiActivity.class, new Intent().putExtra("jine", "100")), R.id.tijiao);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void fapiaoAnniuXianshiXiangqing() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		HuiyuanxinxiActivity xinxi = kaiqi(zhuye, R.id.huiyuanxinxi, HuiyuanxinxiActivity.class);
		zhao(xinxi.findViewById(R.id.list_fapiaoxinxi), Button.class).get(0).performClick();
		String xiangqing = wenzi(jieshou(FapiaoxinxiActivity.class), R.id.xiangqing);
		assertTrue(xiangqing, xiangqing.contains("发票类型：|电子发票|") && xiangqing.contains("金额：|50|"));
	}

	@Test
	public void kuaidifeiZhifuWeiFukuanShiTishi() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		SuoqufapiaoActivity leixing = kaiqi(zhuye, R.id.suoqufapiao, SuoqufapiaoActivity.class);
		dianji(leixing, R.id.zzfp);
		GoumaikuaidiActivity kuaidi = kaiqi(leixing, R.id.goumai, GoumaikuaidiActivity.class);
		dianji(kuaidi, R.id.shiyuan);
		ZhifufangshiActivity zhifu = kaiqi(kuaidi, R.id.jiesuan, ZhifufangshiActivity.class);
		assertEquals("10元", ((TextView) zhifu.findViewById(R.id.zongjine)).getText().toString());
		assertEquals("京津冀以外快递：10元", ((TextView) zhifu.findViewById(R.id.miaoshu)).getText().toString());
		dianji(zhifu, R.id.zhifu);
		assertEquals("支付服务不可用，未付款", toast());
		fuwuqi.zhifuChenggong(true);
		kaiqi(zhifu, R.id.zhifu, HdZjk_MainActivity.class);
		assertEquals("支付成功", toast());
	}
}
