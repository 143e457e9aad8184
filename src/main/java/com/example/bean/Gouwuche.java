/*
 * Holds one shopping-cart entry. The id, item title and order date are Strings, while quantity and
 * price are ints that stay 0 until set. The setters store whatever they get, including negative
 * numbers.
 */
package com.example.bean;

/**
 * 购物车
 */
public class Gouwuche {

	//订单id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;

	//商品名称
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	private String title;

	//下单日期
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	private String addtime;

	//数量
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	private int count;

	//价格
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	private int value;

}
