/*
 * Mutable holder of nine String fields: one id plus four image/URL pairs numbered first to fourth,
 * each set and read independently through its own getter and setter. No method ties a pair
 * together, so a caller can set an image without its URL or the reverse, and nothing checks that
 * either value is present.
 */
package com.evteto.bean.home;

public class Gofix {
	private String cjl_home_id;
	/**
	 * Each numbered image field is paired with the _url field of the same number; keep the pairs
	 * in step when adding or renaming one.
	 */
	private String first_image;
	private String first_image_url;
	private String fourth_image;
	private String fourth_image_url;
	private String second_image;
	private String second_image_url;
	private String third_image;
	private String third_image_url;
	
	
	public String getCjl_home_id() {
		return cjl_home_id;
	}
	public void setCjl_home_id(String cjl_home_id) {
		this.cjl_home_id = cjl_home_id;
	}
	public String getFirst_image() {
		return first_image;
	}
	public void setFirst_image(String first_image) {
		this.first_image = first_image;
	}
	public String getFirst_image_url() {
		return first_image_url;
	}
	public void setFirst_image_url(String first_image_url) {
		this.first_image_url = first_image_url;
	}
	public String getFourth_image() {
		return fourth_image;
	}
	public void setFourth_image(String fourth_image) {
		this.fourth_image = fourth_image;
	}
	public String getFourth_image_url() {
		return fourth_image_url;
	}
	public void setFourth_image_url(String fourth_image_url) {
		this.fourth_image_url = fourth_image_url;
	}
	public String getSecond_image() {
		return second_image;
	}
	public void setSecond_image(String second_image) {
		this.second_image = second_image;
	}
	public String getSecond_image_url() {
		return second_image_url;
	}
	public void setSecond_image_url(String second_image_url) {
		this.second_image_url = second_image_url;
	}
	public String getThird_image() {
		return third_image;
	}
	public void setThird_image(String third_image) {
		this.third_image = third_image;
	}
	public String getThird_image_url() {
		return third_image_url;
	}
	public void setThird_image_url(String third_image_url) {
		this.third_image_url = third_image_url;
	}
	@Override
	public String toString() {
		// Prints fields in declaration order, so fourth appears before second and third; unset
		// fields show as null.
		return "Gofix [cjl_home_id=" + cjl_home_id + ", first_image="
				+ first_image + ", first_image_url=" + first_image_url
				+ ", fourth_image=" + fourth_image + ", fourth_image_url="
				+ fourth_image_url + ", second_image=" + second_image
				+ ", second_image_url=" + second_image_url + ", third_image="
				+ third_image + ", third_image_url=" + third_image_url + "]";
	}
}
