/*
 * Shows one coupon's details, lets a logged-in user claim it, use it, share it or mark it as
 * collected, with every server call made as a Volley POST that carries the user's token. onCreate
 * reads the coupon id and type from the Intent, binds the views and attaches click handlers. Each
 * onResume reloads the details and stores the name, QR image, big image, use URL and collected
 * flag in fields, which the click handlers read later. Each click handler first checks the
 * "isRegister" flag and sends the user to LoginActivity when it is false. Claiming opens
 * TicketTwoCode, sharing opens the share board of the umeng share SDK, and collecting calls either
 * the add or the cancel endpoint.
 */
package com.evteto.ui.activity.ticket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.home.PlMarket;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.utils.MyRequest;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：优惠券详情
 */
public class TicketDetailsActivity extends BaseFragmentActivity {
    /**
     * text_googsname shows the ticket name, while text_goodsname and text_title both show the
     * seller name; initData fills all of them.
     */
    private TextView text_allnum, text_surplusticket, text_time, text_intro, text_googsname, text_goodsname, text_scramble, text_title;
    /**
     * id comes from the Intent and is sent as "id" or "ticket_id" in every request. ticketname and
     * ticket_img stay null until a detail response arrives, and iniscramble then passes them on to
     * TicketTwoCode.
     */
    private String id, ticketname, ticket_img;
    /**
     * Set from the detail response and opened in HomeGoActivity when the claim button is pressed
     * with type 3.
     */
    String useurl;
    private NetworkImageView image;
    private RequestQueue mQueue;
    private RequestQueue mQueue2;
    private RequestQueue mQueue3;
    private ImageLoader imageLoader;
    /**
     * Mirrors the server's mycount from the last detail response and is flipped after each
     * successful add or cancel. The collect button reads it to choose which endpoint to call.
     */
    private boolean isCollection;
    private SharedPreferences mySharedPreferences;
    private Context mContext;
    /**
     * Endpoint chosen by the latest initLikeData call; the response listener reads it back only
     * for logging.
     */
    String url;
    private SharedPreferences userInfoSP;
    private ImageView image_addstore;
    private boolean isApply;
    /**
     * Big image URL from the last detail response, used as the picture in the share board.
     */
    String big_image;
    /**
     * Share target URL, built only after the addshare call succeeds.
     */
    String share;
    /**
     * Coupon type from the Intent, or -1 when absent. Type 3 relabels the claim button and turns
     * it into "open useurl"; types 3 and 4 also open the QR screen when the coupon was already
     * claimed.
     */
    int type;
    /**
     * Reports the outcome of a share as a toast that includes the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(TicketDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TicketDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TicketDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * When a platform is picked from a board, shares fixed text to it and lets umShareListener
     * report the result.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(TicketDetailsActivity.this).setPlatform(share_media).setCallback(umShareListener)
                    .withText("多平台分享").share();
        }
    };

    /**
     * Order matters: getdataintent must run before iniview, which reads type to set the button
     * label, and iniview must run before the click handlers fire, because they use userInfoSP and
     * the views it binds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        getdataintent();
        iniview();
        setlestener();
        inititle();

    }

    /**
     * Back button closes the screen. The share icon, hidden by default in the layout state set
     * here, is shown and requires a login before initDataShare runs.
     */
    private void inititle() {
        RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_title = (TextView) findViewById(R.id.text_title);
        ImageView imageView = (ImageView) findViewById(R.id.image_share);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userInfoSP is assigned in iniview, which onCreate runs before this method, so it
                // is set by the time any click arrives.
                if (userInfoSP.getBoolean("isRegister", false)) {
                    initDataShare();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "您还未登陆，请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Wires the claim button and the collect button, both gated on the "isRegister" flag in
     * UserInformation.
     */
    private void setlestener() {
        text_scramble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfoSP.getBoolean("isRegister", false)) {
                    // Type 3 skips the claim request and opens the use URL loaded by initData; any
                    // other type, including -1, goes through iniscramble.
                    if (type == 3) {
                        Intent intent = new Intent(getApplicationContext(), HomeGoActivity.class);
                        intent.putExtra("url", useurl);
                        startActivity(intent);
                    }else {
                        iniscramble();
                    }
                }else
                {
                    Toast.makeText(TicketDetailsActivity.this, "您还未登陆，请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(TicketDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });

        image_addstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfoSP.getBoolean("isRegister", false)) {
                    // Not yet collected sends 1 (add); already collected sends 2 (cancel).
                    if (!isCollection) {
                        initLikeData(1);
                    } else {
                        initLikeData(2);
                    }
                } else {
                    Toast.makeText(TicketDetailsActivity.this, "您还未登陆，请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(TicketDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * type falls back to -1 when the extra is missing, which matches neither the 3 nor the 4
     * branch used elsewhere.
     */
    private void getdataintent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", -1);

    }

    /**
     * Reloads the details on every resume, so returning from login, sharing or the QR screen
     * refreshes counts and the collected icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Binds views and looks up the request queues and image loader from VolleyManager. Two
     * preference files are used: UserInformation holds the login flag and Config receives the
     * "iscollect" flag.
     */
    private void iniview() {
        mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
        mQueue2 = VolleyManager.getInstance(mContext).getRequestQueue();
        mQueue3 = VolleyManager.getInstance(mContext).getRequestQueue();
        imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
        image = (NetworkImageView) findViewById(R.id.image);
        text_googsname = (TextView) findViewById(R.id.text_googsname);
        text_time = (TextView) findViewById(R.id.text_time);
        text_goodsname = (TextView) findViewById(R.id.text_goodsname);
        text_scramble = (TextView) findViewById(R.id.text_scramble);
        text_allnum = (TextView) findViewById(R.id.text_allnum);
        text_surplusticket = (TextView) findViewById(R.id.text_surplusticket);
        text_intro = (TextView) findViewById(R.id.text_intro);
        image_addstore = (ImageView) findViewById(R.id.image_addstore);
        userInfoSP = this.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        mySharedPreferences = getSharedPreferences("Config", MODE_PRIVATE);
        // Only the label changes here; the matching click behaviour is chosen in setlestener.
        if(type==3){
            text_scramble.setText("立即使用");
        }
    }

    /**
     * Registers a share with the server first; only a status of "1" with non-null resultData opens
     * the share board. Network errors and other statuses are silent.
     */
    private void initDataShare() {

        MyRequest datarRequest = new MyRequest(Request.Method.POST,
                NewAPI.addshare, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===分享===", "-------" + response);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // With org.json, get throws JSONException when the key is absent,
                            // which is caught below, and JSONObject.NULL equals null, so a JSON
                            // null resultData is skipped as well.
                            if (!jsonObject.get("resultData").equals(null)) {
                                // The target URL depends only on the coupon id, not on anything in
                                // the response.
                                share = "http://share.example/cjl/couponDetails.html?id=" + id;
                                Log.i("===分享=share==", "-------" + share);
                                // Builds the board on the UI thread. It offers Sina, QQ, QZone,
                                // WeChat and WeChat Moments, with the ticket name as text,
                                // big_image as picture and a fixed title.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UMImage shareimage = new UMImage(TicketDetailsActivity.this, big_image);
                                        ShareAction shareAction = new ShareAction(TicketDetailsActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                                SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withText(ticketname)
                                                .withMedia(shareimage)
                                                .withTargetUrl(share)
                                                .withTitle("长颈鹿TV+")
                                                .setCallback(umShareListener);
                                        shareAction.open();
                                    }
                                });

                            }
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
                // The token defaults to "0" when none is stored; initLikeData uses "-" and the
                // claim calls use "" instead.
                params.put("token", getUserInfoSP().getString("token", "0"));
                return params;
            }
        };
        mQueue.add(datarRequest);
    }

    /**
     * Fetches the coupon by id and fills the screen from the first element of resultData. A
     * non-"1" status, a null resultData or a parse error leaves the views unchanged, and a network
     * error shows a toast.
     */
    private void initData() {

        MyRequest datarRequest = new MyRequest(Request.Method.POST,
                NewAPI.getticketdetail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===券详情===", "-------" + response);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            if (!jsonObject.get("resultData").equals(null)) {
                                String resultData = jsonObject.getString("resultData");

                                // resultData is a JSON array and only element 0 is read. An empty
                                // array (no such ticket) leaves the screen as it is.
                                List<PlMarket> parseArray = JSON.parseArray(resultData, PlMarket.class);
                                if (parseArray.isEmpty()) {
                                    return;
                                }
                                // The NetworkImageView loads the big image through the shared
                                // ImageLoader, and the same URL is kept in big_image for sharing.
                                image.setImageUrl(parseArray.get(0).getImg_big(), imageLoader);
                                big_image = parseArray.get(0).getImg_big();
                                text_title.setText(parseArray.get(0).getSeller_name());
                                ticketname = parseArray.get(0).getTicket_name();
                                ticket_img = parseArray.get(0).getTicket_qrcode();
                                text_googsname.setText(parseArray.get(0).getTicket_name());
                                // The total is wrapped in fixed text, so a total of 100 shows as
                                // "共发放：100张".
                                text_allnum.setText("共发放：" + parseArray.get(0).getTicket_total() + "张");
                                text_surplusticket.setText(parseArray.get(0).getSurplusticket());
                                useurl=parseArray.get(0).getUse_url();
                                // An empty intro keeps whatever text the view already had.
                                if (!TextUtils.isEmpty(parseArray.get(0).getCampaign_intro())) {
                                    text_intro.setText(parseArray.get(0).getCampaign_intro());
                                }

                                // add_time is read by fixed positions and must be at least 10
                                // characters: 0–3 year, 5–6 month, 8–9 day. A month of "03" has
                                // first digit "0", so it shows as "3月", while "11" keeps both
                                // digits. The day keeps its leading zero, and a shorter string
                                // throws StringIndexOutOfBoundsException, which is not caught
                                // here.
                                if (!TextUtils.isEmpty(parseArray.get(0).getAdd_time())) {
                                    String add_time = parseArray.get(0).getAdd_time();
                                    String day = add_time.substring(8, 10);
                                    String year = parseArray.get(0).getAdd_time().substring(0, 4);
                                    String month1 = parseArray.get(0).getAdd_time().substring(5, 6);
                                    String month2 = parseArray.get(0).getAdd_time().substring(6, 7);
                                    if (month1.equals("0")) {
                                        text_time.setText(year + "年" + month2 + "月" + day + "日");
                                    } else {
                                        text_time.setText(year + "年" + month1 + month2 + "月" + day + "日");
                                    }
                                }
                                // mycount "0" means not collected and any other non-empty value
                                // means collected. An empty or null mycount leaves both
                                // isCollection and the icon as they were.
                                String mycount = parseArray.get(0).getMycount();
                                if (!StringUtils.isEmpty(mycount)) {
                                    Log.i("====", "--收藏---" + mycount);
                                    isCollection = !"0".equals(mycount);
                                    if (isCollection) {
                                        image_addstore.setImageResource(R.drawable.btn_sc_press);
                                    } else {
                                        image_addstore.setImageResource(R.drawable.btn_sc_);
                                    }
                                }
                                text_goodsname.setText(parseArray.get(0).getSeller_name());


                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for any Volley error, including server error responses, not only a lost
                // connection.
                Toast.makeText(TicketDetailsActivity.this, "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("token", getUserInfoSP().getString("token", "0"));
                Log.i("===ididid==", "====" + id);
                return params;
            }
        };
        mQueue.add(datarRequest);
    }

    /**
     * @函数功能: 收藏活动
     */
    private void initLikeData(final int type) {
        // The parameter type, 1 for add and anything else for cancel, shadows the coupon-type
        // field inside this method.
        if (type == 1) {
            url = NewAPI.addstore;
        } else {
            url = NewAPI.canclestore;
        }
        // On status "1", updates the icon, the isCollection flag and the "iscollect" flag in
        // Config, then toasts. Other statuses, parse errors and network errors change nothing.
        MyRequest myRequest = new MyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===点赞===", "-------" + response);
                Log.i("===点赞url===", "-------" + url);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {

                            if (type == 1) {
                                image_addstore.setImageResource(R.drawable.btn_sc_press);
                                // commit writes synchronously. Config holds a single "iscollect"
                                // flag that is not keyed by coupon id, so it reflects the last
                                // toggle on any coupon.
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.putBoolean("iscollect", true);
                                editor.commit();
                                isCollection = true;
                                Toast.makeText(TicketDetailsActivity.this, "关注成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                image_addstore.setImageResource(R.drawable.btn_sc_);
                                //取消点赞成功
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.putBoolean("iscollect", false);
                                editor.commit();
                                isCollection = false;
                                Toast.makeText(TicketDetailsActivity.this, "取消关注成功！", Toast.LENGTH_SHORT).show();
                            }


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
                // The collect endpoints receive the coupon under "id", while the claim endpoints
                // receive it under "ticket_id".
                params.put("token", getUserInfoSP().getString("token", "-"));
                params.put("id", id);
                return params;
            }
        };

        mQueue2.add(myRequest);
    }

    /**
     * @函数功能: 抢券
     */
    private void iniscramble() {

        // Requests the coupon for the user. Status "1" with non-null resultData opens the QR
        // screen, status "26" is handled below, and any other status does nothing visible.
        MyRequest datarRequest = new MyRequest(Request.Method.POST,
                NewAPI.getticket, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===抢券===", "-------" + response);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            if (!jsonObject.get("resultData").equals(null)) {
                                // The QR screen receives only the ticket name and QR image loaded
                                // by the last initData response.
                                Intent intent = new Intent(TicketDetailsActivity.this, TicketTwoCode.class);
                                intent.putExtra("ticketname", ticketname);
                                intent.putExtra("ticket_img", ticket_img);
                                startActivity(intent);
                            }
                        } else if ("26".equals(status)) {

                            //26	优惠券已领取
                            if (type == 3) {
                                // For status 26, types 3 and 4 still open the QR screen so the
                                // user can show the claimed coupon; other types only get the
                                // toast.
                                Intent intent = new Intent(TicketDetailsActivity.this, TicketTwoCode.class);
                                intent.putExtra("ticketname", ticketname);
                                intent.putExtra("ticket_img", ticket_img);
                                startActivity(intent);
                            }  else  if(type==4){
                                Intent intent = new Intent(TicketDetailsActivity.this, TicketTwoCode.class);
                                intent.putExtra("ticketname", ticketname);
                                intent.putExtra("ticket_img", ticket_img);
                                startActivity(intent);



                            }else {
                                Toast.makeText(TicketDetailsActivity.this, "已领取", Toast.LENGTH_SHORT).show();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same message as the detail load error, shown for any Volley failure.
                Toast.makeText(TicketDetailsActivity.this, "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ticket_id", id);
                params.put("token", getUserInfoSP().getString("token", ""));
                Log.i("====", "----" + id);
                return params;
            }
        };
        mQueue2.add(datarRequest);
    }

    /**
     * @函数功能: 更新用券次数
     */
    private void iniuseticket() {

        // Posts ticket_id and token to the use-count endpoint on the third queue. The response is
        // logged and parsed, but a status of "1" triggers nothing further and errors are ignored.
        MyRequest datarRequest = new MyRequest(Request.Method.POST,
                NewAPI.updateUserTicketCishu, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===抢券===", "-------" + response);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {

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
                params.put("ticket_id", id);
                params.put("token", getUserInfoSP().getString("token", ""));
                Log.i("====", "----" + id);
                return params;
            }
        };
        mQueue3.add(datarRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)

    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can complete the share flow started by
        // ShareAction.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
