/*
 * Holds one passed-exam record: year, score, exam time and course name. All are unchecked Strings,
 * so the score must be parsed before it can be compared.
 */
package com.example.bean;

/**
 * 考试通过记录
 */
public class Kaoshitongguo {

	//年份
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	private String year;

	//考试分数
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	private String grade;

	//考试时间
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	private String addtime;

	//考试课程
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	private String cname;

}
