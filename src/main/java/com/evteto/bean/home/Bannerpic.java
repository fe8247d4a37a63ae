package com.evteto.bean.home;

/**
 * 首页的轮播图：图片 turn_image 与跳转链接 turn_image_url
 */
public class Bannerpic {
	private String cjl_turn_image_id;
	private String turn_image;// 轮播图片
	private String turn_image_url;// 跳转链接
	
	
	public String getCjl_turn_image_id() {
		return cjl_turn_image_id;
	}
	public void setCjl_turn_image_id(String cjl_turn_image_id) {
		this.cjl_turn_image_id = cjl_turn_image_id;
	}
	public String getTurn_image() {
		return turn_image;
	}
	public void setTurn_image(String turn_image) {
		this.turn_image = turn_image;
	}
	public String getTurn_image_url() {
		return turn_image_url;
	}
	public void setTurn_image_url(String turn_image_url) {
		this.turn_image_url = turn_image_url;
	}
	
	@Override
	public String toString() {
		return "Bannerpic [cjl_turn_image_id=" + cjl_turn_image_id + ", turn_image="
				+ turn_image + ", turn_image_url=" + turn_image_url + "]";
	}
}
