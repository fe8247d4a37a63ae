/*
 * Static helpers that show a short or long Toast with the given text.
 */
package com.evteto.utils;

import android.content.Context;
import android.widget.Toast;

/** 
 * ToastUtils
 */
public class ToastUtils extends Toast {
 
	public ToastUtils(Context context) {
		super(context);
	}

	/**
	 * This constant flag gates only toast(). Because it is true, toast() behaves exactly like
	 * showShort.
	 */
	private final static boolean isShow = true;
    /**控件Toast的封装**/  
    public static void toast(Context context, String content) {  
        if (isShow)  
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();  
    } 
    
    
    /** 
    * Toast的使用  
    */ 
    public static void showShort(Context context, String content) {  
         Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    } 
    
    public static void showLong(Context context, String content) {  
         Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }  
}
