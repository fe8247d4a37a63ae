/*
 * Mutable holder of sixteen String fields that merges two naming schemes: cjl_home_id and the
 * first/second/third _image and _image_url fields use the same names as Gofix, while id and the
 * firstpic/firsturl style fields use the same names as Gosmallpic, and title and title_image are
 * added. Each scheme has only three image/URL pairs here, with no fourth pair. Accessors just
 * store and return values, so which scheme a given instance fills depends entirely on its caller.
 */
package com.evteto.bean.home;

public class Piclist {
	private String cjl_home_id;
	private String first_image;
	private String first_image_url;
	private String firstpic;
	private String firsturl;
	private String id;
	private String second_image;
	private String second_image_url;
	private String secondpic;
	private String secondurl;
	private String third_image;
	private String third_image_url;
	private String thirdpic;
	private String thirdurl;
	/**
	 * title and title_image have no counterpart in Gofix or Gosmallpic and are reachable only
	 * through their own accessors.
	 */
	private String title;
	private String title_image;
	
	
	/**
	 * Accessors are grouped differently from the field declarations, starting with the
	 * Gosmallpic-style id and pic/url fields and then the Gofix-style ones.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getThirdpic() {
		return thirdpic;
	}
	public void setThirdpic(String thirdpic) {
		this.thirdpic = thirdpic;
	}
	public String getSecondurl() {
		return secondurl;
	}
	public void setSecondurl(String secondurl) {
		this.secondurl = secondurl;
	}
	public String getSecondpic() {
		return secondpic;
	}
	public void setSecondpic(String secondpic) {
		this.secondpic = secondpic;
	}
	public String getFirstpic() {
		return firstpic;
	}
	public void setFirstpic(String firstpic) {
		this.firstpic = firstpic;
	}
	public String getFirsturl() {
		return firsturl;
	}
	public void setFirsturl(String firsturl) {
		this.firsturl = firsturl;
	}
	
	public String getThirdurl() {
		return thirdurl;
	}
	public void setThirdurl(String thirdurl) {
		this.thirdurl = thirdurl;
	}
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle_image() {
		return title_image;
	}
	public void setTitle_image(String title_image) {
		this.title_image = title_image;
	}
	@Override
	public String toString() {
		// Prints the Gosmallpic-style fields first, then the Gofix-style ones, then title and
		// title_image; unset fields appear as the text null.
		return "Piclist [id=" + id + ", thirdpic=" + thirdpic + ", secondurl="
				+ secondurl + ", secondpic=" + secondpic + ", firstpic="
				+ firstpic + ", firsturl=" + firsturl + ", thirdurl="
				+ thirdurl + ", cjl_home_id=" + cjl_home_id + ", first_image="
				+ first_image + ", first_image_url=" + first_image_url
				+ ", second_image=" + second_image + ", second_image_url="
				+ second_image_url + ", third_image=" + third_image
				+ ", third_image_url=" + third_image_url + ", title=" + title
				+ ", title_image=" + title_image + "]";
	}
}
