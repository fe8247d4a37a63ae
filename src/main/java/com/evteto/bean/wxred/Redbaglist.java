/*
 * Holds one record of the red envelope exchange history as plain strings: when it was added, a
 * lanmu_name, a question type and the money amount.
 */
package com.evteto.bean.wxred;

/**
 * 微信红包 兑换记录
 * @Description: 微信红包 兑换记录
 *
 */
public class Redbaglist {
	private String addtime;
	private String lanmu_name;
	private String question_type;
	/**
	 * The amount is text, so a value like "0.50" keeps its trailing zero but must be parsed before
	 * it can be summed.
	 */
	private String redbag_money;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getLanmu_name() {
		return lanmu_name;
	}
	public void setLanmu_name(String lanmu_name) {
		this.lanmu_name = lanmu_name;
	}
	public String getQuestion_type() {
		return question_type;
	}
	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
	}
	public String getRedbag_money() {
		return redbag_money;
	}
	public void setRedbag_money(String redbag_money) {
		this.redbag_money = redbag_money;
	}
	@Override
	public String toString() {
		return "Redbaglist [addtime=" + addtime + ", lanmu_name=" + lanmu_name
				+ ", question_type=" + question_type + ", redbag_money="
				+ redbag_money + "]";
	}
	
	
	
	

}
