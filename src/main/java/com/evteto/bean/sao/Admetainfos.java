/*
 * Describes one ad entry, holding an audio id, a bucket id and a product name as strings with
 * getters and setters.
 */
package com.evteto.bean.sao;

public class Admetainfos {
    /**
     * These fields have no access modifier, so other classes in the same package can read or
     * change them directly, without going through the setters.
     */
    String audio_id;
    String bucket_id;
    String product_name;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    @Override
    public String toString() {
        return "Admetainfos [audio_id=" + audio_id + ", bucket_id=" + bucket_id + ", product_name=" + product_name + "]";
    }
}
