/*
 * Holds the result of a shake request: a status flag, a start time kept as text, and the list of
 * UserList winners.
 */
package com.evteto.bean.paomadeng;

import java.util.List;

/**
摇一摇结果
 */

public class Yiy {
    //  isyaoyiyao (string): 1可以摇 0等待
    //  startTimeObj (string): 摇一摇开始时间
    //  userlist (array): 中奖产品信息
    private String isyaoyiyao;
    /**
     * Kept as text; no parsing into a time value happens in this class.
     */
    private String   startTimeObj;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so a
     * change made through either side is seen by both; the field stays null until set.
     */
    private List<UserList> userlist;

    public String getIsyaoyiyao() {
        return isyaoyiyao;
    }

    public void setIsyaoyiyao(String isyaoyiyao) {
        this.isyaoyiyao = isyaoyiyao;
    }

    public String getStartTimeObj() {
        return startTimeObj;
    }

    public void setStartTimeObj(String startTimeObj) {
        this.startTimeObj = startTimeObj;
    }

    public List<UserList> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserList> userlist) {
        this.userlist = userlist;
    }

    @Override
    public String toString() {
        return "Yiy [isyaoyiyao=" + isyaoyiyao + ", startTimeObj=" + startTimeObj + ", userlist=" + userlist + "]";
    }


}
