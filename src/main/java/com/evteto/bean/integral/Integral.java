/*
 * Holds one points-ledger record as a plain mutable bean with eleven String fields, each with a
 * matching getter and setter, plus a toString that prints them all. Every value is kept as text,
 * including counts and times such as the total points and the consecutive sign-in count, so any
 * arithmetic or comparison needs the caller to parse it first. No field is checked or defaulted,
 * so each stays null until set.
 */
package com.evteto.bean.integral;

/**
 * 积分流水
 */

public class Integral {
    // integral_img (string): 积分流水可能有的图标链接 ,
    //id (string): id ,
    //totalintegral (string): 总积分 ,
    //update_time (string): 更新时间 ,
    //name (string): 用户名 ,
    //user_id (string): user_id ,
    //add_time (string): 添加时间 ,
    //modified (string): 修改时间 ,
    //day_count (string): 连续签到数 ,
    //is_delete (string): is_delete ,
    //code_id (string): 积分code
    private String integral_img;
    /**
     * Numeric-looking fields such as totalintegral and day_count are strings, so adding points
     * takes a parse, an add and a store back as text: "120" plus 5 gives "125" only after
     * converting.
     */
    private String id;
    private String totalintegral;
    private String update_time;
    private String name;
    private String user_id;
    private String add_time;
    private String modified;
    private String day_count;
    private String is_delete;
    private String code_id;

    public String getIntegral_img() {
        return integral_img;
    }

    public void setIntegral_img(String integral_img) {
        this.integral_img = integral_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalintegral() {
        return totalintegral;
    }

    public void setTotalintegral(String totalintegral) {
        this.totalintegral = totalintegral;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDay_count() {
        return day_count;
    }

    public void setDay_count(String day_count) {
        this.day_count = day_count;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * The output lists is_delete and code_id before add_time, day_count and modified, which
     * follows the getter order rather than the field order; unset fields print as "null".
     */
    @Override
    public String toString() {
        return "Integral [integral_img=" + integral_img + ", id=" + id + ", totalintegral=" + totalintegral + ", update_time=" + update_time + ", name=" + name + ", user_id=" + user_id + ", is_delete=" + is_delete + ", code_id=" + code_id + ", add_time=" + add_time + ", day_count=" + day_count + ", modified=" + modified + "]";
    }
}
