/*
 * Holds two lists for one user, one of WeilingquRedbag and one of WeilingquTicket. Both start
 * null, and the setters and getters store and return the same list references with no copying or
 * checks.
 */
package com.evteto.bean.userwx;

import java.util.List;

public class Userwx {
	/**
	 * This stays null until set, and toString then prints "weilingquRedbag=null".
	 */
	private List<WeilingquRedbag> weilingquRedbag;
	private List<WeilingquTicket> weilingquTicket;
	
	public List<WeilingquRedbag> getWeilingquRedbag() {
		return weilingquRedbag;
	}
	public void setWeilingquRedbag(List<WeilingquRedbag> weilingquRedbag) {
		this.weilingquRedbag = weilingquRedbag;
	}
	public List<WeilingquTicket> getWeilingquTicket() {
		return weilingquTicket;
	}
	public void setWeilingquTicket(List<WeilingquTicket> weilingquTicket) {
		this.weilingquTicket = weilingquTicket;
	}
	@Override
	public String toString() {
		return "Userwx [weilingquRedbag=" + weilingquRedbag + ", weilingquTicket=" + weilingquTicket + "]";
	}

}
