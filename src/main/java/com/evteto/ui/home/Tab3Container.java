/*
 * Tab container whose root page is a newly created TabUserFragment.
 */
package com.evteto.ui.home;

import android.support.v4.app.Fragment;

import com.evteto.ui.fragment.TabUserFragment;

/**
 * 我的标签页的容器，根页面为 TabUserFragment
 */
public class Tab3Container extends TabBaseContainerFragment {

	@Override
	protected Fragment getRootFragment() {
		return new TabUserFragment();
	}
}
