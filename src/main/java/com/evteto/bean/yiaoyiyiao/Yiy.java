/*
 * Combines a flag string, a YTime activity window and a list of UserList entries into one object,
 * storing and returning each part as given.
 */
package com.evteto.bean.yiaoyiyiao;

import com.evteto.bean.paomadeng.UserList;

import java.util.List;

public class Yiy {
	/**
	 * The flag is a String, so callers must compare its text; no conversion to a boolean happens
	 * here.
	 */
	private String isyaoyiyao;
	private YTime startTimeObj;
	private List<UserList> userlist;
	
	
	
	public String getIsyaoyiyao() {
		return isyaoyiyao;
	}
	public void setIsyaoyiyao(String isyaoyiyao) {
		this.isyaoyiyao = isyaoyiyao;
	}
	public YTime getStartTimeObj() {
		return startTimeObj;
	}
	public void setStartTimeObj(YTime startTimeObj) {
		this.startTimeObj = startTimeObj;
	}
	public List<UserList> getUserlist() {
		return userlist;
	}
	public void setUserlist(List<UserList> userlist) {
		this.userlist = userlist;
	}
	@Override
	public String toString() {
		return "Yiy [isyaoyiyao=" + isyaoyiyao + ", startTimeObj="
				+ startTimeObj + ", userlist=" + userlist + "]";
	}
	
	

}
