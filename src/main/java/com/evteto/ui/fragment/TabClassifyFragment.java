/*
 * Shows a category tab: a server-loaded list of category names beside a content area, plus a
 * search box for tickets. onCreate builds the request queue and reads the user preferences.
 * onCreateView swaps in a fresh queue, wires the views and listeners, and shows the brand fragment
 * first. onResume then reloads the categories into the shared categories list that the adapter
 * draws. Clicking an entry swaps a child fragment into the parent fragment's child manager and
 * moves the highlight. A search posts the typed name and opens TicketListActivity on a hit.
 */
package com.evteto.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.classify.CmCategory;
import com.evteto.bean.home.PlMarket;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.ticket.TicketListActivity;
import com.evteto.ui.fragment.classify.CategoryBrandFragment;
import com.evteto.ui.fragment.classify.CategoryFragment;
import com.evteto.ui.widget.SLGridView;
import com.evteto.utils.MyRequest;
import com.evteto.utils.PicImageCache;
import com.evteto.utils.SearchHistoryHelper;
import com.lidroid.xutils.ViewUtils;

import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabClassifyFragment extends Fragment {
	 private ListView list_categoryname;
	 private SLGridView gridview_category,gridview_brand;
	 private	LayoutInflater mInflater;
	 /**
	  * Row layouts recorded by the adapter as rows are drawn; every click resets all of them to
	  * categoryname_01 before highlighting one.
	  */
	 private	List<View>  selectViews;
	 /**
	  * The same list object is handed to CategoryNameAdapter, so it is only cleared and refilled,
	  * never reassigned; a new list would leave the adapter showing the old one.
	  */
	 private List<CmCategory> categories;
	 private List<String>  categoryNames;
	 private List<String>  categoryContents;
	 private CategoryNameAdapter  categoryNameAdapter;
	 private String json;

	private TextView text_more,textView1;
	
	private TextView title_detail_navbar;
	private View view;
	private ImageView iv_left,image_right,msg_iv,image_qr;
	private EditText edit_search;
	private GridView myGridView = null;
    private Context mContext;

	private RequestQueue queue;
	private FragmentActivity mActivity;
	private ImageLoader imageLoader;
	private SharedPreferences userInfo;
	private boolean pending;
	private boolean responded;
	private int pageNo=1;
	/**
	 * Last search term, set by startSearch and read by the search response to fill the "strname"
	 * extra.
	 */
	String searchKey = null;

	private SearchHistoryHelper searchHistoryHelper;
	private List<String> historyList;
	/**
	 * Id of the last item in the latest search result, sent to the ticket list as "classsif".
	 */
	private String aid;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getActivity();
		selectViews =new ArrayList<View>();
		categories =new ArrayList<CmCategory>();
		// This queue only lives until onCreateView replaces it.
		queue= Volley.newRequestQueue(getActivity());
		imageLoader=new ImageLoader(queue, PicImageCache.newInstance());
		// Read lazily by the category request's getParams, so the token sent is the one stored
		// when the request is built, defaulting to "".
		userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);


	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the category list is refetched each time the tab comes back
		// into view.
		initCategoryData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Leaving the page cancels the requests still out, so none answers into a view that is
		// gone or a fragment without its activity, and stops this view's queue.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		queue.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_category, null);
		// Each view gets its own queue, stopped in onDestroyView; the one before it (onCreate's)
		// is stopped here.
		queue.stop();
		queue = Volley.newRequestQueue(getActivity());
		mList = new ArrayList<PlMarket>();
		historyList = new ArrayList<>();
		searchHistoryHelper = new SearchHistoryHelper(getActivity());
		edit_search = (EditText) view.findViewById(R.id.edit_search);
		image_right= (ImageView) view.findViewById(R.id.image_right);
		textView1=(TextView)view.findViewById(R.id.textView1);
		// Initial state: the brand entry is highlighted and its fragment fills mylinearlayout;
		// getParentFragment() must not be null, so this fragment has to be hosted inside another
		// fragment.
		textView1.setBackgroundResource(R.drawable.categoryname_02);
		FragmentManager fragManager = getParentFragment().getChildFragmentManager();
		CategoryBrandFragment brandFragment = new CategoryBrandFragment();
		fragManager.beginTransaction().replace(R.id.mylinearlayout, brandFragment).commitAllowingStateLoss();

		textView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the brand view: a new CategoryBrandFragment replaces whatever
				// category fragment is shown and every category row loses its highlight.
				FragmentManager fragManager = getParentFragment().getChildFragmentManager();
				CategoryBrandFragment brandFragment = new CategoryBrandFragment();
				fragManager.beginTransaction().replace(R.id.mylinearlayout, brandFragment).commitAllowingStateLoss();
				textView1.setBackgroundResource(R.drawable.categoryname_02);
				for(View view:selectViews)
				{
				view.setBackgroundResource(R.drawable.categoryname_01);
				}
			
			}
		});
		// Reset here so rows recorded for an earlier view are not recoloured; the adapter refills
		// it as the new list draws.
		selectViews=new ArrayList<View>();
		categoryNames=new ArrayList<String>();
		categoryContents=new ArrayList<String>();
		
		categoryNameAdapter =new  CategoryNameAdapter(categories, getActivity());
		list_categoryname=(ListView) view.findViewById(R.id.list_categoryname);
		list_categoryname.setAdapter(categoryNameAdapter);

		mInflater = LayoutInflater.from(getActivity());
		list_categoryname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {
				// position indexes categories directly, which holds because the ListView has no
				// header and the adapter draws categories in order.
				String categoryId = categories.get(position).getId();
				Bundle data = new Bundle();
				data.putString("aid", categoryId);
				FragmentManager fragManager = getParentFragment().getChildFragmentManager();
				CategoryFragment categoryFragment = new CategoryFragment();
				categoryFragment.setArguments(data);
				fragManager.beginTransaction().replace(R.id.mylinearlayout, categoryFragment).commitAllowingStateLoss();
				// Resetting every row before highlighting the clicked one matters, because the
				// clicked row is itself in selectViews and would otherwise be reset too.
				for(View selectView:selectViews)
				{
					selectView.setBackgroundResource(R.drawable.categoryname_01);
				}
				itemView.setBackgroundResource(R.drawable.categoryname_02);
				textView1.setBackgroundResource(R.drawable.categoryname_01);
			}
		});

		initControl();
		return view;

	}

	private void initCategoryData() {

		MyRequest categoryRequest = new MyRequest(Request.Method.POST, NewAPI.getallclass,new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("====分类列表数据====", "-------" + response);

				responded = true;
				if (!StringUtils.isEmpty(response)) {
					Log.i("===categoryList response===", response);
					try {
						JSONObject obj = new JSONObject(response);

						String status = obj.getString("status");
						if ("1".equals(status)) {
							// With org.json, JSONObject.NULL equals null, so a JSON null
							// resultData skips parsing; a missing key throws JSONException and
							// lands in the catch.
							if (!obj.get("resultData").equals(null)) {
								String resultData = obj.getString("resultData");

								List<CmCategory> list = JSON.parseArray(resultData, CmCategory.class);

								// An empty array keeps the categories already shown instead of
								// blanking the list.
								if (list.size() > 0) {
									categories.clear();
									categories.addAll(list);
									categoryNameAdapter.notifyDataSetChanged();
								}
							}
						}
						else {
							Log.i("===categoryList response===", response);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


					if (pending) {
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getActivity(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				String token = userInfo.getString("token", "");
				params.put("token", token);
				return params;
			}
		};
		queue.add(categoryRequest);
	}

	/**
	 *保存搜索历史，并进行搜索
	 * @param strname
	 */
	private List<PlMarket> mList;//搜索结果数据

	private void startSearch(String strname) {
		Log.i("=====","===搜索===");
		// A non-empty argument wins over the text box; both listeners in initControl pass null, so
		// the typed text is what gets searched.
		searchKey = null;
		if (!StringUtils.isEmpty(strname)) {
			searchKey = strname;
		} else {
			searchKey = edit_search.getText().toString();
		}
		// An empty key does nothing: no keyboard change, no history entry, no request.
		if (!StringUtils.isEmpty(searchKey)) {
			InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(edit_search.getApplicationWindowToken(), 0);
			}
			// History is saved before the request, so searches that find nothing or fail on the
			// network are still recorded.
			searchHistoryHelper.putHistoryElement(searchKey);
			initData(searchKey);

		}
	}


	private void initControl() {

		//判断顶部搜索历史数据
		List<String> historyElement = searchHistoryHelper.getHistoryElement();
		if (historyElement.size() > 0) {
			Log.i("historyElement.size()",historyElement.size()+"");
			historyList.addAll(historyElement);
		}else{
			Log.i("historyElement.size()","null");
		}

		//搜索控件设置点击事件
		image_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("==搜索按钮点击==","====");
				startSearch(null);
			}
		});
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean ret = false;
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					startSearch(null);
					ret = true;
				}
				return ret;
			}
		});

	}
	private void initData(final String strname) {
		// Posts the term as "ticket_name"; the response either opens the ticket list or shows a
		// not-found toast.
		MyRequest searchRequest = new MyRequest(Request.Method.POST, NewAPI.getticketbyname,new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("FUCK","这是商品的搜索结果"+response);

				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);

						String status = obj.getString("status");
						if ("1".equals(status)) {
							// A JSON null or empty resultData falls through to the "not found"
							// toast below, the same as a non-"1" status.
							if (!obj.get("resultData").equals(null) && obj.getJSONArray("resultData").length() > 0) {
								// If resultData is not an array, getJSONArray above throws and the
								// catch swallows it with no toast.
								String resultData = obj.getString("resultData");

								List<PlMarket> list = JSON.parseArray(resultData, PlMarket.class);

								if (list.size() > 0) {
									mList.clear();
									mList.addAll(list);
								}

								// After this loop aid holds the id of the last result; with three
								// results it is the third one's id.
								for (int i = 0; i < mList.size(); i++) {
									PlMarket ticket = mList.get(i);
									aid = ticket.getId();
								}

								//跳转到券列表界面
								Intent intent =new Intent(getActivity(),TicketListActivity.class);
								// searchKey rather than strname is sent; both hold the same value
								// here because startSearch sets searchKey just before calling
								// initData.
								intent.putExtra("strname",searchKey);
								intent.putExtra("classsif",aid);
								intent.putExtra("type",2);
								Log.i("=====","==券名==1="+searchKey);
								startActivity(intent);
								// Returning skips the not-found toast that follows for the
								// empty-result case.
								return;
							}
							Log.i("===tryGoodsList response===", response);
							Toast.makeText(mContext, "亲，努力翻找后，没发现你要找的优惠券。", Toast.LENGTH_SHORT).show();
						}
						else {
							Log.i("===tryGoodsList response===", response);
							Log.i("FUCK","这句话执行了么");
							Toast.makeText(mContext, "亲，努力翻找后，没发现你要找的优惠券。", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getActivity(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("ticket_name", strname);
				return params;
			}
		};
		queue.add(searchRequest);
	}

	/**
	 * Draws one row per CmCategory from the fragment's own categories list, recycling row views
	 * through ViewHolder tags.
	 */
	class  CategoryNameAdapter extends BaseAdapter{
		private List<CmCategory> list;
		private Context mContext;
		private LayoutInflater mInflater;
		public 	CategoryNameAdapter(List<CmCategory> list,Context mContext)
		{
			this.list =list;
			this.mContext= mContext;
			mInflater= LayoutInflater.from(mContext);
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
			// Ids are positions, so they carry no meaning beyond the current order of categories.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row view is inflated only when none is offered for reuse; reused rows carry
			// their holder in the tag.
			if(convertView==null)
			{
				viewHolder =new ViewHolder();
				convertView =LayoutInflater.from(mContext).inflate(R.layout.list_categoryname, null);
				viewHolder.text_categoryname= (TextView) convertView.findViewById(R.id.text_categoryname);
				viewHolder.text_color= (TextView)convertView.findViewById(R.id.text_color);
				viewHolder.layout_categoryname= (RelativeLayout)convertView.findViewById(R.id.layout_categoryname);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.text_categoryname.setText(list.get(position).getClass_name());

			// Each row's layout is kept once in selectViews, the list the click handlers
			// recolour.
			if (!selectViews.contains(viewHolder.layout_categoryname)) {
				selectViews.add(viewHolder.layout_categoryname);
			}
				Log.i("FUCK","分类中的列表名字是什么"+list.get(position).getClass_name());
			return convertView;
		}
		class ViewHolder{
			TextView text_categoryname;
			TextView text_color;
			RelativeLayout layout_categoryname;
		}
	}
}
