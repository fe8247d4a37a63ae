/*
 * Shows a looping, auto-scrolling image banner built from a list of PlAdvertise passed in the
 * fragment's arguments, with one dot per image. onCreate creates the lists and copies in the ads
 * that have an image URL. onCreateView then builds a ViewPager with one extra page at each end,
 * which onPageSelected uses to wrap around by jumping without animation to the matching real page.
 * Images load when a page is selected, and clicking a real page opens HomeGoActivity with that
 * ad's link URL. Auto scroll stops on pause, while the user drags, and through stopScroll.
 */
package com.evteto.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.home.PlAdvertise;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.widget.AutoScrollViewPager;
import com.evteto.utils.VolleyManager;

import helper.utils.StringUtils;
import helper.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private Activity mActivity;
	private View mView;
	Intent intent;
	private List<NetworkImageView> mViewList;
	private List<String> mImageUrlList;
	private List<ImageView> dotViews;
	private LinearLayout layout_dots;
	private ImageLoader imageLoader;
	/**
	 * Dot drawable for the current page; the next field is the drawable for all other dots.
	 */
	private int selectImageResourse = R.drawable.index_lunbo_banner;
	private int unselectImageResourse = R.drawable.index_lunbo1_banner;
	private AutoScrollViewPager mViewPager;
	private List<PlAdvertise> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists must exist before the arguments are copied into them.
		initControl();
		getDataFromArgument();
	}

	/**
	 * 获取Fragment参数
	 */
	private void getDataFromArgument() {
		// Runs in onCreate, before onCreateView, so the pages and dots are built from the already
		// filled lists.
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The "argument" entry must hold a list of PlAdvertise. If the entry is missing,
			// advertises is null and size() throws.
			@SuppressWarnings("unchecked")
			List<PlAdvertise> advertises=(List<PlAdvertise>) bundle.getSerializable("argument");
			if (advertises.size() > 0) {
				dataList.clear();
				for (PlAdvertise plAdvertise : advertises) {
					String imageUrl = plAdvertise.getTurn_image();
					// Ads with an empty image URL get no page, so they stay out of dataList too:
					// entry i of dataList is the ad on page i+1.
					if (!StringUtils.isEmpty(imageUrl)) {
						dataList.add(plAdvertise);
						mImageUrlList.add(imageUrl);
					}

				}
			}
		}
	}
	private void initControl() {
		dataList = new ArrayList<PlAdvertise>();
		dotViews = new ArrayList<ImageView>();
		mImageUrlList = new ArrayList<String>();
		mActivity = getActivity();
		mViewList = new ArrayList<NetworkImageView>();
		imageLoader = VolleyManager.getInstance(mActivity).getImageLoader();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_banner, null);
		initView();
		initViewPager();
		return mView;
	}

	/**
	 * 初始化界面元素
	 */
	private void initView() {
		mViewPager = (AutoScrollViewPager) mView
				.findViewById(R.id.viewpager_main);
		layout_dots = (LinearLayout) mView.findViewById(R.id.layout_dots);
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		// A rebuilt view (onCreateView again, without onCreate) gets new pages and dots.
		mViewList.clear();
		dotViews.clear();
		if (mImageUrlList != null && mImageUrlList.size() > 0) {
			// Two extra pages wrap the real ones. With 3 URLs there are 5 pages: page 0 copies the
			// last image, pages 1 to 3 are the images, and page 4 copies the first.
			int length = mImageUrlList.size() + 2;
			for (int i = 0; i < length; i++) {
				NetworkImageView mViewPagerImageView = new NetworkImageView(
						mActivity);
				ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				mViewPagerImageView.setLayoutParams(viewPagerImageViewParams);
				mViewPagerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mViewPagerImageView.setOnClickListener(this);
				mViewPagerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The view id is the page index; onClick compares it to find the matching ad.
				mViewPagerImageView.setId(i);
				mViewList.add(mViewPagerImageView);
			}
			if (mViewList != null && mViewList.size() > 0) {
				mViewPager.setAdapter(new ViewpagerAdapter());
				mViewPager.startAutoScroll();
			}
			mViewPager.setOnPageChangeListener(this);
			// Starts on the first real page rather than the copy at index 0.
			mViewPager.setCurrentItem(1);

			for (int i = 0; i < mImageUrlList.size(); i++) {
				ImageView imageView = new ImageView(mActivity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(UIHelper.dip2px(mActivity, 3), 0,
						UIHelper.dip2px(mActivity, 3), UIHelper.dip2px(
								mActivity, 6));
				imageView.setLayoutParams(layoutParams);
				// Only the first dot starts selected, matching the start at page 1.
				if (i == 0) {
					imageView.setImageResource(selectImageResourse);
				} else {
					imageView.setImageResource(unselectImageResourse);
				}
				layout_dots.addView(imageView);
				dotViews.add(imageView);
			}
		}

	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
		// Auto scroll pauses only while the user drags.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			 mViewPager.startAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			 mViewPager.stopAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			 mViewPager.startAutoScroll();
		}
	}

	// 当页面被滑动时调用
	// 第一个参数：position(表示当前被按下的是第几页
	// 第二个参数：positionOffset(表示当前页面偏移的百分比)
	// 第三个参数：positionOffsetPixels(表示当前页面偏移的像素位置)
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int position) {
		// Loads the image for the selected page. The copy pages take the last or first URL, and a
		// real page p takes URL p-1.
		if (position == 0) {
			mViewList.get(position)
					.setImageUrl(mImageUrlList.get(mImageUrlList.size() - 1),
							imageLoader);
		} else if (position == mViewList.size() - 1) {
			mViewList.get(position).setImageUrl(mImageUrlList.get(0),
					imageLoader);
		} else {
			if (position == mImageUrlList.size() + 1) {
				mViewList.get(position).setImageUrl(mImageUrlList.get(0),
						imageLoader);
			} else {
				mViewList.get(position).setImageUrl(
						mImageUrlList.get(position - 1), imageLoader);
			}

		}
		// Maps a copy page to its real page. With 3 URLs, page 0 becomes 3 and page 4 becomes 1;
		// real pages map to themselves.
		int pageIndex = position;
		if (position == 0) {
			pageIndex = mImageUrlList.size();
		} else if (position == mImageUrlList.size() + 1) {
			pageIndex = 1;
		}

		if (position != pageIndex) {
			// Jumps without animation. ViewPager then reports the real page as selected, and that
			// second call updates the dots.
			mViewPager.setCurrentItem(pageIndex, false);
		} else {
			if (mViewList != null && dotViews.size() > 0) {
				for (int i = 0; i < dotViews.size(); i++) {
					dotViews.get(i).setImageResource(unselectImageResourse);
				}
				// Dot k belongs to real page k+1, so pageIndex 1 selects the first dot.
				dotViews.get(pageIndex - 1)
						.setImageResource(selectImageResourse);
			}
		}
	}

	class ViewpagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			// For positions from 0 to count-1, the modulo leaves the index unchanged. Clearing the
			// bitmap drops the image of a page that leaves the pager.
			ImageView view = mViewList.get(position % mViewList.size());
			((ViewPager) container).removeView(view);
			view.setImageBitmap(null);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	// ViewPager点击事件
	@Override
	public void onClick(View v) {
		// Ad i sits on page i+1. The copy pages have ids 0 and size+1 and match no ad, so clicking
		// them starts nothing.
		for (int i = 0; i < dataList.size(); i++) {
			NetworkImageView image = mViewList.get(i + 1);
			final PlAdvertise advertise = dataList.get(i);

			if (v.getId() == image.getId()) {
				Intent	intent = new Intent(getActivity(), HomeGoActivity.class);
				 
				 	intent.putExtra("url", advertise.getTurn_image_url());
					intent.putExtra("type", "1");
					startActivity(intent);
				
			}
		}
	}
	@Override
	public void onPause() {
		 super.onPause();
		 // Stops scrolling while the fragment is paused; the pager restarts it after its next idle
		 // or settling state, or when startScroll is called.
		 mViewPager.stopAutoScroll();
	}
	/**
	 * 停止轮播图切换
	 */
	public void stopScroll() {
		// The pager is null until onCreateView runs, and this check lets callers invoke the method
		// earlier.
		if (mViewPager != null) {
			mViewPager.stopAutoScroll();
		}
	}

	/**
	 * 开始轮播图切换
	 */
	public void startScroll() {
		if (mViewPager != null) {
			mViewPager.startAutoScroll();
		}
	}
}
