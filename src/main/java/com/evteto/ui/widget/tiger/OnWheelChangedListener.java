package com.evteto.ui.widget.tiger;

/**
 * Notified when a WheelView's current item changes, receiving both old and new values.
 */
public interface OnWheelChangedListener {
    
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed 滚轮
     * @param oldValue the old value of current item 旧值
     * @param newValue the new value of current item 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
