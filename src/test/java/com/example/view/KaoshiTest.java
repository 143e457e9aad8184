package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.bean.exam_ti;
import com.example.dacijiaoyu.R;
import com.example.utils.NetTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KaoshiTest extends Jichu {

	@Test
	public void quanDuiTongguoBingJiluDuibiXianshiDaan() throws Exception {
		Kaoshixitong_datiActivity dati = jinRuKaoshi();
		List<exam_ti> timu = daan();
		//先点各题答案的末项，再倒序点多选题其余各项
		for (exam_ti t : timu) {
			zuoda(dati, t, t.getAnswer().substring(t.getAnswer().length() - 1));
		}
		for (exam_ti t : timu) {
			zuoda(dati, t, new StringBuilder(t.getAnswer()).reverse().substring(1));
		}
		Kaoshixitong_jieguoActivity jieguo = kaiqi(dati, R.id.jiaojuan, Kaoshixitong_jieguoActivity.class);
		assertEquals("100", ((TextView) jieguo.findViewById(R.id.fenshu)).getText().toString());
		assertEquals("考试通过", ((TextView) jieguo.findViewById(R.id.jieguo)).getText().toString());
		String duibi = wenzi(kaiqi(jieguo, R.id.chakan, Kaoshixitong_duibiActivity.class), R.id.timu);
		assertTrue(duibi, duibi.contains("正确答案：" + timu.get(0).getAnswer() + "|你选择的答案是：" + timu.get(0).getAnswer()));
		String tongguo = wenzi(qidong(HuiyuanxinxiActivity.class, null), R.id.list_kaoshitongguo);
		assertTrue(tongguo, tongguo.contains("考试分数：100|") && tongguo.contains("考试课程：会计职业道德"));
	}

	@Test
	public void buJigeWeiTongguoBuJilu() throws Exception {
		Kaoshixitong_datiActivity dati = jinRuKaoshi();
		List<exam_ti> timu = daan();
		for (int i = 1; i < 12; i++) {
			zuoda(dati, timu.get(i), timu.get(i).getAnswer());
		}
		Kaoshixitong_jieguoActivity jieguo = kaiqi(dati, R.id.jiaojuan, Kaoshixitong_jieguoActivity.class);
		assertEquals("55", ((TextView) jieguo.findViewById(R.id.fenshu)).getText().toString());
		assertEquals("考试未通过", ((TextView) jieguo.findViewById(R.id.jieguo)).getText().toString());
		String duibi = wenzi(kaiqi(jieguo, R.id.chakan, Kaoshixitong_duibiActivity.class), R.id.timu);
		assertTrue(duibi, duibi.contains("正确答案：" + timu.get(0).getAnswer() + "|未答|"));
		assertEquals("", wenzi(qidong(HuiyuanxinxiActivity.class, null), R.id.list_kaoshitongguo));
	}

	@Test
	public void duanwangShiBuXianshiChengjiChonghouZaiJiaojuan() throws Exception {
		Kaoshixitong_datiActivity dati = jinRuKaoshi();
		for (exam_ti t : daan()) {
			zuoda(dati, t, t.getAnswer());
		}
		fuwuqi.tingzhi();
		dianji(dati, R.id.jiaojuan);
		assertEquals("成绩记录失败，请重新交卷", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		qidong(Kaoshixitong_datiActivity.class, dati.getIntent());
		assertEquals(SHIBAI, toast());
		qidongFuwuqi();
		Kaoshixitong_jieguoActivity jieguo = kaiqi(dati, R.id.jiaojuan, Kaoshixitong_jieguoActivity.class);
		assertEquals("100", ((TextView) jieguo.findViewById(R.id.fenshu)).getText().toString());
	}

	@Test
	public void meiYouKaoshiDeNianduTishi() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		KaoshixitongActivity kaoshi = kaiqi(zhuye, R.id.kaoshixitong, KaoshixitongActivity.class);
		((Spinner) kaoshi.findViewById(R.id.niandu)).setSelection(2);
		xianshi();
		assertEquals("本年度暂无考试|", wenzi(kaoshi, R.id.kaoshi));
	}

	//从主页面经考试列表进入答题页面
	private static Kaoshixitong_datiActivity jinRuKaoshi() {
		HdZjk_MainActivity zhuye = denglu(ZHANGSAN, "张三", HdZjk_MainActivity.class);
		KaoshixitongActivity kaoshi = kaiqi(zhuye, R.id.kaoshixitong, KaoshixitongActivity.class);
		assertTrue(wenzi(kaoshi, R.id.kaoshi).startsWith("会计职业道德|"));
		zhao(kaoshi.findViewById(R.id.kaoshi), Button.class).get(0).performClick();
		return jieshou(Kaoshixitong_datiActivity.class);
	}

	//试题与标准答案
	private List<exam_ti> daan() throws Exception {
		Map<String, String> canshu = new HashMap<String, String>();
		canshu.put("action", "kaoshixitong_dati");
		canshu.put("id", "1");
		canshu.put("nian", "2026");
		return JSON.parseArray(NetTool.sendGetRequest("http://127.0.0.1:" + fuwuqi.duankou() + "/daciedu/LoginServlet", canshu, "utf-8"), exam_ti.class);
	}

	//按答案点选：单选、多选按字母，判断题 1 为对、0 为错
	private static void zuoda(Kaoshixitong_datiActivity dati, exam_ti t, String daan) {
		View tiban = dati.findViewById(Integer.parseInt(t.getId()));
		ViewGroup xuanxiang = (ViewGroup) ("2".equals(t.getType()) ? tiban.getParent() : tiban);
		for (char c : daan.toCharArray()) {
			int i = "3".equals(t.getType()) ? '1' - c : c - 'a';
			xuanxiang.getChildAt(i).performClick();
		}
	}
}
