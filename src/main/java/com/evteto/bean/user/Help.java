/*
 * Holds one help-centre entry, a title and its content text, with plain accessors and no checks.
 */
package com.evteto.bean.user;

/**
 * 帮助中心的一条问答
 */
public class Help {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
