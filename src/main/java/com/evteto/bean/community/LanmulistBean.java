/*
 * Mutable holder of five independent String fields, each exposed by its own getter/setter pair
 * with no validation, so any of them may be null or empty.
 */
package com.evteto.bean.community;

public class LanmulistBean {
    /**
     * Every field starts null and stays null until its setter is called; nothing checks format or
     * presence.
     */
    private String cjl_program_id;
    private String program_image;
    private String program_logo;
    private String program_name;
    private String program_go_url;
    
    
	public String getCjl_program_id() {
		return cjl_program_id;
	}
	public void setCjl_program_id(String cjl_program_id) {
		this.cjl_program_id = cjl_program_id;
	}
	public String getProgram_image() {
		return program_image;
	}
	public void setProgram_image(String program_image) {
		this.program_image = program_image;
	}
	public String getProgram_logo() {
		return program_logo;
	}
	public void setProgram_logo(String program_logo) {
		this.program_logo = program_logo;
	}
	public String getProgram_name() {
		return program_name;
	}
	public void setProgram_name(String program_name) {
		this.program_name = program_name;
	}
	public String getProgram_go_url() {
		return program_go_url;
	}
	public void setProgram_go_url(String program_go_url) {
		this.program_go_url = program_go_url;
	}
	@Override
	public String toString() {
		// Null fields print as the text null, since string concatenation converts a null reference
		// that way.
		return "LanmulistBean [cjl_program_id=" + cjl_program_id
				+ ", program_image=" + program_image + ", program_logo="
				+ program_logo + ", program_name=" + program_name
				+ ", program_go_url=" + program_go_url + "]";
	}
}
