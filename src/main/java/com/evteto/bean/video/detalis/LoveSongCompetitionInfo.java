/*
 * Mutable holder of seventeen string fields describing one entry, with a getter and setter per
 * field and a toString that prints them all. It repeats all eleven fields of CompetitionList and
 * adds nickname, user_sing_video, song_time, song_sound, is_praise and us_user_id. The two classes
 * share no supertype, so a field added to one does not appear in the other. Detalis holds one
 * instance of this class.
 */
package com.evteto.bean.video.detalis;

public class LoveSongCompetitionInfo {
	/**
	 * Bean introspection derives property names from the accessors, so
	 * getCjl_zgqgh_love_song_competition_id yields the property
	 * cjl_zgqgh_love_song_competition_id, and renaming an accessor changes that name.
	 */
	private String cjl_zgqgh_love_song_competition_id;
	private String cjl_zgqgh_love_song_id;
	private String headimage;
	/**
	 * The four honor counts, like praise_num and read_num, are strings and nothing here parses
	 * them. Compared as strings, "10" orders before "9", so convert them to numbers before sorting
	 * or adding.
	 */
	private String honor_month_first_num;
	private String honor_month_second_num;
	private String honor_month_third_num;
	private String honor_week_first_num;
	private String nickname;
	private String praise_num;
	private String read_num;
	private String song_name;
	/**
	 * user_sing_video and user_sing_video_image are separate values, and CompetitionList carries
	 * only the image one.
	 */
	private String user_sing_video;
	private String user_sing_video_image;
	/**
	 * song_time and song_sound are stored as received, with no unit or format enforced here.
	 */
	private String song_time;
	private String song_sound;
	/**
	 * This is a text flag, not a boolean: any string, including null, is accepted, so callers
	 * decide which values count as set.
	 */
	private String is_praise;
	private String us_user_id;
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
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public String getUser_sing_video() {
		return user_sing_video;
	}
	public void setUser_sing_video(String user_sing_video) {
		this.user_sing_video = user_sing_video;
	}
	public String getUser_sing_video_image() {
		return user_sing_video_image;
	}
	public void setUser_sing_video_image(String user_sing_video_image) {
		this.user_sing_video_image = user_sing_video_image;
	}
	public String getSong_time() {
		return song_time;
	}
	public void setSong_time(String song_time) {
		this.song_time = song_time;
	}
	public String getSong_sound() {
		return song_sound;
	}
	public void setSong_sound(String song_sound) {
		this.song_sound = song_sound;
	}
	public String getIs_praise() {
		return is_praise;
	}
	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}
	public String getUs_user_id() {
		return us_user_id;
	}
	public void setUs_user_id(String us_user_id) {
		this.us_user_id = us_user_id;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order, with null shown as "null". Each field is named
		// by hand, so a new field must be added here too.
		return "LoveSongCompetitionInfo [cjl_zgqgh_love_song_competition_id=" + cjl_zgqgh_love_song_competition_id
				+ ", cjl_zgqgh_love_song_id=" + cjl_zgqgh_love_song_id + ", headimage=" + headimage
				+ ", honor_month_first_num=" + honor_month_first_num + ", honor_month_second_num="
				+ honor_month_second_num + ", honor_month_third_num=" + honor_month_third_num
				+ ", honor_week_first_num=" + honor_week_first_num + ", nickname=" + nickname + ", praise_num="
				+ praise_num + ", read_num=" + read_num + ", song_name=" + song_name + ", user_sing_video="
				+ user_sing_video + ", user_sing_video_image=" + user_sing_video_image + ", song_time=" + song_time
				+ ", song_sound=" + song_sound + ", is_praise=" + is_praise + ", us_user_id=" + us_user_id + "]";
	}
	
}
