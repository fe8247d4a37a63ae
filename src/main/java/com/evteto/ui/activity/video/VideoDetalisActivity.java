/*
 * Shows one song-competition entry. onResume posts the entry id to a details endpoint, then fills
 * the header, counters and comment list from the parsed response, and checks that the entry's
 * video is cached on local storage before offering playback. If the file is missing, downLoadFile
 * fetches it through the OSS client, writes it under a temporary name, renames it, and posts
 * message 1 to videoHandler, which shows the surface and play button and loads a poster frame.
 * Tapping play prepares the shared MediaPlayer against the SurfaceView. The comment, praise,
 * share, upload and avatar actions first check the "isRegister" flag in the UserInformation
 * preferences and otherwise open the login screen; a stored comment reaches handler as message 2,
 * which restarts the screen.
 */
package com.evteto.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.video.detalis.ColumnList;
import com.evteto.bean.video.detalis.Detalis;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.video.recording.VideoNewActivity;
import com.evteto.ui.widget.RoundImageView;
import com.evteto.utils.LoadingWindow;
import com.evteto.utils.MyRequest;
import com.evteto.utils.TimeUtil;
import com.evteto.utils.VolleyManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情
 *
 */
public class VideoDetalisActivity extends BaseFragmentActivity {

	/**
	 * Log tag used by play for its prepare and error messages.
	 */
	private static final String TAG = "VodeoPlayActivity";
	private SurfaceView surfaceView;
	private RoundImageView image_head;
	private ImageView  image_title_left, image_title_right,image_collect;
	private Context mContext;
	private RequestQueue mQueue;
	private RequestQueue mQueue2;
	private RequestQueue mQueue3;
	private RequestQueue mQueue4;
	private RequestQueue mQueue5;
	private RequestQueue mQueue6;
	private LoadingWindow loadingWindow;
	private SharedPreferences userInfoSP;
	private ListView listView1;
	private MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	private int width;
	private int pageNo = 1;
	private ImageLoader imageLoader;
	/**
	 * The competition id keys every request and also names the cached video file; the song id
	 * starts as the intent extra and is replaced by the value in the details response.
	 */
	private String cjl_zgqgh_love_song_competition_id;
	private String cjl_zgqgh_love_song_id;
	/**
	 * Keeps the seek bar polling thread started in play looping; it is set to true when that
	 * thread begins.
	 */
	private boolean isPlaying;
	private SharedPreferences mySharedPreferences;
	private TextView text_name, text_collect, text_see, text_praise, text_comment, text_comment_num, text_musicname,
			text_starname,text_myname;
	private ImageView image_share,image_play,vdeio_image_play;
	private TextView line1, line2;
	private EditText edit_comment;
	private TextView text_comment_submit;
	private ProgressBar progressBar1,progressBar2;
	private RelativeLayout relativeLayout_upload,collect,layoutshare;
	private NetworkImageView image_my, image_star;
	/**
	 * us_user_id, musicurl and musictime come from the details response, so they are null until it
	 * arrives; musictime is read as whole seconds by the play button's countdown.
	 */
	private String filename, us_user_id,musicurl,musictime;
	private List<ColumnList> dataList;
	private MyEventAdapter myEventAdapter;
	private ProgressBar myprobarA;
	private SharedPreferences userInfo;
	private EditText filenamEditText;
	private ScrollView sv;
	private ImageView image_vedio;
	private TimeCount timeCount;
	private View mView;
	/**
	 * Share text prefix; it holds this default until initData replaces it with the entry's
	 * nickname.
	 */
	private String name = "我";

	private String music, veodi, dub_url, cut_url,cut_bgdub_url;
	/**
	 * Image URL used as the share media, filled from the details response.
	 */
	String  imagebag;
	String usermusic;
	String musicname;
	String eventtime;
	   /**
	    * Makes the title bar's back area close the screen and sets the fixed title text.
	    */
	   private void inititle() {
			RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
			finish.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					VideoDetalisActivity.this.finish();
				}
			});
			TextView text_title = (TextView) findViewById(R.id.text_title);
			text_title.setText("歌曲详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videol_details);
		getDataFromIntent();
		iniview();
		inititle();
	}

	/**
	 * Reads the two ids the caller put in the intent. If an extra is absent its field stays null,
	 * and string concatenation then turns it into "null" in file paths.
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		cjl_zgqgh_love_song_competition_id = intent.getStringExtra("cjl_zgqgh_love_song_competition_id");
		cjl_zgqgh_love_song_id = intent.getStringExtra("cjl_zgqgh_love_song_id");
		Log.i("======详情cjl_zgqgh_love_song_id===", "============="+cjl_zgqgh_love_song_id);
		Log.i("======详情cjl_zgqgh_love_song_competition_id===", "============="+cjl_zgqgh_love_song_competition_id);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Page 1 makes initData clear the comment list before refilling it, so coming back to the
		// screen does not duplicate rows.
		initData(1);
		Log.i("========", "=====显示视频画面执行了么=====");
		// The poster image is shown again on every resume.
		image_vedio.setVisibility(View.VISIBLE);
	}
	   
	@SuppressLint("NewApi")
	private void loadimage(){
		String path="//sdcard//update/"+cjl_zgqgh_love_song_competition_id+".mp4";
		
		MediaMetadataRetriever media=new MediaMetadataRetriever();

		media.setDataSource(path);

		Bitmap bitmap=media.getFrameAtTime();
		try {
			media.release();
		} catch (IOException e) {
			e.printStackTrace();
		}

		image_vedio.setImageBitmap(bitmap);
	}
	/**
	 * Reloads by finishing this instance and starting a new one with the same two extras; the new
	 * instance's onResume fetches details again, so a new comment shows up. The song id passed on
	 * is the one taken from the details response.
	 */
	private void refresh() {
		finish();
		Intent intent = new Intent(VideoDetalisActivity.this, VideoDetalisActivity.class);
		intent.putExtra("cjl_zgqgh_love_song_competition_id", cjl_zgqgh_love_song_competition_id);
		intent.putExtra("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
		startActivity(intent);
	}

	/**
	 * Looks up the views, attaches the click and seek listeners, and creates the player, the
	 * request queues and the preference handles that the other methods share.
	 */
	private void iniview() {

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		mySharedPreferences = getSharedPreferences("Config", MODE_PRIVATE);
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
		image_vedio = (ImageView) this.findViewById(R.id.image_vedio);
		surfaceView.getHolder().setFixedSize(176, 144);// 设置分辨率
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置该属性
		surfaceView.getHolder().addCallback(new SurceCallBack());
		seekBar.setOnSeekBarChangeListener(change);
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		// The one video player for this screen. play resets and reuses it for every playback, and
		// onDestroy releases it.
		mediaPlayer = new MediaPlayer();
		image_head = (RoundImageView) findViewById(R.id.image_head);
		text_name = (TextView) findViewById(R.id.text_name);
		text_collect = (TextView) findViewById(R.id.text_collect);
		text_see = (TextView) findViewById(R.id.text_see);
		text_praise = (TextView) findViewById(R.id.text_praise);
		text_comment = (TextView) findViewById(R.id.text_comment);
		text_comment_num = (TextView) findViewById(R.id.text_comment_num);
		image_share = (ImageView) findViewById(R.id.image_share);
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		layoutshare = (RelativeLayout) findViewById(R.id.layoutshare);
		text_musicname=(TextView) findViewById(R.id.text_musicname);
		vdeio_image_play=(ImageView) findViewById(R.id.vdeio_image_play);
		relativeLayout_upload=(RelativeLayout) findViewById(R.id.relativeLayout_upload);
		relativeLayout_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A running video is paused and rewound before the recording screen opens. The
				// song name, length and URL passed on come from the details response, so they are
				// null if it has not arrived.
				if(getUserInfoSP().getBoolean("isRegister",false)){
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						mediaPlayer.seekTo(0);
						Log.i("==销毁了么===", "====");
					}
					Intent intent = new Intent(VideoDetalisActivity.this, VideoNewActivity.class);
					intent.putExtra("cjl_zgqgh_love_song_id", cjl_zgqgh_love_song_id);
					intent.putExtra("musicname", musicname);
					intent.putExtra("musictime", musictime);
					intent.putExtra("musicurl", musicurl);
					startActivity(intent);
					}else{
						Intent intent = new Intent(VideoDetalisActivity.this, LoginActivity.class);
						startActivity(intent);
					}
			}
		});
		layoutshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(getUserInfoSP().getBoolean("isRegister",false)){
						// The click already runs on the UI thread, so the runnable runs at once.
						VideoDetalisActivity.this.runOnUiThread(new Runnable() {
							public void run() {
							UMImage shareimage= new UMImage(VideoDetalisActivity.this, imagebag);

							// The share link carries the competition id only: whoever opens it
							// sees the entry's page. name and imagebag keep their defaults until
							// the details response arrives.
							new ShareAction(VideoDetalisActivity.this).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
										.withText(name+"唱了一首歌，快来点赞！")//
										.withMedia(shareimage)//
										.withTargetUrl(NewAPI.baseURL
												+ "client/qghHtml/networkCompetitionShare.html?cjl_zgqgh_love_song_competition_id="
												+cjl_zgqgh_love_song_competition_id)//
										.withTitle("长颈鹿TV+")//
										.setCallback(umShareListener)
										.open();
							             }
								});
				}else{
					Intent intent = new Intent(VideoDetalisActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		// The application context is used for toasts, preferences, the loading window and the
		// comment adapter.
		mContext = getApplicationContext();
		// Each request kind has its own field, but every field is filled from the same
		// VolleyManager getRequestQueue call.
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue3 = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue2 = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue4 = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue5 = VolleyManager.getInstance(mContext).getRequestQueue();
		mQueue6 = VolleyManager.getInstance(mContext).getRequestQueue();
		dataList = new ArrayList<ColumnList>();
		// Both handles open the same "UserInformation" file; userInfoSP supplies the token sent
		// with every request, with an empty string when none is stored.
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		userInfo = getSharedPreferences("UserInformation", MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(mContext);
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		text_comment_submit = (TextView) findViewById(R.id.text_comment_submit);
		text_comment_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(getUserInfoSP().getBoolean("isRegister",false)){
				// A blank comment is turned away with a toast, so addComment only runs when there
				// is text to send.
				if (StringUtils.isEmpty(edit_comment.getText().toString())) {
					Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					addComment();
				}
				}else{
					Intent intent = new Intent(VideoDetalisActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		image_collect = (ImageView) findViewById(R.id.image_collect);
		collect = (RelativeLayout) findViewById(R.id.collect);
		collect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(getUserInfoSP().getBoolean("isRegister",false)){
					praise();
				}else{
					Intent intent = new Intent(VideoDetalisActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		sv = (ScrollView) findViewById(R.id.act_solution_4_sv);
   	 	sv.smoothScrollTo(0, 0);
		listView1 = (ListView) findViewById(R.id.listView1);
		myEventAdapter = new MyEventAdapter(dataList, mContext);
		listView1.setAdapter(myEventAdapter);
		// The list is still empty here; the height is worked out again after each data load in
		// initData.
		setListViewHeightBasedOnChildren(listView1);
		line1= (TextView) findViewById(R.id.line1);
		// Alpha runs from 0 to 255, so 35 leaves the divider backgrounds about 14% opaque.
		line1.getBackground().setAlpha(35);
		line2= (TextView) findViewById(R.id.line2);
		line2.getBackground().setAlpha(35);
		vdeio_image_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hides the play button and poster, then plays from the start. The countdown lasts
				// the song length, e.g. a musictime of "180" gives 180000 ms ticking each 1000 ms.
				// musictime must already hold a decimal integer string, or parseInt throws.
				vdeio_image_play.setVisibility(View.GONE);
				image_vedio.setVisibility(View.GONE);
				play(0);
				timeCount = new TimeCount(Integer.parseInt(musictime)*1000, 1000);
				timeCount.start();
			}
		});

		image_head.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(getUserInfoSP().getBoolean("isRegister",false)){
					// Opens the singer's video page, identified by us_user_id from the details
					// response, with "userdetalis" set to "1".
					Intent intent = new Intent(VideoDetalisActivity.this, UserVdeioActivity.class);
					intent.putExtra("us_user_id", us_user_id);
					intent.putExtra("userdetalis", "1");
					startActivity(intent);
				}else{
					Intent intent = new Intent(VideoDetalisActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
	}
	/**
	 * Sizes a ListView that sits inside the ScrollView to the full height of its rows. Each row is
	 * built fresh and measured with a zero spec, which means unspecified, and one divider is added
	 * between each pair of rows. For example, three rows of 100 px with 2 px dividers give 300 + 2
	 * × 2 = 304 px. With no rows, the result is minus one divider height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i <listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        Log.i("==计算高执行了么==", "====");
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
	/**
	 * 添加评论
	 */
	private void addComment() {
		// Posts the comment text for this entry with the user's token, the competition id as
		// tag_id and tag_type "6". On status "1" it shows a toast and sends message 2 to handler,
		// which restarts the screen to show the new comment; any other status is only logged.
		MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.comment, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (!StringUtils.isEmpty(response)) {
					Log.i("======", "===评论添加===" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						if (("1").equals(status)) {
							Toast.makeText(mContext, "评论添加成功", Toast.LENGTH_SHORT).show();
					    	Message msg = Message.obtain();
							msg.what = 2;
							handler.sendMessage(msg);
						} else {
							Log.i("===EventList response===", response + "");
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("tag_id", cjl_zgqgh_love_song_competition_id);
				params.put("tag_type","6");
				params.put("pinglun_content", edit_comment.getText().toString());
				return params;
			}
		};
		mQueue.add(dataRequest);

	}
    /**
     * 点赞
     */
    private void praise() {
    	// Posts a like for this entry with the same tag_id and tag_type as a comment. Status "1"
    	// turns the like icon red, status "15" means the user had already liked it, and any other
    	// status is only logged.
    	MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.praise, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!StringUtils.isEmpty(response)) {
					Log.i("======", "===点赞添加===" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						if (("1").equals(status)) {
							Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
					    	image_collect.setImageResource(R.drawable.details_zan_red_button);
						}else if (("15").equals(status)) {
							Toast.makeText(mContext, "已经点赞", Toast.LENGTH_SHORT).show();
					    	
						} else {
							Log.i("===EventList response===", response + "");
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("tag_id", cjl_zgqgh_love_song_competition_id);
				params.put("tag_type","6");
				return params;
			}
		};
		mQueue4.add(dataRequest);
	}

	/**
	 * page only decides whether the comment list is cleared before new rows are added; the request
	 * itself sends just the token and the competition id.
	 */
	private void initData(final int page) {
		Log.i("======详情url====", "========="+NewAPI.loveSongCompetitionInfo);
		MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.loveSongCompetitionInfo, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (!StringUtils.isEmpty(response)) {
					Log.i("======", "===详情内容===" + response);
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if (("1").equals(status)) {
							
							String resultData;
							// A JSON null value for resultData is JSONObject.NULL, which equals
							// null and so takes this branch. A missing key makes get throw, and
							// that JSONException is caught below.
							if(obj.get("resultData").equals(null)){
								Log.i("===EventList resultData===", "null");
								Toast.makeText(mContext, "已到最后一页了！", Toast.LENGTH_SHORT).show();
							} else {
								resultData = obj.getString("resultData");
								// The resultData text is parsed with fastjson into the details
								// bean, which carries the entry info and its comment list.
								final Detalis details = JSON.parseObject(resultData, Detalis.class);
								
								if(details.getLoveSongCompetitionInfo().getIs_praise().equals("1")){
									image_collect.setImageResource(R.drawable.details_zan_red_button);
								}
								us_user_id=details.getLoveSongCompetitionInfo().getUs_user_id();
								// Stored so that a later share uses the singer's nickname in place
								// of the default.
								name= details.getLoveSongCompetitionInfo().getNickname();
								text_name.setText(details.getLoveSongCompetitionInfo().getNickname());
								text_collect.setText(details.getLoveSongCompetitionInfo().getPraise_num());
								text_see.setText(details.getLoveSongCompetitionInfo().getRead_num());
							    imagebag=details.getLoveSongCompetitionInfo().getUser_sing_video_image();
							    text_musicname.setText(details.getLoveSongCompetitionInfo().getSong_name());
							    musicname=details.getLoveSongCompetitionInfo().getSong_name();
							    musictime=details.getLoveSongCompetitionInfo().getSong_time();
							    musicurl=details.getLoveSongCompetitionInfo().getSong_sound();
							    // Replaces the song id from the intent; the upload button and
							    // refresh then pass on this server value.
							    cjl_zgqgh_love_song_id=details.getLoveSongCompetitionInfo().getCjl_zgqgh_love_song_id();
								// The video is cached as <competition id>.mp4 under
								// /sdcard/update. File collapses the doubled slashes, so this is
								// the same file that downLoadFile moves a finished download to and
								// that play and loadimage read.
								if(fileIsExists("//sdcard//update//"+cjl_zgqgh_love_song_competition_id+".mp4")){
									Message msg = Message.obtain();
									msg.what = 1;
									videoHandler.sendMessage(msg);
								}else{
									// Runs downLoadFile off the UI thread. That call only starts
									// the asynchronous fetch, so the ready message usually comes
									// from the fetch callback.
									new Thread() {
										public void run() {
											
											File file=downLoadFile(details.getLoveSongCompetitionInfo().getUser_sing_video());
											// Because the download is asynchronous, this check
											// normally sees no file yet and sends nothing. The
											// ready message then comes from onSuccess instead.
											if (file == null || file.length() == 0) {
											} else {
												Log.i("===文件下载完成===","===="+file);
												Message msg = Message.obtain();
												msg.what = 1;
												videoHandler.sendMessage(msg);
											}
										};
									}.start();
								}
								// When the response has no comments, the list keeps whatever rows
								// it already held.
								if (details.getColumnList().size()>0) {
									if (page <= 1) {
										dataList.clear();
									}
									dataList.addAll(details.getColumnList());	
									myEventAdapter.notifyDataSetChanged();
									setListViewHeightBasedOnChildren(listView1);
								}
								
								// The avatar is requested last and fills image_head whenever the
								// image arrives.
								getAvatar(details.getLoveSongCompetitionInfo().getHeadimage());	
								}

					} else {
							Log.i("===EventList response===", response + "");
					}

				
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
					
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));
				params.put("cjl_zgqgh_love_song_competition_id", cjl_zgqgh_love_song_competition_id);
				return params;
			}
		};
		mQueue3.add(dataRequest);
	}
	/**
	 * Returns true when anything exists at the path, directory or file. Any exception, such as a
	 * null path or a security check, counts as not existing.
	 */
	public boolean fileIsExists(String strFile)
	{
	    try
	    {
	        File f=new File(strFile);
	        if(!f.exists())
	        {
	            return false;
	        }

	    }
	    catch (Exception e)
	    {
	        return false;
	    }

	    return true;
	}

	/**
	 * Asks Volley to decode the image at no more than 300 × 300 in RGB_565, two bytes per pixel.
	 * Errors are ignored, so image_head keeps what it showed before.
	 */
	private void getAvatar(final String url) {
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						image_head.setImageBitmap(response);
					}
				}, 300, 300, Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue5.add(imageRequest);
	}

	/**
	 * 播放视频
	 */
	private void play(final int msec) {
		try {
			String path="//sdcard//update/"+cjl_zgqgh_love_song_competition_id+".mp4";
			Log.i("===视频执行了么路径==", "====="+path);
			File file = new File(path);
			// reset returns the reused player to its idle state, which setDataSource needs on
			// every play after the first.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.setDataSource(file.getAbsolutePath());
			// prepare blocks the calling thread until the file can play. A missing or unreadable
			// file throws here and ends in the catch, which only logs.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// 为播放器添加事件监听器，当装载完成后，会回掉OnPreparedListner函数，在这时可以获得视频的时长
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					Log.i(TAG, "装载完成");
					mediaPlayer.seekTo(msec);
					
					seekBar.setMax(mediaPlayer.getDuration());
					new Thread() {
						public void run() {
							try {

								isPlaying = true;
								// The seek bar's maximum is the duration in ms, so copying the
								// position every 500 ms moves the thumb in proportion; 30000 of
								// 120000 puts it a quarter of the way along.
								while (isPlaying) {
									int current = mediaPlayer.getCurrentPosition();
									seekBar.setProgress(current);
									sleep(500);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			// At the end the play button comes back and the player is paused and rewound to 0; a
			// new tap on the button calls play(0), which resets the player anyway.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.i("--------", "-121212121------");
					vdeio_image_play.setVisibility(View.VISIBLE);
			        mediaPlayer.pause();
			        mediaPlayer.seekTo(0);
				}
			});

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Seeks only when the user lets go of the thumb, and only while the video is playing; a drag
	 * while paused does not move the playback position.
	 */
	private OnSeekBarChangeListener change = new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			int progress = seekBar.getProgress();
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// 设置当前播放的位置
				mediaPlayer.seekTo(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar,  int progress, boolean fromUser) {

		}
	};

	/**
	 * Playback position in ms saved when the surface goes away mid-play; 0 means nothing to
	 * restore.
	 */
	private int prosition = 0;

	int type = 1;
	/**
	 * Set back to 1 by every share callback.
	 */
	int typeshare = 1;
	/**
	 * Works on the same list object as the activity's dataList, so initData's clear and addAll
	 * followed by notifyDataSetChanged is all the adapter needs to redraw.
	 */
	class MyEventAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<ColumnList> mList;
		private ImageLoader imageLoader;
		private List<ImageView> selectImgs;
		private TimeUtil timeUtil;

		public MyEventAdapter(List<ColumnList> mList, Context mContext) {
			this.mList = mList;
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(this.mContext);
			this.imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
			selectImgs = new ArrayList<ImageView>();
			timeUtil = new TimeUtil();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and keep their child views in a holder tag; recycled rows
			// only get new text and image.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_videol_details_column,
						null);
				holder.text_content = (TextView) view.findViewById(R.id.text_content);
				holder.text_username = (TextView) view.findViewById(R.id.text_username);
				holder.image_userhead = (NetworkImageView) view.findViewById(R.id.image_head);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.text_content.setText(mList.get(position).getPinglun_content());
			holder.text_username.setText(mList.get(position).getNickname());
			// NetworkImageView loads the avatar URL through the adapter's image loader; a recycled
			// row drops the earlier row's pending image in favour of the new URL.
			holder.image_userhead.setImageUrl(mList.get(position).getHeadimage(), imageLoader);
		
		
			return view;
		}

		class ViewHolder {
			TextView text_content;
			TextView text_username;
			TextView text_time;
			NetworkImageView image_userhead;
		}

	}

	/**
	 * Keeps playback across surface loss. surfaceDestroyed saves the position and stops the player
	 * if it is playing. surfaceCreated restarts from 0 and seeks to the saved position, but only
	 * when one was saved and filename is set, then clears the saved position.
	 */
	private final class SurceCallBack implements Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (prosition > 0 && filename!= null) {
				play(0);
				mediaPlayer.seekTo(prosition);
				prosition = 0;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mediaPlayer.isPlaying()) {
				prosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there; this is why the download thread and
	 * the fetch callback post message 1 here instead of touching views. Message 1 means the cached
	 * video is ready: it shows the surface and the play button, hides the spinner and loads the
	 * poster frame.
	 */
	private Handler videoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("===你好==", "=======");
			switch (msg.what) {
			case 1:
				surfaceView.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.INVISIBLE);
				vdeio_image_play.setVisibility(View.VISIBLE);
						loadimage();
				break;
			}
		}
	};
	/**
	 * Plays an audio path on a second player, separate from the video. It prepares asynchronously
	 * and starts once prepared. The error listener returns false, so after an error the player
	 * goes on to its completion listener. A throw during setup shows a "播放失败" toast.
	 */
	protected void playmusic(String path) {

		File file = new File(path);

		Log.i("==播放音频文件===", "=====" + file.toString());
		Log.i("==播放音频文件===", "=====" + path.toString());
		try {

			mediaPlayer2 = new MediaPlayer();
			mediaPlayer2.setDataSource(path);
			mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer2.prepareAsync();


			mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer2.start();
				}
			});

			mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
				}
			});
			mediaPlayer2.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {

					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The string "继续" resumes the audio player; any other value pauses it, but only while it is
	 * playing.
	 */
	protected void pause(String pause) {
		if (pause.equals("继续")) {
			mediaPlayer2.start();
			Toast.makeText(this, "继续播放", Toast.LENGTH_SHORT).show();
		} else {
			if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
				mediaPlayer2.pause();
				Toast.makeText(this, "暂停播放", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Rewinds the audio player to 0 only while it is playing, so it keeps going from the start.
	 */
	protected void replay() {
		if (mediaPlayer2 != null&&mediaPlayer2.isPlaying()) {
			mediaPlayer2.seekTo(0);
			Toast.makeText(this, "重新播放", Toast.LENGTH_SHORT).show();
		}	
	}
	/**
	 * Stops and releases the audio player while it is playing, then nulls it so the null checks in
	 * the other methods skip it.
	 */
	protected void stop() {
		if (mediaPlayer2 != null&&mediaPlayer2.isPlaying()) {
			mediaPlayer2.stop();
			mediaPlayer2.release();
			mediaPlayer2 = null;
			Toast.makeText(this, "停止播放", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mediaPlayer2 != null&&mediaPlayer2.isPlaying()) {
			mediaPlayer2.stop();
			mediaPlayer2.release();
			mediaPlayer2 = null;
			Log.i("==销毁了么===", "====");
		}
		// The video player goes with the screen.
		mediaPlayer.release();
		Log.i("==销毁了么2===", "====");
		super.onDestroy();
	}

	private MediaPlayer mediaPlayer2;
		
	/**
	 * Starts a fetch of the entry's video from the "evteto" bucket and returns the local File it
	 * will land in, /sdcard/update/<competition id>.mp4. mkdir creates only the last directory
	 * level, so /sdcard must already exist.
	 */
	protected File downLoadFile(String httpUrl) {
        // AK/SK鉴权模式
        String endpoint = "http://oss-cn-beijing.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);

        String fileName = cjl_zgqgh_love_song_competition_id+".mp4";
        File tmpFile = new File("//sdcard//update");
        
        if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		final File file = new File("//sdcard//update//"+fileName);
        // The object key is whatever follows the first 47 characters of the URL, e.g. a
        // 60-character URL gives a 13-character key. A URL shorter than 47 characters makes
        // substring throw.
        String ossurl = httpUrl.substring(47);
        Log.d("==========-Length", "====="+"httpUrl======="+httpUrl);
        Log.d("==========-Length", "============" + ossurl);

        GetObjectRequest get = new GetObjectRequest("evteto", ossurl);

        // The callback runs on a thread of the OSS client, not the UI thread, so readiness is
        // reported through videoHandler.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                 Log.d("==========-Length", "============");
                 InputStream is = null;
                 FileOutputStream fos = null;
                 File part = null;
			try {
				is = result.getObjectContent();
				// The bytes go to a file of their own, which takes the video's name only once
				// complete, so a download still running or cut off is never taken for the video.
				part = File.createTempFile(fileName, null, tmpFile);
				fos = new FileOutputStream(part);
				// Copies the stream in 256-byte chunks until read returns -1 or 0, which ends the
				// copy.
				byte[] buf = new byte[256];
				double count = 0;
				int numRead;
				while (count <= 100 && is != null) {
					numRead = is.read(buf);
					if (numRead <= 0) {
						break;
					} else {
						fos.write(buf, 0, numRead);
					}
				}
				fos.close();
				is.close();
				// The rename stays inside the same directory and gives the finished bytes the name
				// that fileIsExists, play and loadimage look for.
				part.renameTo(file);
				Log.i("======","====下载完成===");
				Message msg = Message.obtain();
				msg.what = 1;
				videoHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (IOException e2) {
				}
				if (part != null) part.delete();
			}
            }
            // A failed fetch only prints the client exception; no message is sent, so the spinner
            // stays and the play button stays hidden.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }            
            }
        });
       // asyncGetObject returns at once, so this File is usually still missing here.
       // onSuccess posts message 1 to videoHandler itself once the bytes are written.
       return file;
	}
	/**
	 * Share results come back here: each outcome resets typeshare to 1 and shows the platform with
	 * a success, failure or cancel toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			typeshare = 1;
			Toast.makeText(VideoDetalisActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			typeshare = 1;
			Toast.makeText(VideoDetalisActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			typeshare = 1;
			Toast.makeText(VideoDetalisActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Passes activity results on to the share SDK, which needs them to finish a share and call
	 * umShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * When a platform is picked on a share board, sends the fixed text "多平台分享" to that one
	 * platform with the same result listener.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(VideoDetalisActivity.this).setPlatform(share_media).setCallback(umShareListener)
					.withText("多平台分享").share();
		}
	};
	/**
	 * Main-thread handler for message 2, which addComment sends after a comment is stored; refresh
	 * then restarts the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("===你好==", "=======");
			switch (msg.what) {
			case 2:
				refresh();
				break;
			}
		}
	};

	/**
	 * Countdown the play button starts over the song length with one-second ticks; its tick and
	 * finish callbacks do nothing.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}

}
