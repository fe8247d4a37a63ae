package com.evteto.bean.home;

/**
 * 首页的链接地址
 */
public class Gourl {
	private String url;// 链接地址
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return "Gourl [url=" + url + "]";
	}
}
