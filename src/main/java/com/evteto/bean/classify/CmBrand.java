/*
 * Holds one brand record as three text fields, an id, a name and an image, with plain getters and
 * setters; nothing here checks or converts a value.
 */
package com.evteto.bean.classify;

/**
 * 品牌
 */
public class CmBrand {
	private String id;
	private String brand_name;
	private String brand_img;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getBrand_img() {
		return brand_img;
	}
	public void setBrand_img(String brand_img) {
		this.brand_img = brand_img;
	}
}
