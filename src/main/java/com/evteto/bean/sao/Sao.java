/*
 * Outer wrapper for the custom-file response, holding one SaoResponse as its metadata in the same
 * layout that AdSao uses.
 */
package com.evteto.bean.sao;

//包裹 metadata 的外层
public class Sao {

    private SaoResponse metadata;

    public SaoResponse getMetadata() {
        return metadata;
    }

    public void setMetadata(SaoResponse metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "Sao [metadata=" + metadata + "]";
    }
}
