/*
 * Holds one competition entry as plain strings: its id, praise and read counts, the song name, a
 * status code and a preview image reference. Nothing is parsed or checked, so numeric counts stay
 * text and an unset field stays null.
 */
package com.evteto.bean.video.user;

public class CompetitionList {
	private String cjl_zgqgh_love_song_competition_id;
	/**
	 * The count is kept as text, so joining two counts with + concatenates them: "3" + "4" gives
	 * "34", not 7.
	 */
	private String praise_num;
	private String read_num;
	private String song_name;
	private String status_code;
	private String user_sing_video_image;//视频展示图
	
	
	public String getCjl_zgqgh_love_song_competition_id() {
		return cjl_zgqgh_love_song_competition_id;
	}
	public void setCjl_zgqgh_love_song_competition_id(
			String cjl_zgqgh_love_song_competition_id) {
		this.cjl_zgqgh_love_song_competition_id = cjl_zgqgh_love_song_competition_id;
	}
	public String getPraise_num() {
		return praise_num;
	}
	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}
	public String getRead_num() {
		return read_num;
	}
	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}
	public String getSong_name() {
		return song_name;
	}
	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}
	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	public String getUser_sing_video_image() {
		return user_sing_video_image;
	}
	public void setUser_sing_video_image(String user_sing_video_image) {
		this.user_sing_video_image = user_sing_video_image;
	}
	@Override
	public String toString() {
		// The printed label is UserCompetitionList rather than the class name, so searches in
		// logged output must use that text.
		return "UserCompetitionList [cjl_zgqgh_love_song_competition_id="
				+ cjl_zgqgh_love_song_competition_id + ", praise_num="
				+ praise_num + ", read_num=" + read_num + ", song_name="
				+ song_name + ", status_code=" + status_code
				+ ", user_sing_video_image=" + user_sing_video_image + "]";
	}
	

	
	
	
	
	

}
