/*
 * Shows a three-page swipeable introduction with a row of dot indicators, and leads to the main
 * screen once the user reaches the last page. initView builds one full-size ImageView and one dot
 * per drawable, and hands the page views to ViewPagerAdapter. A page-change listener keeps the
 * highlighted dot and the go button's visibility in step with the current page. Tapping the button
 * writes First=false to the config preferences, opens MainActivity and finishes this screen.
 */
package com.evteto.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteto.R;
import com.evteto.ui.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import helper.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity {

	@ViewInject(R.id.viewpager_guide)
	private ViewPager viewpager_guide;
	@ViewInject(R.id.indicator_guide)
	LinearLayout indicator_guide;

	/**
	 * Drawables for the pages, in display order; its length sets both the page count and the dot
	 * count.
	 */
	private int[] imageIDs; // 图片id
	private List<View> images;// 图片资源
	/**
	 * Same length as imageIDs, so the pager position passed to onPageSelected indexes the matching
	 * dot directly.
	 */
	private ImageView[] indicators; // 小圆点指示器
	private TextView btn_goto_guide;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}

	private void initView() {
		// Must run before the loop, because indicator_guide and viewpager_guide are filled by the
		// @ViewInject annotations and would still be null otherwise.
		ViewUtils.inject(this);
		imageIDs = new int[] { R.drawable.guide_one, R.drawable.guide_two,
				R.drawable.guide_three };
		indicators = new ImageView[imageIDs.length];
		images = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		for (int i = 0; i < imageIDs.length; i++) {
			// 添加引导页图片
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(imageIDs[i]);
			images.add(imageView);
			// 添加小点
			indicators[i] = new ImageView(this);
			indicators[i].setBackgroundResource(R.drawable.test_dots_default);
			// The first dot starts highlighted because the pager opens on page 0 before any
			// selection event arrives.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.test_dots_select);
			}
			indicator_guide.addView(indicators[i]);
		}
		viewpager_guide.setAdapter(new ViewPagerAdapter(images));
		viewpager_guide
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Only the final page shows the button; with three images that is position
						// 2. Swiping back to an earlier page makes it INVISIBLE again, so it never
						// stays on screen away from the end.
						if (position == images.size() - 1) {
							btn_goto_guide.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(
									GuideActivity.this, R.anim.alpha);
							// 开启动画
							btn_goto_guide.startAnimation(animation);
						} else {
							btn_goto_guide.setVisibility(View.INVISIBLE);
						}
						// Every dot is reset first and then the current one is highlighted, so
						// exactly one dot is selected after each page change.
						for (int i = 0; i < indicators.length; i++) {
							indicators[i]
									.setBackgroundResource(R.drawable.test_dots_default);
						}
						indicators[position]
								.setBackgroundResource(R.drawable.test_dots_select);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		// The button is looked up after the page listener is registered. This works because
		// onPageSelected only runs on later swipes, by which time the field is set; the lookup has
		// to stay inside initView.
		btn_goto_guide = (TextView) findViewById(R.id.btn_goto_guide);
		btn_goto_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WelcomeActivity.toOtherAct reads this "First" flag with a default of true, so
				// writing false here sends every later launch straight to MainActivity. commit()
				// writes it before the next activity starts.
				getConfigfoSP().edit().putBoolean("First", false).commit();
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});

	}

	public void toMain(View v) {
	}

	/**
	 * Pages are the pre-built views themselves, so each page's key object is its View; that is why
	 * isViewFromObject compares identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> list;

		public ViewPagerAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added; the list keeps every view, so a
			// page coming back into range re-adds the existing view.
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(list.get(position));
			return list.get(position);
		}
	}
}
