/*
 * Tab container whose root page is a newly created TabClassifyFragment.
 */
package com.evteto.ui.home;

import android.support.v4.app.Fragment;

import com.evteto.ui.fragment.TabClassifyFragment;

/**
 * 首页标签页的容器，根页面为 TabClassifyFragment
 */
public class Tab1Container extends TabBaseContainerFragment {

	@Override
	protected Fragment getRootFragment() {
		return new TabClassifyFragment();
	}
}
