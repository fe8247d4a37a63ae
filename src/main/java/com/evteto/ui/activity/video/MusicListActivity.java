/*
 * Fetches a list of love songs from the server, shows them in a list and opens a song screen when
 * an entry is tapped. onCreate reads the launch extras, binds the list view to likeList through
 * the adapter, and wires the title bar and item clicks. onResume posts a token-bearing request;
 * its response replaces the contents of likeList and notifies the adapter. The adapter, the click
 * handler and the response callback all share likeList, so it must exist before the first resume.
 */
package com.evteto.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.R;
import com.evteto.bean.video.musiclist.MusiclistBean;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.vedio.MusicListAdapter;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicListActivity extends BaseFragmentActivity {

	private TextView text_nosharce;
	String aid;
	private RequestQueue mQueue;
	private RequestQueue mQueue2;

	private Context mContext;
	private MusicListAdapter musicListAdapter;
	private List<MusiclistBean> likeList;
	private ListView list_music;
 

	private String url;
	/**
	 * Defaults to -1 when the extra is absent; it is handed to the adapter, and the value 2
	 * enables the no-content hint check in iniview.
	 */
	private int type = -1;
	private int issharetype = -1;
	private String brand_id;
	private String bandname;
	private String ticketname;
	private String classsif;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_musiclist);
		// Must run before iniview, because the adapter and the hint check read type and classsif.
		getdataintent();
		iniview();
		inititle();	
				inilistene();
	}

	private void inilistene() {
		list_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),OriginalsongActivity.class);
				// The position indexes likeList directly, which is the same list the adapter
				// shows, so the tapped row and the extras always match.
				intent.putExtra("videourl",likeList.get(position).getSong_video());
				intent.putExtra("cjl_zgqgh_love_song_id",likeList.get(position).getCjl_zgqgh_love_song_id());
				intent.putExtra("musicname",likeList.get(position).getSong_name());
				intent.putExtra("musicurl",likeList.get(position).getSong_sound());
				intent.putExtra("musictime",likeList.get(position).getSong_time());
				startActivity(intent);
			}
		});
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
		text_title.setText("情歌列表");
	}

	@Override
	public void onResume() {
		super.onResume();		
		// Requests on every resume, so coming back from the song screen reloads the list.
		initData();	
	}

	private void getdataintent() {
		Intent intent = getIntent();
		brand_id = intent.getStringExtra("brand_id");
		type = intent.getIntExtra("type", -1);
		bandname = intent.getStringExtra("bandname");
		issharetype = intent.getIntExtra("issharetype", -1);
		ticketname = intent.getStringExtra("strname");
		classsif  = intent.getStringExtra("classsif");
		Log.i("=====", "==券名===" + ticketname);
	}

	private void iniview() {
		mContext = getApplicationContext();

		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		text_nosharce = (TextView) findViewById(R.id.text_nosharce);

		likeList = new ArrayList<MusiclistBean>();
		musicListAdapter = new MusicListAdapter(likeList, mContext, type);
			list_music = (ListView) findViewById(R.id.listView1);
			list_music.setAdapter(musicListAdapter);
			// With type 2 and a null or empty classsif, the hint is made visible; nothing shown
			// here hides it again.
			if (type == 2) {
				if (TextUtils.isEmpty(classsif)) {
					Log.i("==执行了么=111111==", "=====");
					text_nosharce.setVisibility(View.VISIBLE);
				} else {
					Log.i("==执行了么=2222==", "=====");
				}
			}
	}

	private void initData() {
		Log.i("=====", "==urlurlurlurlurl===" + url);
		MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.loveSong,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("===券列表===", "-------" + response);

						if (!StringUtils.isEmpty(response)) {

							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Needs the string "1" and a resultData that is not JSON null
								// (org.json's NULL object equals null), otherwise the list is left
								// as it was.
								if ("1".equals(status)
										&& !obj.get("resultData").equals(null)) {

									String resultData = obj
											.getString("resultData");
									List<MusiclistBean> parseArray = JSON
											.parseArray(resultData,
													MusiclistBean.class);
									
									// Clearing first keeps repeated resumes from stacking
									// duplicate rows; an empty array leaves the list empty and the
									// adapter still refreshes.
									likeList.clear();
									if (parseArray.size() > 0) {
										likeList.addAll(parseArray);
									}
									musicListAdapter.notifyDataSetChanged();

								}

							} catch (JSONException e) {
								// A malformed body is only logged, and the list keeps its previous
								// rows.
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {

			// the song list request is authenticated with the stored user token
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Falls back to an empty token when none is stored.
				params.put(
						"token",
						getUserInfoSP().getString("token",
								""));
				return params;
			}
		};

		// mQueue is set in iniview during onCreate, which always runs before onResume calls this.
		mQueue.add(datarRequest);
	}

	
}
