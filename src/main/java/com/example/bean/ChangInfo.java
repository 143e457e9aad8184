/*
 * Holds one change record as plain string fields. The change type is stored as a display label,
 * not as its numeric code.
 */
package com.example.bean;

/**
 * 个人信息更改记录
 */
public class ChangInfo {

	//修改状态
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	private String response;
	//修改标志
	public String getType() {
		return type;
	}
	public void setType(String type) {
		// Parses the code as a decimal int, so a null or non-numeric value throws
		// NumberFormatException. A code outside 1 to 7 matches no case and leaves type unchanged;
		// for example, "8" keeps the earlier label, or null if none was set.
		switch (Integer.parseInt(type)){
		case 1:
			this.type = "姓名";
			break;
		case 2:
			this.type = "身份证";
			break;
		case 3:
			this.type = "工作单位";
			break;
		case 4:
			this.type = "固定电话";
			break;
		case 5:
			this.type = "手机号码";
			break;
		case 6:
			this.type = "行政区划";
			break;
		case 7:
			this.type = "职称";
			break;
		}
	}
	private String type;
	//旧数据
	public String getOld() {
		return old;
	}
	public void setOld(String old) {
		this.old = old;
	}
	private String old;
	//新数据
	public String getNews() {
		return news;
	}
	public void setNews(String news) {
		this.news = news;
	}
	private String news;
	//修改时间
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	private String addtime;
	//修改人
	public String getXiugairen() {
		return xiugairen;
	}
	public void setXiugairen(String xiugairen) {
		this.xiugairen = xiugairen;
	}
	private String xiugairen;
	
}
