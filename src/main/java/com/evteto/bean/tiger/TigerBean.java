/*
 * Gathers the exchange-center data in one object: a list of BrandList items, a Ticket object, and
 * the cash amount and image for the big prize. It has plain accessors and a toString that nests
 * the child objects' own output.
 */
package com.evteto.bean.tiger;

import java.util.List;

/**
 * 兑换中心数据
 */

public class TigerBean {
    //  brandList (array): 我的物品
    //  redbag_money (string): 对应大礼的现金
    //  ticket (object): 兑换小礼物
    //  redbag_img (string): 对应大礼物图片
    private List<BrandList> brandList;
    /**
     * The cash value is a string, so the caller must parse it before summing or comparing.
     */
    private String redbag_money;
    /**
     * The ticket and the list are held by reference, and both stay null until set.
     */
    private Ticket ticket;
    private String redbag_img;

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandList> brandList) {
        this.brandList = brandList;
    }

    public String getRedbag_money() {
        return redbag_money;
    }

    public void setRedbag_money(String redbag_money) {
        this.redbag_money = redbag_money;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }


    public String getRedbag_img() {
        return redbag_img;
    }

    public void setRedbag_img(String redbag_img) {
        this.redbag_img = redbag_img;
    }

    @Override
    public String toString() {
        return "TigerBean [brandList=" + brandList + ", redbag_money=" + redbag_money + ", ticket=" + ticket + ", redbag_img=" + redbag_img + "]";
    }


}
