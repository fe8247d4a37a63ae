/*
 * Holds a user's profile summary as plain strings: a head image, a nickname, counts of monthly
 * first, second and third places and of weekly first places, and totals of praise and reads. All
 * counts are stored as text with no parsing, defaults or range checks. A missing count is
 * therefore null rather than zero, and callers must convert a count before doing arithmetic with
 * it.
 */
package com.evteto.bean.video.user;

public class UserInfo {
	private String headimage;
	/**
	 * The honor counters are independent fields; nothing here keeps them consistent with each
	 * other or with the totals.
	 */
	private String honor_month_first_num;
	private String honor_month_second_num;
	private String honor_month_third_num;
	private String honor_week_first_num;
	/**
	 * The totals are Strings, so comparing "100" with "99" as text puts "100" first.
	 */
	private String praise_total;
	private String read_total;
	private String nickname;
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getHonor_month_first_num() {
		return honor_month_first_num;
	}
	public void setHonor_month_first_num(String honor_month_first_num) {
		this.honor_month_first_num = honor_month_first_num;
	}
	public String getHonor_month_second_num() {
		return honor_month_second_num;
	}
	public void setHonor_month_second_num(String honor_month_second_num) {
		this.honor_month_second_num = honor_month_second_num;
	}
	public String getHonor_month_third_num() {
		return honor_month_third_num;
	}
	public void setHonor_month_third_num(String honor_month_third_num) {
		this.honor_month_third_num = honor_month_third_num;
	}
	public String getHonor_week_first_num() {
		return honor_week_first_num;
	}
	public void setHonor_week_first_num(String honor_week_first_num) {
		this.honor_week_first_num = honor_week_first_num;
	}
	public String getPraise_total() {
		return praise_total;
	}
	public void setPraise_total(String praise_total) {
		this.praise_total = praise_total;
	}
	public String getRead_total() {
		return read_total;
	}
	public void setRead_total(String read_total) {
		this.read_total = read_total;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	@Override
	public String toString() {
		return "UserInfo [headimage=" + headimage + ", honor_month_first_num="
				+ honor_month_first_num + ", honor_month_second_num="
				+ honor_month_second_num + ", honor_month_third_num="
				+ honor_month_third_num + ", honor_week_first_num="
				+ honor_week_first_num + ", praise_total=" + praise_total
				+ ", read_total=" + read_total + ", nickname=" + nickname + "]";
	}
	
	
	
	
	

}
