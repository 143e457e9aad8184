/*
 * Holds one study card offered for sale: its id, title and unit price. All are Strings, so the
 * price must be parsed before it can be summed.
 */
package com.example.bean;

/**
 * 在售学习卡
 */
public class News {

	//学习卡id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;

	//学习卡名称
	public String getSellcard_title() {
		return sellcard_title;
	}
	public void setSellcard_title(String sellcard_title) {
		this.sellcard_title = sellcard_title;
	}
	private String sellcard_title;

	//单价
	public String getSellcard_value() {
		return sellcard_value;
	}
	public void setSellcard_value(String sellcard_value) {
		this.sellcard_value = sellcard_value;
	}
	private String sellcard_value;

}
