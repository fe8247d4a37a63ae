package com.evteto.ui.widget.tiger;

/**
 * Wheel scrolled listener interface.滚轮改变的监听器接口
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 回调方法被调用时滚动启动
     * @param wheel the wheel view whose state has changed.滚轮 视图的状态已被更改
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 当滚动结束时回调方法被调用。
     * @param wheel the wheel view whose state has changed.滚轮 视图的状态已被更改
     */
    void onScrollingFinished(WheelView wheel);
}
