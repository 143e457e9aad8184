/*
 * Holds one card purchase record as a mutable bean. Every field, including amounts, counts, dates
 * and status flags, is a String with a plain getter and setter. No setter checks or converts its
 * input, so each value keeps whatever text the caller supplies, and any field never set stays
 * null. A response field carries the access status next to the record data.
 */
package com.example.bean;

/**
 * 购卡记录
 */
public class Goukajilu {

	//购买时间
	public String getGoumairiqi() {
		return goumairiqi;
	}
	public void setGoumairiqi(String goumairiqi) {
		this.goumairiqi = goumairiqi;
	}
	private String goumairiqi;
	/**
	 * id and shopcartid are separate fields; setting one does not set the other.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;
	//添加时间
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	/**
	 * Set apart from goumairiqi; neither value is derived from the other.
	 */
	private String addtime;
	public String getConsume_card_number() {
		return consume_card_number;
	}
	public void setConsume_card_number(String consume_card_number) {
		this.consume_card_number = consume_card_number;
	}
	private String consume_card_number;
	//金额
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Stored as text, so any arithmetic on the amount needs the caller to parse it first. Nothing
	 * here checks its format.
	 */
	private String value;
	//方式
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	private String method;
	public String getMethod_cishu() {
		return method_cishu;
	}
	public void setMethod_cishu(String method_cishu) {
		this.method_cishu = method_cishu;
	}
	private String method_cishu;
	public String getUserpid() {
		return userpid;
	}
	public void setUserpid(String userpid) {
		this.userpid = userpid;
	}
	private String userpid;
	//订单
	public String getDingdan() {
		return dingdan;
	}
	public void setDingdan(String dingdan) {
		this.dingdan = dingdan;
	}
	private String dingdan;
	//交易号
	public String getJiaoyi() {
		return jiaoyi;
	}
	public void setJiaoyi(String jiaoyi) {
		this.jiaoyi = jiaoyi;
	}
	private String jiaoyi;
	//付款人
	public String getBuyer_email() {
		return buyer_email;
	}
	public void setBuyer_email(String buyer_email) {
		this.buyer_email = buyer_email;
	}
	private String buyer_email;
	//领卡状态
	public String getGetCard() {
		return getCard;
	}
	public void setGetCard(String getCard) {
		this.getCard = getCard;
	}
	/**
	 * The status is a String, so callers must agree on its values; the bean imposes none.
	 */
	private String getCard;
	//购卡记录id
	public String getShopcartid() {
		return shopcartid;
	}
	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}
	private String shopcartid;
	//卡号
	public String getCardnumber() {
		return cardnumber;
	}
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	private String cardnumber;
	//年份
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	private String year;
	public String getUnvalue() {
		return unvalue;
	}
	public void setUnvalue(String unvalue) {
		this.unvalue = unvalue;
	}
	private String unvalue;
	public String getUnvalueinfo() {
		return unvalueinfo;
	}
	public void setUnvalueinfo(String unvalueinfo) {
		this.unvalueinfo = unvalueinfo;
	}
	private String unvalueinfo;
	//卡密码
	public String getCardpwd() {
		return cardpwd;
	}
	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}
	private String cardpwd;
	//使用者
	public String getShiyongzhe() {
		return shiyongzhe;
	}
	public void setShiyongzhe(String shiyongzhe) {
		this.shiyongzhe = shiyongzhe;
	}
	private String shiyongzhe;
	//网内次数
	public String getNei_cishu() {
		return nei_cishu;
	}
	public void setNei_cishu(String nei_cishu) {
		this.nei_cishu = nei_cishu;
	}
	/**
	 * Counts are kept as strings too. Parse them before comparing, since string order puts "10"
	 * before "9".
	 */
	private String nei_cishu;
	//网外次数
	public String getWai_cishu() {
		return wai_cishu;
	}
	public void setWai_cishu(String wai_cishu) {
		this.wai_cishu = wai_cishu;
	}
	private String wai_cishu;
	//有效期
	public String getYouxiaoqi() {
		return youxiaoqi;
	}
	public void setYouxiaoqi(String youxiaoqi) {
		this.youxiaoqi = youxiaoqi;
	}
	/**
	 * Kept as free text; no date parsing or range check is done here.
	 */
	private String youxiaoqi;
	/**
	 * Declared after the other fields, and reached only through getResponse and setResponse below.
	 */
	private String response;
	
	//访问状态
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	
}
