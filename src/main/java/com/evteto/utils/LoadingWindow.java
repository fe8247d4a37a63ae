/*
 * Shows a centred popup that plays a loading animation. show inflates the popup once, then starts
 * a Timer that fires every 200 ms. Each tick posts a message to a Handler that sets the next of
 * twelve frames on the image. Either dismiss() or the popup's own dismiss listener cancels the
 * timer and clears it, so the next show starts a fresh one. A single shared instance holds the
 * popup, timer and frame position.
 */
package com.evteto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evteto.R;

import java.util.Timer;
import java.util.TimerTask;

/** 
 * @Title: LoadingWindow.java
 * @Package: com.evteto.utils
 * @Description: 显示正在加载中的图片动画
 *               
 */
public class LoadingWindow {
	/**
	 * The shared instance keeps the Context from the first newWindow call; contexts passed later
	 * are ignored.
	 */
	private static LoadingWindow loadingWindow;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private ImageView image_loading;
	
	/**
	 * Animation frames in playback order, indexed by position.
	 */
	private int[] resourseIDs = {R.drawable.loading_00000,R.drawable.loading_00001,R.drawable.loading_00002,
			R.drawable.loading_00003,R.drawable.loading_00004,R.drawable.loading_00005,R.drawable.loading_00006,
			R.drawable.loading_00007,R.drawable.loading_00008,R.drawable.loading_00009,R.drawable.loading_00010,
			R.drawable.loading_00011};
	/**
	 * Not reset when the window closes, so the next show resumes from the frame where the last one
	 * stopped.
	 */
	private int position = 0;
	private Timer timer;
	private Handler timeHandler;
	private TimerTask task;
	
	
	
	private LoadingWindow(Context mContext) {
		this.mContext = mContext;
	}

	public static LoadingWindow newWindow(Context mContext) {
		if(loadingWindow==null){
			loadingWindow = new LoadingWindow(mContext);
		}
		return loadingWindow;
	}

	
	
	private void initView() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_loadingwindow, null);
		// 444 by 444 pixels and focusable, so the popup takes key input while shown.
		mPopupWindow = new PopupWindow(contentView, 444, 444, true);
		// A background drawable together with outside touchability lets a touch outside close the
		// popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Covers closings that do not go through dismiss(), such as an outside touch, so
				// the timer stops either way.
				if(timer!=null&&task!=null){
					task.cancel();
					timer.cancel();
					task = null;
					timer = null;
				}
				
			}
		});
		image_loading = (ImageView)contentView.findViewById(R.id.image_loadingcc);
		
	}
	

	@SuppressLint("HandlerLeak") public
	void show(View parent) {
		if(mPopupWindow ==null){
			initView();
		}
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The Handler binds to the looper of the thread calling show, so the frames are set on
		// that thread and show needs a Looper thread such as the main one.
		timeHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					// Wraps back to frame 0 after the twelfth frame.
					if(position>=resourseIDs.length){
						position=0;
					}
					image_loading.setImageResource(resourseIDs[position]);
					position++;
					break;
				}
			}
		};
		
		task = new TimerTask() {
			
			@Override
			public void run() {
				timeHandler.sendEmptyMessage(0);
				
			}
		};
		// A show while the window is up replaces the timer, so the running one is stopped first.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Shows the first frame at once and then one every 200 ms, so a full cycle of 12 frames
		// takes 2.4 s.
		timer.schedule(task, 0, 200);
	}
	
	
	public void dismiss(){
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			if(timer!=null&&task!=null){
				task.cancel();
				timer.cancel();
				task = null;
				timer = null;
			}
			mPopupWindow.dismiss();
		}
		
	}
}
