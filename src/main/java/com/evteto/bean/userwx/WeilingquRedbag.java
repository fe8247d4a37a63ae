/*
 * Mutable pair of strings, an id and a money amount, with accessors and a toString that prints
 * both in declaration order.
 */
package com.evteto.bean.userwx;

public class WeilingquRedbag {
	private String cjl_user_award_redbag_id;
	/**
	 * The amount is kept as text, not a number: "12.50" is stored unparsed, so callers must
	 * convert it before summing or comparing.
	 */
	private String redbag_money;
	public String getCjl_user_award_redbag_id() {
		return cjl_user_award_redbag_id;
	}
	public void setCjl_user_award_redbag_id(String cjl_user_award_redbag_id) {
		this.cjl_user_award_redbag_id = cjl_user_award_redbag_id;
	}
	public String getRedbag_money() {
		return redbag_money;
	}
	public void setRedbag_money(String redbag_money) {
		this.redbag_money = redbag_money;
	}
	@Override
	public String toString() {
		return "WeilingquRedbag [cjl_user_award_redbag_id=" + cjl_user_award_redbag_id + ", redbag_money="
				+ redbag_money + "]";
	}
	
}
