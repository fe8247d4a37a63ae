/*
 * Carries the nickname and avatar URL for the red-envelope header; UserWxRed shows the nickname
 * and loads headimage only when it is not empty.
 */
package com.evteto.bean.wxred;

/**
 * 微信红包 用户信息（昵称与头像）
 */
public class Userinfo {
	private String nickname;
	private String headimage;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	@Override
	public String toString() {
		return "Userinfo [nickname=" + nickname + ", headimage=" + headimage + "]";
	}

}
