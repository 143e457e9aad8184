/*
 * Holds one course or lecture row parsed from server JSON: response status, id, title, course
 * name, hours and teacher, all Strings. KaoshixitongActivity reads response on the first parsed
 * element to detect an empty year. The course lists read id, cname and hours.
 */
package com.example.bean;

/**
 * 继续教育课程
 */
public class Xuexi {

	//访问状态
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	private String response;

	//课程id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;

	//标题
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String name;

	//课程名称
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	private String cname;

	//课时
	public String getHours() {
		return hours;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	private String hours;

	//主讲教师
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	private String teacher;

}
