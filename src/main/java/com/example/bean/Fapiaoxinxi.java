/*
 * Plain holder for one invoice request record: id, request date, amount, mailing scope, processing
 * date and courier tracking number. Each is a String with a getter and setter that do no checking
 * or conversion.
 */
package com.example.bean;

/**
 * 发票信息
 */
public class Fapiaoxinxi {

	//发票id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;

	//申请日期
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	private String addtime;

	//申请金额
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * The amount is stored as text, so callers must parse it before doing any arithmetic with it.
	 */
	private String value;

	//邮寄范围
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	private String method;

	//处理日期
	public String getDealtime() {
		return dealtime;
	}
	public void setDealtime(String dealtime) {
		this.dealtime = dealtime;
	}
	private String dealtime;

	//快递单号
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	private String orderid;

}
