/*
 * Mutable holder of five strings for one entry: a time, an id, an image, a nickname and content
 * text. Each is stored as given, with no parsing or validation. Detalis keeps a list of these
 * beside one LoveSongCompetitionInfo.
 */
package com.evteto.bean.video.detalis;

public class ColumnList {
	/**
	 * The time is stored as text, so sorting entries by it is a string comparison unless the
	 * caller parses it first.
	 */
	private String add_time;
	private String cjl_comment_id;
	private String headimage;
	private String nickname;
	private String pinglun_content;
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getCjl_comment_id() {
		return cjl_comment_id;
	}
	public void setCjl_comment_id(String cjl_comment_id) {
		this.cjl_comment_id = cjl_comment_id;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPinglun_content() {
		return pinglun_content;
	}
	public void setPinglun_content(String pinglun_content) {
		this.pinglun_content = pinglun_content;
	}
	/**
	 * Prints all five fields in declaration order, and any unset field appears as null.
	 */
	@Override
	public String toString() {
		return "ColumnList [add_time=" + add_time + ", cjl_comment_id=" + cjl_comment_id + ", headimage=" + headimage
				+ ", nickname=" + nickname + ", pinglun_content=" + pinglun_content + "]";
	}
	
}
