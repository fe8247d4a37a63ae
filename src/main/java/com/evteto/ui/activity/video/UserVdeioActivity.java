/*
 * Shows a user's page with a nickname, avatar, counters and a grid of competition entries filtered
 * by a status tab, plus an edit mode in which entries can be deleted. onCreate reads the intent
 * extras, binds the views, wires the listeners and the title bar, and onResume then loads the
 * current tab through initAdvertiseData. That method posts to the user competition list endpoint
 * and refills a list that the inner adapter shares by reference, so the grid redraws after
 * notifyDataSetChanged. Deleting an entry posts a separate request and, when the reply's status is
 * "1", reloads the same tab.
 */
package com.evteto.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.video.homelist.Video;
import com.evteto.bean.video.user.CompetitionList;
import com.evteto.bean.video.user.VdeioUser;
import com.evteto.config.NewAPI;
import com.evteto.ui.fragment.BannerFragment;
import com.evteto.ui.widget.RoundImageView;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVdeioActivity extends BaseFragmentActivity {
    private GridView videogridview;
    private Context mContext;
    private List<Video> vudeoData;
    private List<CompetitionList> competitionLists;
    private UserVideoGridAdapter videogridadapter;
    private BannerFragment bannerFragment;
    private RequestQueue mQueue3;
    private VolleyManager volleyManager;
    private RequestQueue mQueue4;
    private RequestQueue mQueue5;
    private RequestQueue mQueue6;
    private SharedPreferences userInfoSP;
    private RoundImageView image_head;
    private RelativeLayout linearLayout1;


	private RelativeLayout linearLayout2;


	private RelativeLayout linearLayout3;


	private TextView text_collect;


	private TextView text_see;
	private TextView text_name;
	private ImageView image_delete;
	
	
	
	private TextView text_release;
	private TextView text_examine;
	private TextView text_notthrough;
	private TextView image_line1;
	private TextView image_line2;
	private TextView image_line3;
	private TextView text_sub;
	/**
	 * Activity-side edit flag toggled by the title button: 1 is normal mode and 2 is edit mode.
	 * The adapter keeps its own type field, and that field decides whether the delete icons
	 * appear.
	 */
	private int type = 1;
	// The status tab shown (1 发布, 2 审核, 3 未通过); reloads fetch its list.
	private int tab = 1;
	private String us_user_id;
	private List<CompetitionList> userCompetitionLists;
	/**
	 * Intent extra. The value "1" switches the page to the user given in us_user_id. In that case
	 * the title button is not made visible at start, relative_anarchy is hidden and every request
	 * asks for status code 1.
	 */
	private String userdetalis = null;
	private RelativeLayout relative_anarchy;
	private TextView text_starname;
	private TextView text_comment;
	private TextView text_myname;
	private TextView text_comment_num;
	private TextView text_praise;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_usergridlist);
		
		// getDataFromIntent must run first because iniview and inititle both read userdetalis.
		// iniview must come before listener, which attaches handlers to the views that iniview
		// looks up.
		getDataFromIntent();
		iniview();
		listener();
		inititle();
	}
	private void getDataFromIntent() {
		
		Intent intent = getIntent();
		// Either extra may be absent and leave its field null. userdetalis is only tested with
		// "1".equals, so null takes the non-"1" path.
		us_user_id = intent.getStringExtra("us_user_id");
		userdetalis = intent.getStringExtra("userdetalis");
		
	}
	private void inititle(){
		RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("个人主页");
		text_sub = (TextView) findViewById(R.id.text_sub);
		if (!"1".equals(userdetalis)) {
			text_sub.setVisibility(View.VISIBLE);
		}
		text_sub.setText("编辑");
		text_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between normal and edit mode. Both the activity flag and the adapter
				// flag change, and notifyDataSetChanged makes getView rebind every cell so the
				// delete icons appear or disappear.
				if (type == 1) {
					type = 2;
					text_sub.setText("完成");
					videogridadapter.startEditing();
					videogridadapter.notifyDataSetChanged();
				}else{
					type = 1;
					text_sub.setText("编辑");
					videogridadapter.stopEditing();
					videogridadapter.notifyDataSetChanged();
				}
			}
		});
	}
	private void listener() {
		videogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes straight into userCompetitionLists, which is the adapter's
				// backing list, so the id passed to the detail page belongs to the tapped cell.
				Intent intent = new Intent(mContext,VideoDetalisActivity.class);
				Log.i("======", "=-========"+String.valueOf(userCompetitionLists));
				intent.putExtra("cjl_zgqgh_love_song_competition_id", userCompetitionLists.get(position).getCjl_zgqgh_love_song_competition_id());
				Log.i("======", "=-========"+String.valueOf(userCompetitionLists));
				Log.i("======", "=-========"+userCompetitionLists.get(position).getCjl_zgqgh_love_song_competition_id());
				startActivity(intent);
			}
		});
		// The three tab handlers follow one pattern. Each paints its own label in the accent
		// colour and the others white, shows only its own underline, then loads the list for its
		// status code (1, 2 or 3). The title button is hidden on tab 2 and shown on tabs 1 and 3.
		linearLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_sub.setVisibility(View.VISIBLE);
				text_release.setTextColor(0xffE82C62);
				text_examine.setTextColor(0xffffffff);
				text_notthrough.setTextColor(0xffffffff);
				image_line1.setVisibility(View.VISIBLE);
				image_line2.setVisibility(View.GONE);
				image_line3.setVisibility(View.GONE);
				initAdvertiseData(1);
			}
		});
		
		linearLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_sub.setVisibility(View.GONE);
				text_release.setTextColor(0xffffffff);
				text_examine.setTextColor(0xffE82C62);
				text_notthrough.setTextColor(0xffffffff);
				image_line1.setVisibility(View.GONE);
				image_line2.setVisibility(View.VISIBLE);
				image_line3.setVisibility(View.GONE);
				initAdvertiseData(2);
			}
		});
		linearLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_sub.setVisibility(View.VISIBLE);
				text_release.setTextColor(0xffffffff);
				text_examine.setTextColor(0xffffffff);
				text_notthrough.setTextColor(0xffE82C62);
				image_line1.setVisibility(View.GONE);
				image_line2.setVisibility(View.GONE);
				image_line3.setVisibility(View.VISIBLE);
				initAdvertiseData(3);
			}
		});
		
	}

	private void iniview() {
		mContext = this;
		// volleyManager and mQueue5 come from the same VolleyManager instance. Here the queue is
		// used only for the avatar image request.
		volleyManager = VolleyManager.getInstance(mContext);
		userCompetitionLists = new ArrayList<CompetitionList>();
		userInfoSP = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		vudeoData = new ArrayList<Video>();
		competitionLists = new ArrayList<CompetitionList>();
		mQueue5 = VolleyManager.getInstance(mContext).getRequestQueue();
		linearLayout1 = (RelativeLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (RelativeLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (RelativeLayout) findViewById(R.id.linearLayout3);
		text_collect = (TextView) findViewById(R.id.text_collect);
		text_see = (TextView) findViewById(R.id.text_see);
		text_name = (TextView) findViewById(R.id.text_name);

		// The adapter receives the userCompetitionLists reference itself. The clear and add calls
		// in initAdvertiseData therefore change what the grid shows.
		videogridadapter = new UserVideoGridAdapter(mContext, userCompetitionLists);
		videogridview = (GridView) findViewById(R.id.gview);
		videogridview.setAdapter(videogridadapter);
		
		image_head = (RoundImageView) findViewById(R.id.image_head);
		
		
		image_line1 = (TextView) findViewById(R.id.image_line1);
		image_line2 = (TextView) findViewById(R.id.image_line2);
		image_line3 = (TextView) findViewById(R.id.image_line3);
		
		text_release = (TextView) findViewById(R.id.text_release);
		text_examine = (TextView) findViewById(R.id.text_examine);
		text_notthrough = (TextView) findViewById(R.id.text_notthrough);
		// The starting highlight matches tab 1, the initial value of tab, so the first load from
		// onResume agrees with the highlighted label.
		text_release.setTextColor(0xffE82C62);
		text_examine.setTextColor(0xffffffff);
		text_notthrough.setTextColor(0xffffffff);
		image_line1.setVisibility(View.VISIBLE);
		image_line2.setVisibility(View.GONE);
		image_line3.setVisibility(View.GONE);
		relative_anarchy = (RelativeLayout) findViewById(R.id.relative_anarchy);
		if ("1".equals(userdetalis)) {
			relative_anarchy.setVisibility(View.GONE);
		}
	}
	/**
	 * The shown tab's list is reloaded on every resume, which also does the first load. Returning
	 * from the detail page therefore shows current data.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initAdvertiseData(tab);
	}
	
	


	private void initdata() {


	}
	/**
	 * Requests the avatar as a bitmap of at most 300 by 300 in RGB_565 and sets it on image_head.
	 * A failed request is ignored, so whatever image was already shown stays.
	 */
	private void getAvatar(final String url) {
		Log.i("===userCenter getAvatar===", "url:" + url);
		ImageRequest imageRequest = new ImageRequest(
				url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						image_head.setImageBitmap(response);
					}
				}, 300, 300, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue5.add(imageRequest);
	}
	private void initAdvertiseData(int type) {
		// Storing the tab here lets onResume and the refresh after a delete reload the same
		// status.
		tab = type;
		HashMap<String, String> params = new HashMap<String, String>();
		// In the "1" case status_code is fixed at "1" whatever tab is passed. The client-side
		// filter below therefore also keeps only status 1 entries.
		if ("1".equals(userdetalis)) {
			params.put("token", userInfoSP.getString("token", ""));
			params.put("us_user_id", us_user_id);
			params.put("status_code", "1");
			Log.i("====其他人主页===", "====="+us_user_id);
		}else{
			params.put("token", userInfoSP.getString("token", ""));
			params.put("status_code",""+type);
		}
		
		
		volleyManager.baseRequest(NewAPI.userCompetitionList, params, new VolleyManager.BaseSuccessCallback() {
@Override
public void onSuccessDo(String resultData) {
	Log.i("===网络大赛个人中心==", "----"+resultData);
	VdeioUser videoUser = JSON.parseObject(resultData, VdeioUser.class);
	Log.i("===网络大赛个人中心==", "--11111--");
	// Clearing before refilling stops repeated loads, which happen on every resume and tab switch,
	// from piling up duplicates.
	userCompetitionLists.clear();
	// Each entry's status is compared with the status_code that was sent. For example, with tab 3
	// and a response holding entries of status "1", "3" and "3", two entries end up in the grid.
	for (int i = 0; i < videoUser.getCompetitionList().size(); i++) {
		// Only entries of the requested status_code are kept.
		if (videoUser.getCompetitionList().get(i).getStatus_code().equals(params.get("status_code"))) {
			userCompetitionLists.add(videoUser.getCompetitionList().get(i));
			Log.i("===网络大赛个人中心=userCompetitionLists=", "----"+String.valueOf(userCompetitionLists));
		}
	}
	videogridadapter.notifyDataSetChanged();
	
	// An empty or null nickname falls back to the label "新人".
	if (!TextUtils.isEmpty(videoUser.getUserInfo().getNickname())) {
		text_name.setText(videoUser.getUserInfo().getNickname());
	}else{
		text_name.setText("新人");
	}
	text_collect.setText(videoUser.getUserInfo().getPraise_total());
	text_see.setText(videoUser.getUserInfo().getRead_total());
	
	// The avatar is fetched again on every successful list load, because this callback runs on
	// each resume and each tab switch.
	getAvatar(videoUser.getUserInfo().getHeadimage());
	
	
}

	@Override
	public void onResultDataNullDo() {
		
		
	}

	@Override
	public void onOtherStatusDo(String status) {
		
		
	}
}, null);
	}
	
	/**
	 * Renders each CompetitionList as a grid cell showing the song name, read count, praise count
	 * and a network thumbnail. Its own type field (1 normal, 2 editing) decides whether the delete
	 * icon is shown and given a click handler.
	 */
	class UserVideoGridAdapter extends BaseAdapter {
		private List<CompetitionList> entries;
		private VolleyManager volleyManager;
		Context context;
		private LayoutInflater mInflater;
		private ImageLoader imageLoader;
		private SharedPreferences userInfoSP;
		private HashMap<Integer, Boolean> isSelected;
		private int type = 1;
		private RequestQueue mQueue;
		public UserVideoGridAdapter(Context _context,
				List<CompetitionList> _list) {
			entries = _list;
			context = _context;
			volleyManager = VolleyManager.getInstance(context);
			mInflater = LayoutInflater.from(context);
			imageLoader = VolleyManager.getInstance(context).getImageLoader();
			userInfoSP = context.getSharedPreferences(
					"UserInformation", Context.MODE_PRIVATE);
			mQueue = VolleyManager.getInstance(context).getRequestQueue();
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// View holder reuse: ViewUtils.inject fills the annotated holder fields once for each
			// newly inflated cell, and recycled cells get their holder back from the tag.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.activity_video_usergrid_item, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_name.setText(entries.get(position).getSong_name());
			holder.text_see.setText(entries.get(position).getRead_num());
			holder.text_collect.setText(entries.get(position).getPraise_num());
			holder.image.setImageUrl(entries.get(position).getUser_sing_video_image(), imageLoader);
			// The click listener is set again on each bind, so a recycled cell deletes the entry
			// now at its position rather than the one it showed before. In normal mode the icon is
			// only hidden.
			if (type == 2) {
				holder.image_delete.setVisibility(View.VISIBLE);
				holder.image_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteCompetition(entries.get(position).getCjl_zgqgh_love_song_competition_id());
						videogridadapter.notifyDataSetChanged();
					}
				});
			}else{
				holder.image_delete.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * startEditing and stopEditing only flip the mode. The caller must call
		 * notifyDataSetChanged for the cells to redraw.
		 */
		public HashMap<Integer, Boolean> startEditing() {
			type = 2;
			return isSelected;
		}
		public HashMap<Integer, Boolean> stopEditing() {
			type = 1;
			return isSelected;
		}
		private class ViewHolder {
			@ViewInject(R.id.text_name)
			TextView text_name;
			@ViewInject(R.id.text_see)
			TextView text_see;
			@ViewInject(R.id.text_collect)
			TextView text_collect;
			@ViewInject(R.id.image)
			NetworkImageView image;
			@ViewInject(R.id.image_delete)
			ImageView image_delete;
		}
		private RequestQueue mQueue2;

		private void deleteCompetition(final String id) {
			// Posts the token and the entry id as form parameters through getParams, on the
			// request queue taken from VolleyManager.
			MyRequest datarRequest = new MyRequest(Request.Method.POST,
					NewAPI.userDeleteCompetition,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("===删除11111===", "-------"+response);
							if (!StringUtils.isEmpty(response)) {
								  try {
									  // Only a JSON body whose status field equals "1" leads to
									  // the reload. Malformed JSON or a missing status field
									  // throws JSONException, which is printed and otherwise
									  // ignored. A network error leaves the grid unchanged.
									  JSONObject obj  = new JSONObject(response);
									  String status = obj.getString("status");
									  if ("1".equals(status)) {
										  Log.i("===删除11111===", "-------"+response);
										  videogridadapter.notifyDataSetChanged();
										  // After a successful delete the shown tab's list is
										  // fetched again rather than removing the item locally.
										  initAdvertiseData(tab);
									  }
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("token", userInfoSP.getString("token", ""));
					params.put("cjl_zgqgh_love_song_competition_id", id);
					return params;
				}
			};
			mQueue.add(datarRequest);
		}
	}

}
