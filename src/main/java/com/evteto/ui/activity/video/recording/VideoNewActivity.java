/*
 * Runs one recording session: the launching intent supplies the song id, name, accompaniment URL
 * and duration, and the lyrics are fetched in the background. Tapping start prepares the
 * accompaniment asynchronously, then starts the camera recorder and the music together. A
 * CountDownTimer ticks every half second to show the seconds left and the lyric line for the
 * elapsed time, and when it finishes the file path and song extras go to VideoActivity. The
 * camera, recorder, player and timer are shared fields that release() tears down in one place;
 * onResume reopens the camera, and onPause releases it and closes the screen if a recording was
 * running.
 */
package com.evteto.ui.activity.video.recording;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evteto.R;
import com.evteto.bean.video.lrc.MusicLrc;
import com.evteto.config.NewAPI;
import com.evteto.utils.VolleyManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 录制演唱视频：摄像头录像的同时播放伴奏、显示歌词，录满歌曲时长（musictime秒）后
 * 打开VideoActivity预览和上传。视频存在外部存储的videoTest文件夹，上传成功后VideoActivity清空它。
 */
public class VideoNewActivity extends BaseActivity implements SurfaceHolder.Callback {

	private static final String TAG = "VideoNewActivity";

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private RelativeLayout finish;
	private TextView text_title, text_lrc, text_time, text_start;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private MediaPlayer mediaPlayer;
	private TimeCount timeCount;
	/**
	 * path是录制的文件，old是开始录制的时刻（SystemClock.elapsedRealtime），歌词按它算已录的秒数
	 */
	private VideoBean videoBean;
	/**
	 * Set only after MediaRecorder.start() succeeds. It blocks a second start, keeps
	 * surfaceDestroyed from stopping the preview mid-recording, and tells release() to call stop()
	 * before release().
	 */
	private boolean isRecording = false;
	/**
	 * Passed to setOrientationHint for the saved file. It stays 90 when no front camera exists and
	 * becomes 270 when openCamera picks a front camera.
	 */
	private int orientation = 90;// 录制视频的旋转角度
	/**
	 * All four arrive as strings from the intent. musictime is parsed as whole seconds when the
	 * timer is built, and all four are forwarded unchanged to VideoActivity.
	 */
	private String cjl_zgqgh_love_song_id, musicname, musicurl, musictime;
	/**
	 * Filled only by a successful lyric response. If the request fails or returns nothing, the
	 * list stays empty and showLrc just clears the lyric view.
	 */
	private List<MusicLrc> lrcList = new ArrayList<MusicLrc>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_video_new;
	}

	@Override
	protected void findViews() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView_record);
		finish = (RelativeLayout) findViewById(R.id.finish);
		text_title = (TextView) findViewById(R.id.text_title);
		text_lrc = (TextView) findViewById(R.id.text_lrc);
		text_time = (TextView) findViewById(R.id.text_time);
		text_start = (TextView) findViewById(R.id.text_start);
	}

	/**
	 * 得到歌曲信息，并获取歌词
	 */
	@Override
	protected void initGetData() {
		Intent intent = getIntent();
		cjl_zgqgh_love_song_id = intent.getStringExtra("cjl_zgqgh_love_song_id");
		musicname = intent.getStringExtra("musicname");
		musicurl = intent.getStringExtra("musicurl");
		musictime = intent.getStringExtra("musictime");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
		// The token comes from the UserInformation preferences and is an empty string when none is
		// stored.
		params.put("token", getSharedPreferences("UserInformation", MODE_PRIVATE).getString("token", ""));
		VolleyManager.getInstance(this).baseRequest(NewAPI.loveSongWord, params, new VolleyManager.BaseSuccessCallback() {
			@Override
			public void onSuccessDo(String resultData) {
				Log.i("===歌词===", "----" + resultData);
				// Clearing first makes a response replace the list instead of appending to it.
				lrcList.clear();
				lrcList.addAll(JSON.parseArray(resultData, MusicLrc.class));
			}

			@Override
			public void onResultDataNullDo() {
				Log.i("===歌词===", "没有歌词");
			}

			@Override
			public void onOtherStatusDo(String status) {
				Log.i("===歌词===", "status " + status);
			}
		}, null);
	}

	@Override
	protected void widgetListener() {
		finish.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 开始录制
		 */
		text_start.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!isRecording) {
					// Disabled before the asynchronous prepare so a second tap cannot create
					// another player. It is enabled again only by the failure path in startRecord.
					text_start.setEnabled(false);
					prepareMusic();
				}
			}
		});
	}

	@Override
	protected void init() {
		text_title.setText(musicname);
		text_time.setText(musictime + "秒");
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The callbacks below start the preview once a surface exists, which covers the case where
		// openCamera ran before the surface was ready.
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// openCamera returns at once when a camera is already held, so repeated resumes never open
		// it twice.
		openCamera();
	}

	/**
	 * 离开界面时释放摄像头；正在录制的视频作废
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Read before release(), because release() resets isRecording to false.
		boolean wasRecording = isRecording;
		release();
		if (wasRecording) {
			// An interrupted recording is abandoned by closing the screen rather than going on to
			// the preview screen.
			finish();
		}
	}

	/**
	 * 打开前置摄像头（没有时用默认摄像头）
	 */
	private void openCamera() {
		if (camera != null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Takes the first front-facing camera. If there is none, the loop leaves camera null and
		// Camera.open() below picks the default camera.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				camera = Camera.open(i);
				orientation = 270;// 前置摄像头的画面是镜像的
				break;
			}
		}
		if (camera == null) {
			camera = Camera.open();
		}
		// This rotates only the on-screen preview; the rotation of the recorded file is set
		// separately through the orientation hint.
		camera.setDisplayOrientation(90);
		// On a resume the surface is often still valid, so the preview starts here; otherwise
		// surfaceCreated starts it later.
		if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
			startPreview(surfaceHolder);
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A preview failure is only logged, and the camera stays open.
			Log.e(TAG, e.toString());
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			startPreview(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// 预览画面大小不随界面改变
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// While recording, the preview is left running; release() stops it together with
		// everything else.
		if (camera != null && !isRecording) {
			camera.stopPreview();
		}
	}

	/**
	 * 加载伴奏，加载好后同时开始录像和播放；伴奏加载不了时只录像
	 */
	private void prepareMusic() {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(musicurl);
			// Recording waits for preparation so the video and the accompaniment start at the same
			// moment. The music is started only if startRecord returns true.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					if (startRecord()) {
						mp.start();
					}
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// For example, an unreachable URL: recording starts without music, and the player is
			// never started.
			Log.e(TAG, "伴奏加载失败：" + e.toString());
			startRecord();
		}
	}

	/**
	 * 开始录像，录满musictime秒
	 */
	private boolean startRecord() {
		// The camera is null after onPause has released it or when reopening failed, so no
		// recording can start.
		if (camera == null) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoTest/");
		dir.mkdirs();
		videoBean = new VideoBean();
		// Naming the file by the current milliseconds gives each attempt a new file in videoTest.
		videoBean.setPath(new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath());
		try {
			// The camera must be unlocked before MediaRecorder can take it through setCamera.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// MediaRecorder needs this order: sources, then output format, then encoders and
			// parameters, then output file, prepare and start.
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setVideoSize(640, 480);
			mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
			mediaRecorder.setOrientationHint(orientation);
			mediaRecorder.setOutputFile(videoBean.getPath());
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			Log.e(TAG, "录制失败：" + e.toString());
			Toast.makeText(getApplicationContext(), "录制失败！", Toast.LENGTH_SHORT).show();
			// Tears down the recorder, camera and any prepared player, then reopens the camera to
			// restore the preview and enables the button again so the user can retry.
			release();
			openCamera();
			text_start.setEnabled(true);
			return false;
		}
		isRecording = true;
		// Taken right after start() succeeds, from the monotonic clock, so lyric timing follows
		// real recording time.
		videoBean.setOld(SystemClock.elapsedRealtime());
		text_start.setText("录制中");
		// For example, musictime "180" gives a 180000 ms countdown that ticks every 500 ms.
		timeCount = new TimeCount(Integer.parseInt(musictime) * 1000, 500);
		timeCount.start();
		return true;
	}

	/**
	 * 显示second秒时的那句歌词
	 */
	private void showLrc(float second) {
		for (MusicLrc lrc : lrcList) {
			if (Float.parseFloat(lrc.getStart_second()) <= second
					&& second < Float.parseFloat(lrc.getEnd_second())) {
				text_lrc.setText(lrc.getSong_word());
				return;
			}
		}
		text_lrc.setText("");
	}

	/**
	 * 停止录像和伴奏，释放摄像头
	 */
	private void release() {
		// The timer is cancelled first so its onFinish can no longer call finishRecord after
		// teardown.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		if (mediaRecorder != null) {
			if (isRecording) {
				try {
					// stop() throws a RuntimeException when no valid data was recorded, for
					// example right after start. It is caught so that the rest of the teardown
					// still runs.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					Log.e(TAG, e.toString());
				}
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		isRecording = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (camera != null) {
			// The camera goes last, after the recorder that was using it has been released.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 录满歌曲时长后去预览上传
	 */
	private void finishRecord() {
		// Releasing first stops the recorder, so the file is finalized before VideoActivity
		// receives its path.
		release();
		Intent intent = new Intent(VideoNewActivity.this, VideoActivity.class);
		intent.putExtra("path", videoBean.getPath());
		intent.putExtra("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
		intent.putExtra("musicname", musicname);
		intent.putExtra("musicurl", musicurl);
		intent.putExtra("musictime", musictime);
		startActivity(intent);
		finish();
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			finishRecord();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示剩余时间和歌词
			// Adding 999 rounds up: 2500 ms left shows 3秒, and 1 ms left shows 1秒, so 0 never
			// appears while time remains.
			text_time.setText((millisUntilFinished + 999) / 1000 + "秒");
			// Milliseconds since recording began become float seconds; for example, 12345 ms gives
			// 12.345.
			showLrc((SystemClock.elapsedRealtime() - videoBean.getOld()) / 1000f);
		}
	}
}
