/*
 * Gathers a user's red envelope summary: accumulated and used points as strings, a list of sent
 * envelopes, a list of exchange records and a user info object.
 */
package com.evteto.bean.wxred;

import java.util.List;

/**
 * 微信红包
 *
 */
public class UserWxRedBean {
	//累计积分
	private String allmoney;

	//使用积分
	private String have_use;
	
	//已发红包
	private List<YifaList> yifaLists;
	
	/**
	 * The setter stores the caller's list reference as it is, so later changes to that list show
	 * through this bean; it stays null if never set.
	 */
	private List<Redbaglist> redbaglist;
	
	private Userinfo userinfo;

	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	/**
	 * Used points are kept apart from the total, and nothing here subtracts one from the other.
	 */
	public String getHave_use() {
		return have_use;
	}

	public void setHave_use(String have_use) {
		this.have_use = have_use;
	}

	public List<YifaList> getYifaLists() {
		return yifaLists;
	}

	public void setYifaLists(List<YifaList> yifaLists) {
		this.yifaLists = yifaLists;
	}

	public List<Redbaglist> getRedbaglist() {
		return redbaglist;
	}

	public void setRedbaglist(List<Redbaglist> redbaglist) {
		this.redbaglist = redbaglist;
	}
	

	public Userinfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Userinfo userinfo) {
		this.userinfo = userinfo;
	}

	
	
	@Override
	public String toString() {
		return "UserWxRedBean [allmoney=" + allmoney + ", have_use=" + have_use
				+ ", yifaLists=" + yifaLists + ", redbaglist=" + redbaglist
				+ ", userinfo=" + userinfo + "]";
	}
	
	

}
