/*
 * Holds one user's fields, all as strings and filled by JSON parsing; UserInformationActivity
 * reads nickname, phone, integral and headimage from the first element of such a list.
 */
package com.evteto.bean.user;

/**
 * 用户（登录返回与个人中心），所有字段都是文本
 */
public class User {
	/**
	 * The screens here read the token from stored preferences, not from this field, when they
	 * build requests.
	 */
	private String token;
	private String id;
	private String password;
	private String phone;
	private String nickname;
	/**
	 * Kept as text, so the integral is shown exactly as received, with no number formatting.
	 */
	private String integral;
	private String ticketcount;
	private String ticketstore;
	private String headimage;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getTicketcount() {
		return ticketcount;
	}
	public void setTicketcount(String ticketcount) {
		this.ticketcount = ticketcount;
	}
	public String getTicketstore() {
		return ticketstore;
	}
	public void setTicketstore(String ticketstore) {
		this.ticketstore = ticketstore;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
}
