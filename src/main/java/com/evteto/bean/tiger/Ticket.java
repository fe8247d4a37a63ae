/*
 * Holds the two image strings of one won ticket; nothing here parses or checks either of them.
 */
package com.evteto.bean.tiger;

/**
 * 老虎机抽中的卡券
 */

public class Ticket {
    //  lhj_img (string): 中奖图片，老虎机上停下的卡券图片
    //  ticket_image (string): 展示的卡券图片
    private String lhj_img;
    private String ticket_image;

    public String getLhj_img() {
        return lhj_img;
    }

    public void setLhj_img(String lhj_img) {
        this.lhj_img = lhj_img;
    }

    public String getTicket_image() {
        return ticket_image;
    }

    public void setTicket_image(String ticket_image) {
        this.ticket_image = ticket_image;
    }

    /**
     * Prints both image strings on one line, so a logged ticket shows which picture goes where.
     */
    @Override
    public String toString() {
        return "Ticket [lhj_img=" + lhj_img + ", ticket_image=" + ticket_image + "]";
    }
}
