/*
 * Single-callback interface whose implementers receive an ObservableScrollView and four int scroll
 * values.
 */
package com.evteto.ui.widget;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
