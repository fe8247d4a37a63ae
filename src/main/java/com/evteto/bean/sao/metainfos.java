/*
 * One custom-file entry with an audio id and a bucket id; it has the same shape as Admetainfos but
 * no product name.
 */
package com.evteto.bean.sao;

public class metainfos {

    /**
     * Package-access fields, so code in the same package can set them without the setters.
     */
    String audio_id;
    String bucket_id;

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    @Override
    public String toString() {
        return "metainfos [audio_id=" + audio_id + ", bucket_id=" + bucket_id + "]";
    }

}
