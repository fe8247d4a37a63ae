/*
 * Both fields stay text, so conversion falls to the caller; by the divide-by-100 rule in
 * UserWxRed, a redbag_money of "150" would read as 1.5 yuan.
 */
package com.evteto.bean.wxred;

/**
 * 微信红包 已发红包（提现记录）
 * addtime 为秒数，redbag_money 以分为单位，与 Redbaglist 相同
 */
public class YifaList {
	private String addtime;
	private String redbag_money;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getRedbag_money() {
		return redbag_money;
	}
	public void setRedbag_money(String redbag_money) {
		this.redbag_money = redbag_money;
	}
	@Override
	public String toString() {
		return "YifaList [addtime=" + addtime + ", redbag_money=" + redbag_money + "]";
	}

}
