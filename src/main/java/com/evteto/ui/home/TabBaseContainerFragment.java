/*
 * Base for tab containers: each one inflates a layout with a frame and hosts its tab's pages in
 * its own child FragmentManager. Subclasses only supply the root page, which is placed once. Later
 * pages pushed onto the child back stack can be popped through popFragment, letting the hosting
 * screen handle back per tab.
 */
package com.evteto.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evteto.R;

/**
 * 主界面每个标签页的容器：在自己的布局里用 getChildFragmentManager() 放入本标签页的根 Fragment，
 * 根 Fragment 再通过 getParentFragment().getChildFragmentManager() 切换它的子页面
 */
public abstract class TabBaseContainerFragment extends Fragment {

	/**
	 * 本标签页的根 Fragment
	 */
	protected abstract Fragment getRootFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tab_container, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 标签切换回来时子 Fragment 仍在，只在第一次放入根 Fragment
		FragmentManager fragManager = getChildFragmentManager();
		// A check on the frame keeps a restored or returning container from stacking a second root
		// on top of its existing pages.
		if (fragManager.findFragmentById(R.id.container_framelayout) == null) {
			fragManager.beginTransaction()
					.replace(R.id.container_framelayout, getRootFragment()).commit();
		}
	}

	/**
	 * 返回上一个子页面
	 *
	 * @return 有子页面可退回并已退回时为 true
	 */
	public boolean popFragment() {
		boolean isPop = false;
		FragmentManager fragManager = getChildFragmentManager();
		// Only pages added to the child back stack count; the root, added without addToBackStack,
		// is never popped here, so false means the tab is already at its root.
		if (fragManager.getBackStackEntryCount() > 0) {
			isPop = true;
			// popBackStack is asynchronous, so the page is removed slightly after true is
			// returned.
			fragManager.popBackStack();
		}
		return isPop;
	}
}
