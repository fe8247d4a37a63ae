/*
 * Tab container whose root page is a newly created CommunityFragment.
 */
package com.evteto.ui.home;

import android.support.v4.app.Fragment;

import com.evteto.ui.fragment.CommunityFragment;

/**
 * 栏目标签页的容器，根页面为 CommunityFragment
 */
public class Tab2Container extends TabBaseContainerFragment {

	@Override
	protected Fragment getRootFragment() {
		return new CommunityFragment();
	}
}
