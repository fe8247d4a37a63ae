/*
 * Describes one exchangeable ticket, holding its id, grade type, image and name as strings that
 * are stored and returned unchanged, with a toString that prints them in declaration order.
 */
package com.evteto.bean.tiger;

public class ExchangeTiger {

    /**
     * grade_type is free text; no set of allowed grades is enforced, so whatever value is supplied
     * is kept.
     */
    private String grade_type;
    private String id;
    private String ticket_image;
    private String ticket_name;

    public String getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(String grade_type) {
        this.grade_type = grade_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicket_image() {
        return ticket_image;
    }

    public void setTicket_image(String ticket_image) {
        this.ticket_image = ticket_image;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    @Override
    public String toString() {
        return "ExchangeTiger [grade_type=" + grade_type + ", id=" + id + ", ticket_image=" + ticket_image + ", ticket_name=" + ticket_name + "]";
    }

}
