/*
 * Holds the time window and description of a shake activity: the name and rule text as strings,
 * and the start, end and current times as long values, all with plain accessors.
 */
package com.evteto.bean.paomadeng;

/**
 * 摇一摇活动时间
 */

public class YTime {
    //  activityintroduce (string): 活动规则说明
    //  activityname (string): 活动名称
    //  etime (long): 摇一摇结束时间
    //  nowtime (long): 现在时间
    //  stime (long): 开始摇一摇时间
    private String activityintroduce;
    private String activityname;
    /**
     * The times are primitive longs, so an unset one reads as 0, not null. Because nowtime travels
     * with stime and etime, one object is enough to judge whether the window is open: with stime
     * 1000, etime 2000 and nowtime 1500, the current time falls inside.
     */
    private long etime;
    private long nowtime;
    private long stime;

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
        return "YTime [activityintroduce=" + activityintroduce + ", activityname=" + activityname + ", etime=" + etime + ", nowtime=" + nowtime + ", stime=" + stime + "]";
    }

}
