/*
 * Carries one record's fields as unchecked Strings with plain getters and setters. Unset fields
 * stay null.
 */
package com.example.bean;

/**
 * 继续教育记录
 */
public class Jiaoyujilu {

	//年份
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	private String year;
	
	//学分
	public String getLearntime() {
		return learntime;
	}
	public void setLearntime(String learntime) {
		this.learntime = learntime;
	}
	/**
	 * Nothing ties learntime to xuexitime; each is set on its own.
	 */
	private String learntime;
	
	//学习时长
	public String getXuexitime() {
		return xuexitime;
	}
	public void setXuexitime(String xuexitime) {
		this.xuexitime = xuexitime;
	}
	private String xuexitime;
	
	//分数
	public String getFenshu() {
		return fenshu;
	}
	public void setFenshu(String fenshu) {
		this.fenshu = fenshu;
	}
	/**
	 * The score is text, so parse it before any numeric comparison, since "100" sorts before "90"
	 * as a string.
	 */
	private String fenshu;
	
	//访问状态
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	private String response;
	
}
