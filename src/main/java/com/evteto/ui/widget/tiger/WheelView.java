/*
 * A plain View with only the constructor used when inflating from XML, and no drawing or behaviour
 * of its own.
 */
package com.evteto.ui.widget.tiger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 老虎机的滚轮视图，滚轮监听器回调时传回的滚轮
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
