/*
 * Holds one exam question: id, question type and its explanation, the stem, four option texts A to
 * D, and the correct answer. Each is a String with a plain getter and setter.
 */
package com.example.bean;

/**
 * 考试试题
 */
public class exam_ti {

	//试题id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;

	//题型
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	private String type;

	//题型说明
	public String getType_shuoming() {
		return type_shuoming;
	}
	public void setType_shuoming(String type_shuoming) {
		this.type_shuoming = type_shuoming;
	}
	private String type_shuoming;

	//题目
	public String getTimu() {
		return timu;
	}
	public void setTimu(String timu) {
		this.timu = timu;
	}
	private String timu;

	//选项A
	public String getA() {
		return a;
	}
	public void setA(String a) {
		this.a = a;
	}
	private String a;

	//选项B
	public String getB() {
		return b;
	}
	public void setB(String b) {
		this.b = b;
	}
	private String b;

	//选项C
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	private String c;

	//选项D
	public String getD() {
		return d;
	}
	public void setD(String d) {
		this.d = d;
	}
	private String d;

	//正确答案
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	/**
	 * Kept exactly as received. Nothing here checks that it names one of the four options, so any
	 * grading has to compare against this raw text.
	 */
	private String answer;

}
