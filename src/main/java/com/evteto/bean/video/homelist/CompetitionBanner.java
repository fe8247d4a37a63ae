/*
 * Mutable holder of three strings (an id, an image and a url) that implements PlAdvertise, so
 * instances can be passed wherever that type is expected. Video keeps a list of these beside its
 * CompetitionList entries.
 */
package com.evteto.bean.video.homelist;

import com.evteto.bean.home.PlAdvertise;

public class CompetitionBanner implements PlAdvertise {
	private String cjl_turn_image_id;
	private String turn_image;
	private String turn_image_url;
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
	/**
	 * Prints the three fields in declaration order, with null for any not yet set.
	 */
	@Override
	public String toString() {
		return "CompetitionBanner [cjl_turn_image_id=" + cjl_turn_image_id + ", turn_image=" + turn_image
				+ ", turn_image_url=" + turn_image_url + "]";
	}
	
}
