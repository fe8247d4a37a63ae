/*
 * Holds a video path and a long named old, which starts at 0, behind plain getters and setters.
 */
package com.evteto.ui.activity.video.recording;

public class VideoBean {

	private String path;
	private long old=0;
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public long getOld() {
		return old;
	}
	public void setOld(long old) {
		this.old = old;
	}

}
