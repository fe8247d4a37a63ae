/*
 * Shows every brand from the server in a grid and opens the ticket list for the brand the user
 * taps. onCreate builds the Volley queue, image loader and preferences, onCreateView binds a
 * BrandAdapter to the fragment's brands list, and each onResume posts a fresh request for all
 * brands. A successful response refills that same list in place and notifies the adapter, so the
 * grid and the click handler always index the same data. The calls depend on the fragment
 * lifecycle order, because the adapter uses the inflater and image loader set up earlier.
 */
package com.evteto.ui.fragment.classify;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.classify.CmBrand;
import com.evteto.bean.classify.CmCategory;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.ticket.TicketListActivity;
import com.evteto.utils.MyRequest;
import com.evteto.utils.PicImageCache;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBrandFragment extends Fragment {
	private RequestQueue queue;
	private SharedPreferences userInfo;

	/**
	 * Created once in onCreate and passed by reference to the adapter, so responses must change it
	 * in place with clear and addAll; assigning a new list would leave the grid on the old one.
	 */
	private List<CmBrand> brands;
	private List<CmCategory> categories;
	private ImageLoader imageLoader;
	private LayoutInflater mInflater;

	private boolean loading;
	private boolean brandsLoaded;

	private ImageView msg_iv, image_qr;

	
	
	private GridView gridView = null;
	private BrandAdapter brandAdapter = null;
	
	private TextView text_more;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brands = new ArrayList<CmBrand>();
		// The image loader shares this queue, so stopping it in onDestroy also stops pending image
		// loads.
		queue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());

		// Only the saved token is read from these preferences, in getParams each time a request is
		// built.
		userInfo = getActivity().getSharedPreferences("UserInformation",
				getActivity().MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("FUCK", "品牌分类执行了么");
		View view = inflater.inflate(R.layout.fmg_category_brand, null);
		gridView = (GridView) view.findViewById(R.id.myGridView);
		mInflater = LayoutInflater.from(this.getActivity());
	 // Built after mInflater is set, because getView inflates cells with the fragment's mInflater
	 // rather than its own context.
	 brandAdapter = new BrandAdapter(
				brands, getActivity());
		gridView.setAdapter(brandAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes brands directly, since the adapter wraps that same list in
				// the same order.
				String brandId = brands.get(position).getId();
				

					Intent intent = new Intent(getActivity(), TicketListActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("brand_id", brandId);
					intent.putExtra("bandname", brands.get(position).getBrand_name());
					startActivity(intent);
				
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting here and refetching on every resume means returning to the screen reloads the
		// brand list.
		brandsLoaded = false;
		loading = false;
		initBrandData();
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue made in onCreate goes with the fragment.
		queue.stop();
	}

	private void initBrandData() {
		// POSTs only the token; the reply is JSON with a "status" string and a "resultData" array
		// of brands.
		MyRequest brandRequest = new MyRequest(Request.Method.POST,
				NewAPI.getallbrand, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							Log.i("====全部品牌数据====", "---------" + response);
							brandsLoaded = true;
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" touches the grid; "2" is ignored and any other
								// status is just logged.
								if ("1".equals(status)) {
									// With org.json, get throws JSONException for a missing key
									// rather than returning null, so that case ends in the catch
									// below.
									if (obj.get("resultData") != null) {
										String resultData = obj
												.getString("resultData");
										List<CmBrand> parseArray = JSON
												.parseArray(resultData,
														CmBrand.class);
										// An empty array keeps the brands already shown instead of
										// blanking the grid.
										if (parseArray.size() > 0) {
											brands.clear();
											brands.addAll(parseArray);
											brandAdapter
													.notifyDataSetChanged();
										}
									}
								} else if ("2".equals(status)) {
								} else {
									Log.i("===brandList response===", response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (brandsLoaded) {
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Volley calls this when it builds the POST body; a missing token is sent as an
				// empty string.
				params.put("token", userInfo.getString("token", ""));
				return params;
			}
		};
		queue.add(brandRequest);
	}

	class BrandAdapter extends BaseAdapter {

		private List<CmBrand> list;
		private Context mContext;

		public BrandAdapter(List<CmBrand> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			
				// Recycled cells keep their ViewHolder in the tag, so views are only looked up
				// when a cell is first inflated.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.item_brand_category_gv, parent, false);
					holder = new ViewHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				CmBrand cmBrand = list.get(position);
				if (cmBrand != null) {
					String title = cmBrand.getBrand_name();
					String imageUrl = cmBrand.getBrand_img();
					holder.title.setText(title);
					// A NetworkImageView request is made only for a non-empty URL.
					if (!StringUtils.isEmpty(imageUrl)) {
						holder.image.setImageUrl(imageUrl, imageLoader);
					}
				}
			

			return convertView;
		}

		/**
		 * ViewUtils.inject fills these fields from the annotated ids in item_brand_category_gv.
		 */
		class ViewHolder {
			@ViewInject(R.id.item_grida_image)
			NetworkImageView image;
			@ViewInject(R.id.item_title)
			TextView title;
		}
	}

	

}
