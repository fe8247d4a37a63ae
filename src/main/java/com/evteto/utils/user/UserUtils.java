/*
 * Reads the device IMEI through TelephonyManager at construction and on every getimei call, keeps
 * the latest value in a field, and logs it.
 */
package com.evteto.utils.user;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 *          用户信息  有关辅助类
 */

public class UserUtils {
    private Context mContext;
    private String imei;

    public UserUtils(Context context){
        mContext =context;
        getimei();
    }
    public String getimei(){

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        Log.i("=========", "----imeiimeiimeiimeiimei----"+ imei);
        return imei;
    }
}
