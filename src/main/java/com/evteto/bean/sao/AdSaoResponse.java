/*
 * Middle layer of the ad response: inside AdSao's metadata it holds the list of Admetainfos
 * entries, which stays null until set.
 */
package com.evteto.bean.sao;

import java.util.List;

/**
 *   包裹 metadata 标签
 */

public class AdSaoResponse {

    private List<Admetainfos> ads;

    public List<Admetainfos> getAds() {
        return ads;
    }

    public void setAds(List<Admetainfos> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "AdSaoResponse [ads=" + ads + "]";
    }


}
