/*
 * Mutable holder of eleven string fields for one list entry, with a getter and setter per field
 * and a toString. Video keeps a list of these. LoveSongCompetitionInfo repeats all eleven fields
 * and adds six more, but the two classes share no supertype.
 */
package com.evteto.bean.video.homelist;

public class CompetitionList {
	/**
	 * This id and cjl_zgqgh_love_song_id use the same field names as in LoveSongCompetitionInfo,
	 * so code copying between the two classes can match them by name.
	 */
	private String cjl_zgqgh_love_song_competition_id;
	private String cjl_zgqgh_love_song_id;
	private String headimage;
	/**
	 * Held as strings like the other counts, so "10" compares below "9" as text; parse them before
	 * ranking entries.
	 */
	private String honor_month_first_num;
	private String honor_month_second_num;
	private String honor_month_third_num;
	private String honor_week_first_num;
	private String song_name;
	private String praise_num;
	private String read_num;
	/**
	 * Only the image is carried here, not the video value that LoveSongCompetitionInfo also has.
	 */
	private String user_sing_video_image;
	public String getCjl_zgqgh_love_song_competition_id() {
		return cjl_zgqgh_love_song_competition_id;
	}
	public void setCjl_zgqgh_love_song_competition_id(String cjl_zgqgh_love_song_competition_id) {
		this.cjl_zgqgh_love_song_competition_id = cjl_zgqgh_love_song_competition_id;
	}
	public String getCjl_zgqgh_love_song_id() {
		return cjl_zgqgh_love_song_id;
	}
	public void setCjl_zgqgh_love_song_id(String cjl_zgqgh_love_song_id) {
		this.cjl_zgqgh_love_song_id = cjl_zgqgh_love_song_id;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getHonor_month_first_num() {
		return honor_month_first_num;
	}
	public void setHonor_month_first_num(String honor_month_first_num) {
		this.honor_month_first_num = honor_month_first_num;
	}
	public String getHonor_month_second_num() {
		return honor_month_second_num;
	}
	public void setHonor_month_second_num(String honor_month_second_num) {
		this.honor_month_second_num = honor_month_second_num;
	}
	public String getHonor_month_third_num() {
		return honor_month_third_num;
	}
	public void setHonor_month_third_num(String honor_month_third_num) {
		this.honor_month_third_num = honor_month_third_num;
	}
	public String getHonor_week_first_num() {
		return honor_week_first_num;
	}
	public void setHonor_week_first_num(String honor_week_first_num) {
		this.honor_week_first_num = honor_week_first_num;
	}
	public String getSong_name() {
		return song_name;
	}
	public void setSong_name(String song_name) {
		this.song_name = song_name;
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
	public String getUser_sing_video_image() {
		return user_sing_video_image;
	}
	public void setUser_sing_video_image(String user_sing_video_image) {
		this.user_sing_video_image = user_sing_video_image;
	}
	@Override
	public String toString() {
		// Prints the eleven fields in declaration order, with null for unset ones. Each field is
		// named by hand, so a new field must be added here too.
		return "CompetitionList [cjl_zgqgh_love_song_competition_id=" + cjl_zgqgh_love_song_competition_id
				+ ", cjl_zgqgh_love_song_id=" + cjl_zgqgh_love_song_id + ", headimage=" + headimage
				+ ", honor_month_first_num=" + honor_month_first_num + ", honor_month_second_num="
				+ honor_month_second_num + ", honor_month_third_num=" + honor_month_third_num
				+ ", honor_week_first_num=" + honor_week_first_num + ", song_name=" + song_name + ", praise_num="
				+ praise_num + ", read_num=" + read_num + ", user_sing_video_image=" + user_sing_video_image + "]";
	}
	
}
