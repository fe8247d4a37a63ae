/*
 * Holds one timed lyric line of a song as plain strings: the song it belongs to, its own id, an
 * ordering value, start and end seconds, the text and a status code. Every value, times and order
 * included, is stored as a String and is never parsed or checked here. Callers that sort or time
 * lines must convert these values themselves, and a null or non-numeric value passes through
 * untouched.
 */
package com.evteto.bean.video.lrc;

/**
 * 音乐单词
 */
public class MusicLrc {
	private String cjl_zgqgh_love_song_id;//歌的id
	private String cjl_zgqgh_love_song_word_id;
	/**
	 * Because this is a String, comparing two orders as text ranks "10" before "9", so convert it
	 * to a number before sorting lines.
	 */
	private String diy_order;
	private String end_second;
	private String song_word;
	private String start_second;
	private String status_code;
	
	
	public String getCjl_zgqgh_love_song_id() {
		return cjl_zgqgh_love_song_id;
	}
	public void setCjl_zgqgh_love_song_id(String cjl_zgqgh_love_song_id) {
		this.cjl_zgqgh_love_song_id = cjl_zgqgh_love_song_id;
	}
	public String getCjl_zgqgh_love_song_word_id() {
		return cjl_zgqgh_love_song_word_id;
	}
	public void setCjl_zgqgh_love_song_word_id(String cjl_zgqgh_love_song_word_id) {
		this.cjl_zgqgh_love_song_word_id = cjl_zgqgh_love_song_word_id;
	}
	public String getDiy_order() {
		return diy_order;
	}
	public void setDiy_order(String diy_order) {
		this.diy_order = diy_order;
	}
	public String getEnd_second() {
		return end_second;
	}
	public void setEnd_second(String end_second) {
		this.end_second = end_second;
	}
	public String getSong_word() {
		return song_word;
	}
	public void setSong_word(String song_word) {
		this.song_word = song_word;
	}
	public String getStart_second() {
		return start_second;
	}
	public void setStart_second(String start_second) {
		this.start_second = start_second;
	}
	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	@Override
	public String toString() {
		return "MusicLrc [cjl_zgqgh_love_song_id=" + cjl_zgqgh_love_song_id
				+ ", cjl_zgqgh_love_song_word_id="
				+ cjl_zgqgh_love_song_word_id + ", diy_order=" + diy_order
				+ ", end_second=" + end_second + ", song_word=" + song_word
				+ ", start_second=" + start_second + ", status_code="
				+ status_code + "]";
	}
	
	
	

}
