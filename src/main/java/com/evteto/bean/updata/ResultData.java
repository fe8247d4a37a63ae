/*
 * Top-level shape of the version-upgrade reply, holding one Newversion object that stays null
 * until set and prints through its own toString.
 */
package com.evteto.bean.updata;

/**
 *  版本升级返回的json数据
 */

public class ResultData {
    //  newversion : {}
    private Newversion newversion;

    public Newversion getNewversion() {
        return newversion;
    }

    public void setNewversion(Newversion newversion) {
        this.newversion = newversion;
    }

    @Override
    public String toString() {
        return "ResultData [newversion=" + newversion + "]";
    }

}
