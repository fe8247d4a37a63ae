/*
 * Outer wrapper for the ad response, holding a single metadata object of type AdSaoResponse, which
 * in turn carries the ad list.
 */
package com.evteto.bean.sao;

/**
 *  包裹第二层的外层
 */

public class AdSao {

    private AdSaoResponse metadata;

    public AdSaoResponse getMetadata() {
        return metadata;
    }

    public void setMetadata(AdSaoResponse metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "AdSao [metadata=" + metadata + "]";
    }
}
