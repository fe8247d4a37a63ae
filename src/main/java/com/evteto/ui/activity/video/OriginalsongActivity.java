/*
 * Plays a song's original video from the intent's videourl and, on 我也要唱, stops playback and
 * forwards the song id, name, duration and audio URL to VideoNewActivity. The intent data is read
 * first because the title and the forwarded extras depend on it; playback pauses whenever the
 * screen leaves the foreground.
 */
package com.evteto.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evteto.R;
import com.evteto.ui.activity.video.recording.VideoNewActivity;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 原唱：播放歌曲的原唱视频，点击“我也要唱”去录制
 */
public class OriginalsongActivity extends BaseFragmentActivity {
	private VideoView videoView;
	private TextView text_sing;
	private String videourl, cjl_zgqgh_love_song_id, musicname, musicurl, musictime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_original);
		getdataintent();
		inititle();
		iniview();
	}

	/**
	 * 得到从情歌列表传递的歌曲信息
	 */
	private void getdataintent() {
		Intent intent = getIntent();
		videourl = intent.getStringExtra("videourl");
		cjl_zgqgh_love_song_id = intent.getStringExtra("cjl_zgqgh_love_song_id");
		musicname = intent.getStringExtra("musicname");
		musicurl = intent.getStringExtra("musicurl");
		musictime = intent.getStringExtra("musictime");
		Log.i("===原唱视频===", "=====" + videourl);
	}

	private void inititle() {
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText(musicname);
	}

	private void iniview() {
		videoView = (VideoView) findViewById(R.id.videoView_original);
		// 没有原唱视频的歌曲只显示“我也要唱”
		if (!TextUtils.isEmpty(videourl)) {
			videoView.setVideoURI(Uri.parse(videourl));
			videoView.start();
		}
		text_sing = (TextView) findViewById(R.id.text_sing);
		text_sing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// stopPlayback releases the player before the recorder opens, so the original does
				// not keep playing behind it.
				videoView.stopPlayback();
				Intent intent = new Intent(OriginalsongActivity.this, VideoNewActivity.class);
				// The keys match those read in getdataintent except videourl, which the recorder
				// is not given.
				intent.putExtra("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
				intent.putExtra("musicname", musicname);
				intent.putExtra("musictime", musictime);
				intent.putExtra("musicurl", musicurl);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing here stops the sound when another screen comes forward; this class does not
		// resume it.
		videoView.pause();
	}
}
