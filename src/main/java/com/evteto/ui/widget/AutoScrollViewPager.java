/*
 * A ViewPager that advances itself: a runnable on the main-thread Handler moves to the next page
 * and reposts itself every INTERVAL. Starting removes any pending run first, so the timing
 * restarts, and stopping removes it. Scrolling continues until stopAutoScroll is called.
 */
package com.evteto.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startAutoScroll() 之后每隔一段时间翻到下一页，stopAutoScroll() 停止
 */
public class AutoScrollViewPager extends ViewPager {
	/** 翻页间隔（毫秒） */
	private static final long INTERVAL = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// This wraps to the first page after the last; with 4 pages, page 3 goes to page
				// 0. With zero or one page, it does not move.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// The task reposts itself even when it did not move, so pages added later start
			// scrolling without a restart.
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始自动轮播（重新计时）
	 */
	public void startAutoScroll() {
		// Removing the pending task first means repeated starts never run two loops at once.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, INTERVAL);
	}

	/**
	 * 停止自动轮播
	 */
	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}
}
