/*
 * Carries one entry of a song list as plain strings: ids, a portrait, a sing count, singer and
 * song name, sound and video references, a preview image, a status code and a song time. Counts
 * and times are kept as text with no parsing or validation, so a value such as "12" stays a String
 * until a caller converts it. Getters and setters only copy references, and toString prints every
 * field, showing null for any field never set.
 */
package com.evteto.bean.video.musiclist;

/**
 * @Description: 歌曲列表
 */
public class MusiclistBean {
	/** id*/
	private String cjl_program_qishu_id;
	/** id*/
	private String cjl_zgqgh_love_song_id;
	/** 头像*/
	private String head_potrait;
	/** 演唱次数*/
	private String sing_num;
	
	/** 演唱者*/
	private String singer;

	/** 歌曲名字*/
	private String song_name;
	
	/** 音乐*/
	private String song_sound;
	
	/** 视频链接*/
	private String song_video;
	
	/** 展示图*/
	private String song_video_image;

	private String status_code;
	
	/**
	 * The song time is held as text rather than a number, so any duration arithmetic needs an
	 * explicit conversion by the caller.
	 */
	private String song_time;
	
	
	

	public String getCjl_program_qishu_id() {
		return cjl_program_qishu_id;
	}

	public void setCjl_program_qishu_id(String cjl_program_qishu_id) {
		this.cjl_program_qishu_id = cjl_program_qishu_id;
	}


	public String getCjl_zgqgh_love_song_id() {
		return cjl_zgqgh_love_song_id;
	}

	public void setCjl_zgqgh_love_song_id(String cjl_zgqgh_love_song_id) {
		this.cjl_zgqgh_love_song_id = cjl_zgqgh_love_song_id;
	}

	public String getHead_potrait() {
		return head_potrait;
	}

	public void setHead_potrait(String head_potrait) {
		this.head_potrait = head_potrait;
	}

	/**
	 * The sing count is returned exactly as stored, so a count that was never set comes back as
	 * null, not zero.
	 */
	public String getSing_num() {
		return sing_num;
	}

	public void setSing_num(String sing_num) {
		this.sing_num = sing_num;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getSong_name() {
		return song_name;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public String getSong_sound() {
		return song_sound;
	}

	public void setSong_sound(String song_sound) {
		this.song_sound = song_sound;
	}

	public String getSong_video() {
		return song_video;
	}

	public void setSong_video(String song_video) {
		this.song_video = song_video;
	}

	public String getSong_video_image() {
		return song_video_image;
	}

	public void setSong_video_image(String song_video_image) {
		this.song_video_image = song_video_image;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public String getSong_time() {
		return song_time;
	}

	public void setSong_time(String song_time) {
		this.song_time = song_time;
	}

	@Override
	public String toString() {
		// The output follows the declaration order of the fields, so song_time is printed last,
		// after status_code.
		return "MusiclistBean [cjl_program_qishu_id=" + cjl_program_qishu_id
				+ ", cjl_zgqgh_love_song_id=" + cjl_zgqgh_love_song_id
				+ ", head_potrait=" + head_potrait + ", sing_num=" + sing_num
				+ ", singer=" + singer + ", song_name=" + song_name
				+ ", song_sound=" + song_sound + ", song_video=" + song_video
				+ ", song_video_image=" + song_video_image + ", status_code="
				+ status_code + ", song_time=" + song_time + "]";
	}

	
	
}
