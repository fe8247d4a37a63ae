/*
 * Plain data holder for one activity: a name, an introduction text and three long time values for
 * start, end and the current time. It has getters and setters for each, and a toString that prints
 * all five fields.
 */
package com.evteto.bean.yyytime;

public class Yiytime {
	/**
	 * The three times stay 0 until set, and no setter checks that stime comes before etime.
	 */
	private long etime;
	private long nowtime;
	private long stime;
	private String activityintroduce;
	private String activityname;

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
		return "Yiytime [activityintroduce=" + activityintroduce
				+ ", activityname=" + activityname + ", etime=" + etime
				+ ", nowtime=" + nowtime + ", stime=" + stime + "]";
	}

}
