/*
 * Mutable holder of an id and three picture/URL String pairs, numbered first to third, with no
 * validation or coupling between the two members of a pair.
 */
package com.evteto.bean.home;

public class Gosmallpic {
	private String id;
	/**
	 * The declared order mixes the pairs (second before first), so match pictures to URLs by field
	 * name, not by position.
	 */
	private String secondurl;
	private String secondpic;
	private String firstpic;
	private String firsturl;
	private String thirdpic;
	private String thirdurl;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getThirdpic() {
		return thirdpic;
	}
	public void setThirdpic(String thirdpic) {
		this.thirdpic = thirdpic;
	}
	public String getThirdurl() {
		return thirdurl;
	}
	public void setThirdurl(String thirdurl) {
		this.thirdurl = thirdurl;
	}
	
	@Override
	public String toString() {
		// Lists fields in declaration order; unset fields appear as null.
		return "Gosmallpic [id=" + id + ", secondurl=" + secondurl
				+ ", secondpic=" + secondpic + ", firstpic=" + firstpic
				+ ", firsturl=" + firsturl + ", thirdpic=" + thirdpic
				+ ", thirdurl=" + thirdurl + "]";
	}
}
