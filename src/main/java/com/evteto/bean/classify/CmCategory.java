/*
 * Holds one category record, an id and a name, both as text, with plain accessors and no checks.
 */
package com.evteto.bean.classify;

/**
 * 分类
 */
public class CmCategory {
	private String id;
	private String class_name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
}
