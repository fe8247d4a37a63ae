/*
 * Carries three string values for a shareable program: its identifier and two link fields, each
 * exposed through a getter and setter that do no checks.
 */
package com.evteto.bean.music;

/**
 *  支持分享 返回的东西
 */

public class Video {

    private String cjl_program_id;
    /**
     * Both link fields are stored exactly as given; nothing here checks that they are well-formed
     * addresses or that either one is present.
     */
    private String program_video_go_url;
    private String program_video_info_gourl;

    public String getCjl_program_id() {
        return cjl_program_id;
    }

    public void setCjl_program_id(String cjl_program_id) {
        this.cjl_program_id = cjl_program_id;
    }

    public String getProgram_video_go_url() {
        return program_video_go_url;
    }

    public void setProgram_video_go_url(String program_video_go_url) {
        this.program_video_go_url = program_video_go_url;
    }

    public String getProgram_video_info_gourl() {
        return program_video_info_gourl;
    }

    public void setProgram_video_info_gourl(String program_video_info_gourl) {
        this.program_video_info_gourl = program_video_info_gourl;
    }

    @Override
    public String toString() {
        return "Music [cjl_program_id=" + cjl_program_id + ", program_video_go_url=" + program_video_go_url + ", program_video_info_gourl=" + program_video_info_gourl + "]";
    }

}
