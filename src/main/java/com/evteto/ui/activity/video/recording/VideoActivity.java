/*
 * Plays back a recorded video file passed in the "path" extra, shows one of its frames as a cover,
 * and uploads the video with a frame image to the server. onCreate reads the song extras, then
 * iniview finds the views and creates the player before setlistener, loadimage and inititle use
 * them, so that order must hold. The play button calls play(0) on its first press and later only
 * pauses or resumes the same player. Submit saves a frame to imagepath, sends both files from a
 * background thread and reports through uploadHandler, which on success empties the videoTest
 * folder and closes the screen.
 */
package com.evteto.ui.activity.video.recording;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evteto.R;
import com.evteto.config.NewAPI;
import com.evteto.ui.widget.CustomDialog;
import com.evteto.utils.HttpToolsVdeio;

import helper.ui.activity.BaseFragmentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseFragmentActivity{

	private static final String TAG="VodeoPlayActivity";
	
	private SurfaceView surfaceView;
	private MediaPlayer mediaPlayer;
	private VideoView videoview;
	private EditText filenamEditText;
	private ImageView image_delete,image_vedio,image_again,img_start;
	private String filename,path,cjl_zgqgh_love_song_id,musictime;
	/**
	 * Multipart file parts keyed by form field name; rebuilt on each submit, as is paras with the
	 * form fields.
	 */
	private Map<String,File> file;
	private Map<String, Object> paras;
	private TextView text_submit;
	private RelativeLayout collect,relative;
	private SeekBar seekBar;
	private boolean isPlaying;
	private MediaPlayer mediaPlayer2;
	private HttpToolsVdeio httpTools=HttpToolsVdeio.newInstance();
	/**
	 * Must match the file saveBitmap writes for the name "uploadimage.png", since submit uploads
	 * this path as the cover image.
	 */
	String imagepath="//sdcard//update/uploadimage.png";
	private int width;
	private int height;
	private SharedPreferences userInfoSP;
	/**
	 * Stays -1 until the first play press; once it is 1 the play button pauses or resumes instead
	 * of restarting playback.
	 */
	private int type=-1;
	private ProgressBar progressBar1;
	private String musicname,musicurl;
	
	/**
	 * Created on the main thread, so the upload thread posts here to touch views: what 1 is
	 * success, 2 is failure.
	 */
	private Handler uploadHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			   case 1:
				   	/**
					 * 清除文件夹中的视频
					 */
					deleteAllFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/videoTest/"));
					progressBar1.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "上传成功！", Toast.LENGTH_SHORT).show();
					finish();
					break;
			    case 2:
			    	progressBar1.setVisibility(View.GONE);
			    	Toast.makeText(getApplicationContext(), "上传失败！", Toast.LENGTH_SHORT).show();
			    	break;
			  }
			}
	};
	
	/**
	 * seekBar的拖放监听器
	 */
	private OnSeekBarChangeListener change = new OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
			//当进度条停止修改的时候触发
			//取得当前进度条的刻度
			int progress = seekBar.getProgress();
			// Progress is in milliseconds because the max is set to the duration; a drag while
			// paused or before playback changes nothing.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.seekTo(progress);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			//当进度条开始修改的时候触发
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			//进度条发生改变时触发
		}
	};
	/**
	 * Playback position in ms, saved when the surface is destroyed during play. It is restored in
	 * surfaceCreated only if it is above 0 and path is non-null.
	 */
	private int prosition=0;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videol_look);
        // Without extras path stays null; loadimage and play both read it.
        if(getIntent().getExtras()!=null){
            path=getIntent().getExtras().getString("path");
        }
        Intent intent = getIntent();
		cjl_zgqgh_love_song_id = intent.getStringExtra("cjl_zgqgh_love_song_id");
		musicname=intent.getStringExtra("musicname");
		musicurl=intent.getStringExtra("musicurl");
		musictime=intent.getStringExtra("musictime");
        // Views and the player must exist before the listeners and the cover frame use them.
        iniview();
        setlistener();
        loadimage();
        inititle();
    }
    /**
     * 标题栏
     */
	private void inititle() {
		RelativeLayout finish=(RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				finish();
			}
			
		});
		TextView text_title=(TextView) findViewById(R.id.text_title);
		text_title.setText(musicname);
	}

	@SuppressLint("NewApi") private void loadimage() {
		MediaMetadataRetriever media = new MediaMetadataRetriever(); 
		media.setDataSource(path);
		// The no-argument call lets the retriever pick a frame at any position, used here as the
		// still shown before playback.
		Bitmap bitmap=media.getFrameAtTime();
		image_vedio.setImageBitmap(bitmap);
	}

	/**
     * 设置监听
     */
	private void setlistener() {
		
		img_start.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Hides the cover frame so the surface behind it is seen.
				image_vedio.setVisibility(View.GONE);
				if(type==1){
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						img_start.setImageResource(R.drawable.finish_play_button);
					} else {
						mediaPlayer.start();
						img_start.setImageResource(R.drawable.finish_stop_button);
					}
				}else{
					// First press builds the player from the file at position 0; later presses
					// take the branch above.
					play(0);
					type=1;
					img_start.setImageResource(R.drawable.finish_stop_button);
				}
			}
		});
		/**
		 * 重新录制
		 */
		image_again.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				dialog(1);	
			}
			
		});
		/**
		 * 删除
		 */
		image_delete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog(2);	
			}
		});
		/**
		 * 提交
		 */
		text_submit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Writes the PNG to imagepath before the file map below refers to it.
				imagevedio();
				Toast.makeText(getApplicationContext(), "正在上传，请稍后！", Toast.LENGTH_SHORT).show();
				progressBar1.setVisibility(View.VISIBLE);
				paras = new HashMap<String, Object>();
				paras.put("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
				// An empty token is sent when none is stored.
				paras.put("token", userInfoSP.getString("token", ""));  
				file = new HashMap<String,File>();
				file.put("userSingVideo", new File(path));
				file.put("userSingVideoImage",new File(imagepath));
				Log.i("===========", "======提交视频paras====="+file);
			    // The network call runs off the main thread. Only a numeric status equal to 1
			    // posts success; any other value, a reply that is not JSON or one without a
			    // status key posts failure.
			    new Thread(){
			    	public void run() {
			    		String answer = httpTools.sendFile(NewAPI.userSaveCompetition, paras, file);
			    		Log.i("===========", "======视频上传====="+answer);
			    		try {
							JSONObject object=new JSONObject(answer);
							if(object.get("status").equals(1)){
								Message msg = Message.obtain();
								 msg.what=1;
								 uploadHandler.sendMessage(msg);
							}else{
								Message msg = Message.obtain();
								msg.what=2;
								uploadHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							uploadHandler.sendEmptyMessage(2);
						}
			    	};
			    }.start();
			}
			
		});
		
	  }
	
	/**
	 * The parameter hides the field type. Type 1 re-records: it closes this screen and opens
	 * VideoNewActivity with the same song extras; type 2 only closes it.
	 */
	protected void dialog(final int type) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("当前歌曲还没有保存，确定要放弃吗?");
		builder.setTitle("录制");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(type==1){
					finish();
					Intent intent = new Intent(VideoActivity.this, VideoNewActivity.class);
					intent.putExtra("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
					intent.putExtra("musicurl", musicurl);
					intent.putExtra("musicname", musicname);
					intent.putExtra("musictime", musictime);
					startActivity(intent);	
				}else{
					finish();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	@SuppressLint("NewApi") private void imagevedio() {
		MediaMetadataRetriever media = new MediaMetadataRetriever(); 
		Log.i("==视频路径====", "====="+this.path);
		media.setDataSource(this.path);
		Bitmap bitmap=media.getFrameAtTime();
		try {
			saveBitmap(bitmap,"uploadimage.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
}
	
		/** 
	     * 将Bitmap写入SD卡中的一个文件中
	     * 
	     * @param bitmap 
	     * @param bitName 存放在sd卡上的文件名 
	     * @throws IOException 
	     */
	    private void saveBitmap(Bitmap bitmap, String bitName) throws IOException {
	        // The folder is not created here; if it is missing, opening the stream throws and the
	        // exception is only printed, so no image is written.
	        File file = new File("//sdcard//update/"+bitName);
	        if (file.exists()) {
	            file.delete();
	        }
	        FileOutputStream out;
	        try {
	            out = new FileOutputStream(file);
	            // PNG is lossless, so the quality value 90 has no effect.
	            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
	                out.flush();
	                out.close();
	            }
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
		@Override
		public void onResume() {
			super.onResume();
		}
		@Override
		protected void onDestroy() {
			// The player goes with the screen.
			mediaPlayer.release();
			super.onDestroy();
		}
    /**
     * 初始化控件
     */
	private void iniview() {
		seekBar = (SeekBar) findViewById(R.id.seekBar);//拖动条
		userInfoSP = getApplicationContext().getSharedPreferences("UserInformation",MODE_PRIVATE);
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
		image_vedio=(ImageView) findViewById(R.id.image_vedio);
		// Asks for a fixed 176x144 buffer regardless of the view size set below.
		surfaceView.getHolder().setFixedSize(176, 144);//分辨率
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(new SurceCallBack());//回掉接口
		seekBar.setOnSeekBarChangeListener(change);
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		width = getWindowManager().getDefaultDisplay().getWidth();
		android.widget.RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();
		// The surface is made twice the screen width tall and pulled up by that height minus the
		// width minus 44dp. With width 1080 and 44dp as 132px: height 2160, topMargin
		// -(2160-1080-132) = -948.
		layoutParam.height = (width / 1) * 2;// 高度
		layoutParam.topMargin = -((width / 1) * 2 - width - DisplayUtil.dip2px(this, 44));// 调节距离
		surfaceView.setLayoutParams(layoutParam);
		// One player for the whole screen; play() resets and reuses it.
		mediaPlayer=new MediaPlayer();
		img_start=(ImageView) findViewById(R.id.img_start);
		image_again=(ImageView) findViewById(R.id.image_again);
		image_delete=(ImageView) findViewById(R.id.image_delete);
		text_submit=(TextView) findViewById(R.id.text_submit);
	}
    
	/**
	 * 播放视频
	 */
	private void play(final int msec) {
		try {
			Log.i("===视频执行了么路径==", "====="+path);
			final File file = new File(path);
			// reset returns the player to idle so setDataSource can be called again when play runs
			// a second time, e.g. from surfaceCreated.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceView.getHolder());// 显示方式
			mediaPlayer.setDataSource(file.getAbsolutePath());
			// prepare blocks until the file is ready, so start can follow directly.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					Log.i(TAG, "装载完成");
					mediaPlayer.seekTo(msec);
					seekBar.setMax(mediaPlayer.getDuration());//获取进度
					// 播放视频时,启动一条线程,每隔半秒更新进度条
					new Thread() {
						public void run() {
							try {
								isPlaying = true;
								while (isPlaying) {
									int current = mediaPlayer.getCurrentPosition();
									seekBar.setProgress(current);//更新进度条 
									sleep(500);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

				}
			});
			// At the end the icon turns back to play and the position rewinds to 0; type stays 1,
			// so the next press resumes from the start.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					Log.i("--------", "-121212121------");
					img_start.setImageResource(R.drawable.finish_play_button);
					mediaPlayer.pause();
					mediaPlayer.seekTo(0);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	private final class SurceCallBack implements SurfaceHolder.Callback {
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		
		public void surfaceCreated(SurfaceHolder holder) {
			// Runs only when surfaceDestroyed saved a position; after restoring it, prosition is
			// cleared so a later surface does not seek again.
			if ((prosition > 0) && (path != null)) {
				play(0);
				mediaPlayer.seekTo(prosition);
				prosition = 0;
			}
		}

		
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only a playing video saves its position; a paused one starts over only when the user
			// presses play.
			if (mediaPlayer.isPlaying()) {
				prosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
		}
	}
	
	/**
	 * 清空文件夹
	 * @param root
	 */
	private void deleteAllFiles(File root) {
		// listFiles returns null for a missing folder or a plain file, so the loop is skipped; the
		// root folder itself is kept and only its contents are deleted.
		File files[] = root.listFiles();
		if (files != null)
		for (File f : files) {
			if (f.isDirectory()) { // 判断是否为文件夹
			deleteAllFiles(f);
			try {
			    f.delete();
			} catch (Exception e) {
			}
			} else {
			if (f.exists()) { // 判断是否存在
			    // On a plain file this recursive call finds no children and returns at once; the
			    // delete below does the work.
			    deleteAllFiles(f);
			    try {
				f.delete();
			    } catch (Exception e) {
			    }
			}
			}
			}
	}
	

}
