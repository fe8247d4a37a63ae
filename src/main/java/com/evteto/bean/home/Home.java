/*
 * Aggregates four section objects plus a list of Piclist rows into a single mutable container; it
 * only stores the references handed to its setters and returns those same references from its
 * getters.
 */
package com.evteto.bean.home;

import java.util.List;

public class Home {
	private Bannerpic bannerpic;// 轮播图
	private Gofix gofix;        //固定展示的四张图与跳转链接
	private Gosmallpic gosmallpic;// 首页的三张图与跳转链接
	private Gourl gourl;// 链接地址
	/**
	 * The list reference is stored directly, so later changes made by whoever passed it are
	 * visible through getPiclist.
	 */
	private List<Piclist> piclist;// 首页的图片列表
	
	public Bannerpic getBannerpic() {
		return bannerpic;
	}
	public void setBannerpic(Bannerpic bannerpic) {
		this.bannerpic = bannerpic;
	}
	public Gosmallpic getGosmallpic() {
		return gosmallpic;
	}
	public void setGosmallpic(Gosmallpic gosmallpic) {
		this.gosmallpic = gosmallpic;
	}
	public Gourl getGourl() {
		return gourl;
	}
	public void setGourl(Gourl gourl) {
		this.gourl = gourl;
	}
	public List<Piclist> getPiclist() {
		return piclist;
	}
	public void setPiclist(List<Piclist> piclist) {
		this.piclist = piclist;
	}
	public Gofix getGofix() {
		return gofix;
	}
	public void setGofix(Gofix gofix) {
		this.gofix = gofix;
	}
	
	@Override
	public String toString() {
		return "Home [bannerpic=" + bannerpic + ", gosmallpic=" + gosmallpic
				+ ", gourl=" + gourl + ", piclist=" + piclist + "]";
	}
}
