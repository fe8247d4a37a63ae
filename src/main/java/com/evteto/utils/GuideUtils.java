/*
 * Defines guide style constants and, at construction, opens a private SharedPreferences file named
 * "test". No method in the class reads or writes it.
 */
package com.evteto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GuideUtils {
	public static final int Style_Home = 0;		//首页
	public static final int Style_Interact = 1;	//互动频道
	public static final int Style_EightDetail = 2;//8点档
	public static final int Style_Eight = 3;	//8点档

	private SharedPreferences mySharedPreferences;
	private Context mContext;

	public GuideUtils(Context mContext){
		this.mContext = mContext;
		mySharedPreferences = mContext.getSharedPreferences("test", Activity.MODE_PRIVATE);
	}


}
