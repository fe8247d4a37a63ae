/*
 * Describes an activity window: its name and introduction as text, plus start, end and current
 * times as long values.
 */
package com.evteto.bean.yiaoyiyiao;

public class YTime {

	private String activityintroduce;// 活动介绍
	private String activityname;// 活动名称
	private long etime;// 活动结束的时间
	/**
	 * Nothing here keeps stime before etime or nowtime between them; a caller compares the three
	 * itself, for example stime 100, etime 200 and nowtime 150 lies inside the window.
	 */
	private long nowtime;// 现在的时间
	private long stime;// 活动开始时间

	
	
	public String getActivityintroduce() {
		return activityintroduce;
	}

	public void setActivityintroduce(String activityintroduce) {
		this.activityintroduce = activityintroduce;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public long getEtime() {
		return etime;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public long getNowtime() {
		return nowtime;
	}

	public void setNowtime(long nowtime) {
		this.nowtime = nowtime;
	}

	public long getStime() {
		return stime;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	@Override
	public String toString() {
		return "YTime [activityintroduce=" + activityintroduce
				+ ", activityname=" + activityname + ", etime=" + etime
				+ ", nowtime=" + nowtime + ", stime=" + stime + "]";
	}

}
