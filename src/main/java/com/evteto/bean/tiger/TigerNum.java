/*
 * Carries the points owned and the points one spin costs as strings, so the caller must parse them
 * before any comparison or subtraction.
 */
package com.evteto.bean.tiger;

/**
 * 老虎机积分：目前拥有的积分和每次抽奖耗费的积分
 */

public class TigerNum {
    //  myIntegral (string): 目前拥有积分
    //  integral (string): 每次抽奖的积分
    private String myIntegral;
    private String integral;

    public String getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(String myIntegral) {
        this.myIntegral = myIntegral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * Prints both values on one line for logging.
     */
    @Override
    public String toString() {
        return "TigerNum [myIntegral=" + myIntegral + ", integral=" + integral + "]";
    }
}
