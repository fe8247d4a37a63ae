/*
 * Mutable holder of two string ids with accessors and a toString. It does nothing beyond storing
 * what the setters receive.
 */
package com.evteto.bean.userwx;

public class WeilingquTicket {
	/**
	 * Bean introspection derives the property name cjl_user_award_ticket_id from these accessors,
	 * so renaming them changes the name that bean-based tools see.
	 */
	private String cjl_user_award_ticket_id;
	private String us_ticket_id;
	public String getCjl_user_award_ticket_id() {
		return cjl_user_award_ticket_id;
	}
	public void setCjl_user_award_ticket_id(String cjl_user_award_ticket_id) {
		this.cjl_user_award_ticket_id = cjl_user_award_ticket_id;
	}
	public String getUs_ticket_id() {
		return us_ticket_id;
	}
	public void setUs_ticket_id(String us_ticket_id) {
		this.us_ticket_id = us_ticket_id;
	}
	@Override
	public String toString() {
		return "WeilingquTicket [cjl_user_award_ticket_id=" + cjl_user_award_ticket_id + ", us_ticket_id="
				+ us_ticket_id + "]";
	}
	
}
