/*
 * Holds the custom_files list found inside Sao's metadata; each entry is a metainfos with an audio
 * id and a bucket id, and the list stays null until set.
 */
package com.evteto.bean.sao;

import java.util.List;

/**
 *   metadata 里面包含的内容
 */

public class SaoResponse {

    private List<metainfos> custom_files;

    public List<metainfos> getCustom_files() {
        return custom_files;
    }

    public void setCustom_files(List<metainfos> custom_files) {
        this.custom_files = custom_files;
    }

    @Override
    public String toString() {
        return "SaoResponse [custom_files=" + custom_files + "]";
    }

}
