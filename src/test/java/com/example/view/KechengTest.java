package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.dacijiaoyu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KechengTest extends Jichu {

	@Test
	public void kaitongkechengLieChuZaiShouXuexika() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		HdZjk_kaitongkechengActivity kt = kaiqi(zhuye, R.id.kaitongkecheng, HdZjk_kaitongkechengActivity.class);
		Spinner shangpin = (Spinner) kt.findViewById(R.id.shangpin);
		assertEquals(3, shangpin.getCount());
		assertEquals("2024年度继续教育学习卡单价:180元", shangpin.getItemAtPosition(2));
	}

	@Test
	public void jiaRuGouwucheZaiJiaTongYiZhangBeiJuJue() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		WangshanggoukaActivity gouka = kaiqi(zhuye, R.id.wangshanggouka, WangshanggoukaActivity.class);
		dianji(gouka, R.id.jiarugouwuche);
		assertEquals("添加成功", toast());
		((Spinner) gouka.findViewById(R.id.shangpin)).setSelection(1);
		xianshi();
		dianji(gouka, R.id.jiarugouwuche);
		assertEquals("该学习卡已在购物车中", toast());
	}

	@Test
	public void gouwucheZongjiaYuShanchu() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		dianji(kaiqi(zhuye, R.id.wangshanggouka, WangshanggoukaActivity.class), R.id.jiarugouwuche);
		GouwucheActivity gouwuche = qidong(GouwucheActivity.class, null);
		String liebiao = wenzi(gouwuche, R.id.gouwuche);
		assertTrue(liebiao, liebiao.contains("2026年度继续教育学习卡") && liebiao.contains("2025年度继续教育学习卡"));
		assertEquals("400", ((TextView) gouwuche.findViewById(R.id.zongjia)).getText().toString());
		zhao(gouwuche.findViewById(R.id.gouwuche), Button.class).get(0).performClick();
		assertEquals("删除成功", toast());
		GouwucheActivity zaici = jieshou(GouwucheActivity.class);
		assertEquals("200", ((TextView) zaici.findViewById(R.id.zongjia)).getText().toString());
	}

	@Test
	public void kaikejiluLieChuGoumaiHuoZanwuJilu() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		HdZjk_kaikejiluActivity jilu = kaiqi(zhuye, R.id.kaikejilu, HdZjk_kaikejiluActivity.class);
		String liebiao = wenzi(jilu, R.id.kaikejilu);
		assertTrue(liebiao, liebiao.contains("消费金额：200") && liebiao.contains("课程开通年度:2026"));
		denglu(WANGWU, "王五", MainActivity.class);
		assertEquals("暂无记录|", wenzi(qidong(HdZjk_kaikejiluActivity.class, null), R.id.kaikejilu));
	}

	@Test
	public void huiyuanxinxiWuGeBiaoqianDouYouNeirong() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		HuiyuanxinxiActivity xinxi = kaiqi(zhuye, R.id.huiyuanxinxi, HuiyuanxinxiActivity.class);
		assertEquals("河北省—石家庄市—长安区", ((TextView) xinxi.findViewById(R.id.quhua)).getText().toString());
		assertEquals("石家庄市第一中学", ((TextView) xinxi.findViewById(R.id.danwei)).getText().toString());
		assertTrue(wenzi(xinxi, R.id.list_jiaoyujilu).contains("学习年限：2026"));
		assertTrue(wenzi(xinxi, R.id.list_fapiaoxinxi).contains("申请金额：|50元"));
		TabHost tab = (TabHost) xinxi.findViewById(R.id.mytab);
		tab.setCurrentTabByTag("five");
		assertEquals(R.id.xiugai1, tab.getCurrentView().getId());
		tab.setCurrentTabByTag("three");
		assertEquals(R.id.kaoshitongguo1, tab.getCurrentView().getId());
	}

	@Test
	public void xiugaiXinxiBaoCunBingJiLu() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		XinxixiugaiActivity xiugai = kaiqi(zhuye, R.id.xinxixiugai, XinxixiugaiActivity.class);
		assertEquals("13987654321", ((EditText) xiugai.findViewById(R.id.tel)).getText().toString());
		tian(xiugai, R.id.tel, "1398765432");
		dianji(xiugai, R.id.queren_registe);
		assertEquals("手机号码输入错误", toast());
		tian(xiugai, R.id.danwei, "石家庄市第二中学");
		tian(xiugai, R.id.tel, "13911112222");
		dianji(xiugai, R.id.queren_registe);
		assertEquals("修改成功", toast());
		jieshou(MainActivity.class);
		String jilu = wenzi(qidong(HuiyuanxinxiActivity.class, null), R.id.list_xiugaijilu);
		assertTrue(jilu, jilu.contains("修改内容工作单位|原信息：石家庄市第一中学|修改后信息：石家庄市第二中学|修改人：李四"));
		assertTrue(jilu, jilu.contains("修改内容手机号码|原信息：13987654321|修改后信息：13911112222"));
	}

	@Test
	public void duanwangShiGeYemianTishiBuBengkui() {
		MainActivity zhuye = denglu(LISI, "李四", MainActivity.class);
		fuwuqi.tingzhi();
		kaiqi(zhuye, R.id.wangshanggouka, WangshanggoukaActivity.class);
		assertEquals(SHIBAI, toast());
		kaiqi(zhuye, R.id.gouwuche, GouwucheActivity.class);
		kaiqi(zhuye, R.id.huiyuanxinxi, HuiyuanxinxiActivity.class);
		qidong(HdZjk_kaitongkechengActivity.class, null);
		XinxixiugaiActivity xiugai = kaiqi(zhuye, R.id.xinxixiugai, XinxixiugaiActivity.class);
		ShadowToast.reset();
		tian(xiugai, R.id.tel, "13911112222");
		dianji(xiugai, R.id.queren_registe);
		assertEquals(SHIBAI, toast());
	}
}
