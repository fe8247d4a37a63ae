/*
 * Lists tickets in one of four modes chosen by the integer "type" extra: tickets of one brand, a
 * search by ticket name, the user's own ticket wallet, or the user's followed items. onCreate
 * reads the intent extras first, then builds the list, title and click listener, since all of them
 * branch on that mode. Each onResume posts a Volley POST whose URL and form parameters depend on
 * the mode. A successful reply replaces the contents of likeList, which the adapter shares, so the
 * list redraws. Tapping a row opens TicketDetailsActivity with the mode and that row's ticket id.
 */
package com.evteto.ui.activity.ticket;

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
import com.evteto.bean.home.PlMarket;
import com.evteto.config.NewAPI;
import com.evteto.ui.adapter.TicketListAdapter;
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

public class TicketListActivity extends BaseFragmentActivity {
    private ListView list_soldbolck;
    private TicketListAdapter ticketListAdapter;
    private List<PlMarket> soldBlockDataList, likeList;
    /**
     * Modes are 1 to 4 as above; it stays -1 when the extra is absent, and then no title is set
     * and onResume loads nothing.
     */
    private int type = -1;
    /**
     * Overwritten on every row tap with the id sent to the details screen.
     */
    String ticketId;
    private String brand_id;
    private String bandname;
    private String classsif;
    private String ticketname;
    private Context mContext;
    private RequestQueue mQueue;
    private RequestQueue mQueue2;
    private String url;
    private TextView text_title;
    private TextView text_nosharce;
    private int issharetype=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketlist);
        // Must run before iniview and inititle, because the adapter receives type when it is built
        // and the title is chosen from type and bandname.
        getdataintent();
        iniview();
        inititle();
        inilistene();
    }

    /**
     * 监听
     */
    private void inilistene() {
        list_soldbolck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // likeList is the same list the adapter shows, so pos indexes the tapped row.
                // ticket_id is used when non-empty and id otherwise; for example, ticket_id ""
                // with id "42" sends "42".
                if (!TextUtils.isEmpty(likeList.get(pos).getTicket_id())) {
                    ticketId = likeList.get(pos).getTicket_id();
                } else {
                    ticketId = likeList.get(pos).getId();
                }
                Log.i("====", "=======券id" + ticketId);

                Intent intent = new Intent(getApplicationContext(), TicketDetailsActivity.class);
                // The details screen gets the same mode this list was opened with.
                intent.putExtra("type", type);
                intent.putExtra("id", ticketId);
                startActivity(intent);
            }
        });
    }

    private void inititle() {
        RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_title = (TextView) findViewById(R.id.text_title);
        // Mode 1 shows the brand name passed in the intent; modes 2 to 4 show fixed titles; any
        // other value keeps the layout's title.
        if (type == 1) {
            text_title.setText(bandname);
        } else if (type == 2) {
            text_title.setText("搜索结果");
        } else if (type == 3) {
            text_title.setText("我的券包");
        } else if (type == 4) {
            text_title.setText("我的关注");
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return to the foreground, so coming back from the details screen
        // reloads the list from the server.
        if (type == 1) {
            initData(1);
        } else if (type == 2) {
            initData(2);
        } else if (type == 3) {
            initData(3);
        }else if (type == 4) {
            initData(4);
        }
    }

    /**
     * 获取上个界面传过来的数据
     */
    private void getdataintent() {
        Intent intent = getIntent();
        brand_id = intent.getStringExtra("brand_id");
        type = intent.getIntExtra("type", -1);
        bandname = intent.getStringExtra("bandname");
        issharetype=intent.getIntExtra("issharetype",-1);
        ticketname = intent.getStringExtra("strname");
        classsif = intent.getStringExtra("classsif");

        Log.i("=====", "==券名===" + ticketname);
    }

    private void iniview() {
        mContext = getApplicationContext();
        mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
        text_nosharce = (TextView) findViewById(R.id.text_nosharce);
        likeList = new ArrayList<PlMarket>();
        // The adapter keeps this exact list instance; initData changes it in place rather than
        // replacing it, so notifyDataSetChanged is enough to redraw.
        ticketListAdapter = new TicketListAdapter(likeList, mContext, type);
        list_soldbolck = (ListView) findViewById(R.id.list_soldbolck);
        list_soldbolck.setAdapter(ticketListAdapter);
        // Only in search mode, and only when the classsif extra is empty, the no-results text is
        // made visible.
        if (type == 2) {
            if (TextUtils.isEmpty(classsif)) {
                Log.i("==执行了么=111111==", "=====");
                text_nosharce.setVisibility(View.VISIBLE);
            } else {
                Log.i("==执行了么=2222==", "=====");
            }
        }

    }

    /**
     * This parameter hides the field of the same name; onResume passes the field's value, so both
     * agree.
     */
    private void initData(int type) {

        if (type == 1) {
            url = NewAPI.getticketbybrand;//查询品牌拥有的券列表
        } else if (type == 2) {
            url = NewAPI.getticketbyname;//查询券名相同的品牌
        } else if (type == 3) {
            url = NewAPI.getmyticket;//我的券包
        } else if (type == 4) {
            url = NewAPI.getmystore;//我的收藏
        }
        Log.i("=====", "==urlurlurlurlurl===" + url);

        MyRequest datarRequest = new MyRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("===券列表===", "-------" + response);
                        // An empty reply is ignored and the current rows stay.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                // With org.json, JSONObject.NULL equals null, so a JSON null
                                // resultData is skipped. A missing status or resultData key throws
                                // JSONException, which is caught below and leaves the list as it
                                // was.
                                if ("1".equals(status) && !obj.get("resultData").equals(null)) {
                                    String resultData = obj.getString("resultData");
                                    List<PlMarket> parseArray = JSON.parseArray(resultData, PlMarket.class);
                                    // The old rows are dropped before the new ones are added. An
                                    // empty array therefore leaves an empty list rather than the
                                    // previous results.
                                    likeList.clear();
                                    if (parseArray.size() > 0) {
                                        likeList.addAll(parseArray);
                                    }
                                    ticketListAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored, so the list keeps whatever it last showed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (type == 1) {
                    params.put("brand_id", brand_id);  //根据品牌id获取券
                    Log.i("=====", "==提交参数券id===" + brand_id);
                } else if (type == 2) {
                    params.put("ticket_name", ticketname);//根据券名查找券
                    Log.i("=====", "==提交参数券名===" + ticketname);
                } else if (type == 3) {
                    params.put("token", getUserInfoSP().getString("token", ""));//我的券包

                } else if (type == 4) {
                    params.put("token", getUserInfoSP().getString("token", ""));//我的收藏
                }
                return params;
            }
        };
        // Volley runs the request on its shared queue and delivers both callbacks on the main
        // thread, so the adapter can be updated directly.
        mQueue.add(datarRequest);
    }
}
