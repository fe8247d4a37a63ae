/*
 * Describes one prize winner for the scrolling announcement, holding the amount, nickname and
 * prize type as strings with plain accessors; Yiy holds a list of these.
 */
package com.evteto.bean.paomadeng;

/**
 * 中奖姓名和中奖信息
 */

public class UserList {
    // moneysum (string): 中奖金额
    // nickname (string): 中奖姓名
    // thetype (string): 中奖类型 | 小礼物|大礼物|现金 中奖跑马灯
    private String moneysum;
    /**
     * No field is validated, and thetype is free text, so matching it against the prize categories
     * listed above is left to callers.
     */
    private String nickname;
    private String thetype;

    public String getMoneysum() {
        return moneysum;
    }

    public void setMoneysum(String moneysum) {
        this.moneysum = moneysum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThetype() {
        return thetype;
    }

    public void setThetype(String thetype) {
        this.thetype = thetype;
    }

    @Override
    public String toString() {
        return "UserList [moneysum=" + moneysum + ", nickname=" + nickname + ", thetype=" + thetype + "]";
    }


}
