/*
 * Runs a daily sign-in screen with a three-reel slot machine whose outcome comes from the server.
 * onCreate reads the day, sign flag and point total from the intent, lights the week's stars, and
 * sends two requests: one for the cost per draw, which enables the draw button, and one for brand
 * images that seed the reels. A tap sends the draw request; its response sets a result type,
 * refills the three image lists shared with the reel adapters, and starts spinHandler. spinHandler
 * steps all reels one row every 50 ms and, on the 32nd step, starts PrizeActivity or
 * WxRedSuccessActivity or shows a no-prize toast, while a background thread flashes the light
 * backdrop through timehandle. The fields type, x, y, z and the lists carry state from the draw
 * response to the spin, so each spin is scheduled only after its lists are rebuilt.
 */
package com.evteto.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.bean.tiger.BrandList;
import com.evteto.bean.tiger.TigerBean;
import com.evteto.bean.tiger.TigerNum;
import com.evteto.config.NewAPI;
import com.evteto.config.Params;
import com.evteto.ui.activity.wxred.WxRedSuccessActivity;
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

public class SlotMachineActivity extends BaseFragmentActivity {
    //填充老虎机的图片
    private List<String> tigers;
    private RequestQueue mQueue;
    /**
     * Queue for the draw request; mQueue3 carries the cost request and mQueue4 the first brand
     * request. All four are taken from the same VolleyManager getRequestQueue call.
     */
    private RequestQueue mQueue2;
    private RequestQueue mQueue3;
    private RequestQueue mQueue4;
    private List<String> list;
    private List<String> list2;
    private List<String> list3;
    private MyEventAdapter myEventAdapter;
    private MyEventAdapter2 myEventAdapter2;
    private MyEventAdapter3 myEventAdapter3;

    /**
     * Point total after draws: parsed from the totalIntegral extra and reduced by everynum each
     * time a draw spins. For example, 120 with a cost of 20 shows 100 after one draw. The label
     * first shows myIntegral from the cost request, and this value replaces it from the first spin
     * on.
     */
    private int sum;

    private String day;
    private String totalIntegral;
    private String issign;

    private TextView mix;
    /**
     * 显示积分布局
     */
    private TextView text_num;
    private TextView text_one;
    private RelativeLayout shangguang_bg;
    private  TextView resultTipstv;
    /**
     * 设置第一个Listview
     */
    private ListView listView;
    private ListView listView2;
    private ListView listView3;

    /**
     * Prize image of a ticket result; each reel gets it at index 30. The red packet and status 27
     * branches use a local variable of the same name instead, so this field keeps the last ticket
     * image.
     */
    private String img;
    /**
     * Ticket picture passed as the "image" extra to PrizeActivity when a type 1 spin ends.
     */
    private String tickit_img;
    private String myIntegral;
    /**
     * Cost per draw as text from the cost request. It is parsed with Integer.parseInt on every
     * draw that spins, so it must be a plain integer string.
     */
    private String everynum;
    /**
     * Red packet amount from the draw response, sent as the "money" extra when a type 24 spin
     * ends.
     */
    String money;

    /**
     * Result of the latest draw that carried data: 1 for a ticket, 24 for a red packet, 27 for
     * status 27. spinHandler reads it when the spin ends. A status 300, another status or a null
     * resultData leaves the previous value in place.
     */
    private int type = -1;

    private Context mContext;
    private VolleyManager volleyManager;
    private ImageLoader imageLoader;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;



    /**
     * Flip flag shared by the flash threads: each step before the last reads and toggles it to
     * choose message 2 or 1. It is never reset, so one draw's flash starts where the previous one
     * stopped.
     */
    private Boolean time = true;



    /**
     * Order matters here: getdataintent must fill day, issign and totalIntegral before iniview,
     * whose setday reads day, and before the issign check. Both day and issign must be present in
     * the intent, since equals is called on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);
        inititle();
        getdataintent();
        iniview();
        // A sign flag of "1" opens Signin above this screen, passing on the day and total it
        // received.
        if(issign.equals("1")){
            Intent intent = new Intent(getApplicationContext(),Signin.class);
            intent.putExtra("day",day);
            intent.putExtra("totalIntegral",totalIntegral);
            startActivity(intent);
        }

    }

    /**
     * Binds every view the responses and handlers use later, ties each reel to its list through an
     * adapter, then sends the cost and first brand requests. Nothing else assigns these fields, so
     * it must run before any click or response.
     */
    private void iniview() {

        mContext = this;
        volleyManager = VolleyManager.getInstance(mContext);
        imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
        text_num = (TextView) findViewById(R.id.text_num);
        text_one = (TextView) findViewById(R.id.text_one);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView6 = (ImageView) findViewById(R.id.imageView6);

        mix = (TextView) findViewById(R.id.text_mix);
        tigers = new ArrayList<String>();
        listView  = (ListView) findViewById(R.id.listView4);
        listView2  = (ListView) findViewById(R.id.listView2);
        listView3  = (ListView) findViewById(R.id.listView3);

        mQueue2 = VolleyManager.getInstance(mContext).getRequestQueue();
        mQueue= VolleyManager.getInstance(mContext).getRequestQueue();
        mQueue3= VolleyManager.getInstance(mContext).getRequestQueue();
        mQueue4= VolleyManager.getInstance(mContext).getRequestQueue();

         list = new ArrayList<>();
         list2 = new ArrayList<>();
         list3 = new ArrayList<>();
        // The reels are moved only by setSelection from spinHandler; disabling them keeps touches
        // from scrolling them.
        listView.setEnabled(false);
        listView2.setEnabled(false);
        listView3.setEnabled(false);
        // Each adapter keeps the same list instance as the activity field, so the clear and add
        // calls in inidata and getfirsttiger, each followed by notifyDataSetChanged, change what the reel shows.
        myEventAdapter = new MyEventAdapter(list, mContext);
        myEventAdapter2 = new MyEventAdapter2(list2, mContext);
        myEventAdapter3 = new MyEventAdapter3(list3, mContext);
        listView.setAdapter(myEventAdapter);
        listView2.setAdapter(myEventAdapter2);
        listView3.setAdapter(myEventAdapter3);

        shangguang_bg = (RelativeLayout) findViewById(R.id.shangguang_bg);
        // Both requests answer asynchronously. A draw needs everynum from the cost request, so the
        // draw button is enabled only when it arrives; getfirsttiger fills the first three images
        // of each reel.
        mix.setEnabled(false);
        TigerEverynumData();
        setlitener();
        // Needs day, set earlier by getdataintent.
        setday();
        getfirsttiger();

    }

    /**
     * Wires the back layout to finish the activity and sets the fixed title text.
     */
    private void inititle() {
        RelativeLayout finish = (RelativeLayout) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        TextView text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("每日签到");
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 得到从上一个界面传递的数据
     */
    private void getdataintent() {
        // Copies the three extras into fields. totalIntegral also seeds sum, the local running
        // total.
        Intent intent = getIntent();
        day=intent.getStringExtra("day");
        issign=intent.getStringExtra("issign");
        totalIntegral=intent.getStringExtra("totalIntegral");//总积分
        Log.i("==day==","====="+day);
        // totalIntegral must be a decimal integer string: Integer.parseInt throws
        // NumberFormatException on null or any other text, and onCreate does not catch it.
        sum =Integer.parseInt(totalIntegral);



    }

    /**
     * 监听
     */
    private void setlitener() {
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        /**
         * 点击开始抽奖
         */
        mix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stays disabled until the spin ends (spinHandler at x == 32) or the draw ends without
                // a spin (too few points, no result, an error), so one tap sends one draw request.
                mix.setEnabled(false);
                inidata();
                Log.i("===抽奖点击==", "=====");
            }
        });

    }

    /**
     * 获取老虎机
     */
    private void inidata() {

        // Posts the draw with the stored token and version 1. The listener branches on status: 1
        // and 27 rebuild the reels, deduct the cost and start both the spin and the flash, 300
        // shows a low-points toast, and any other status only re-enables the button.
        MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.laLaohuji,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("====中奖结果======", "-----" + response);
                        // When StringUtils.isEmpty reports the response empty, no branch runs and
                        // mix stays disabled.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if ("1".equals(status)){
                                    // org.json represents a JSON null as JSONObject.NULL, whose
                                    // equals(null) is true; this is how a null resultData is
                                    // detected. In that case no reel is rebuilt and no spin is
                                    // scheduled, so the button is enabled again, but the light
                                    // flash below still runs.
                                    if(!obj.get("resultData").equals(null)){
                                        type=1;
                                        Log.i("====中奖结果2222======", "-----" + response);
                                        String resultData =   obj.getString("resultData");
                                        TigerBean tigerBean = JSON.parseObject(
                                                resultData, TigerBean.class);
                                        // Only an empty redbag_money selects the ticket branch;
                                        // any other value, null included, takes the red packet
                                        // branch below.
                                        if("".equals(tigerBean.getRedbag_money())){
                                            img =tigerBean.getTicket().getLhj_img();//中奖图片  这里是老虎机卡劵
                                            tickit_img=tigerBean.getTicket().getTicket_image();//展示的图片
                                            // Six brand images are read by index, so brandList
                                            // must hold at least six entries. Fewer throws
                                            // IndexOutOfBoundsException, which the JSONException
                                            // catch does not handle.
                                            String img1 = tigerBean.getBrandList().get(0).getBrand_img();//转动的图片
                                            String img2 = tigerBean.getBrandList().get(1).getBrand_img();
                                            String img3 = tigerBean.getBrandList().get(2).getBrand_img();
                                            String img4 = tigerBean.getBrandList().get(3).getBrand_img();
                                            String img5 = tigerBean.getBrandList().get(4).getBrand_img();
                                            String img6 = tigerBean.getBrandList().get(5).getBrand_img();
                                            Log.i("==品牌图片==", ""+img1);

                                            // The cost is deducted locally before the spin starts,
                                            // e.g. sum 120 and everynum 20 leave 100 on the label.
                                            sum = sum - Integer.parseInt(everynum);
                                            text_num.setText("总积分：" + sum);
                                            list.clear();
                                            list2.clear();
                                            list3.clear();
                                            // Builds the reel strips: 5 rounds × 6 images = 30
                                            // entries. Each reel uses its own order (forward,
                                            // reversed, 2-4-6-1-3-5), so no two reels hold the
                                            // same brand at the same index. The two entries added
                                            // after the loop bring the length to 32, which
                                            // spinHandler depends on.
                                            for (int j=0;j<5;j++){
                                                list.add(img1);
                                                list.add(img2);
                                                list.add(img3);
                                                list.add(img4);
                                                list.add(img5);
                                                list.add(img6);
                                                list2.add(img6);
                                                list2.add(img5);
                                                list2.add(img4);
                                                list2.add(img3);
                                                list2.add(img2);
                                                list2.add(img1);
                                                list3.add(img2);
                                                list3.add(img4);
                                                list3.add(img6);
                                                list3.add(img1);
                                                list3.add(img3);
                                                list3.add(img5);

                                            }
                                            // Index 30 holds the prize image and index 31 a brand
                                            // image. spinHandler's last selection is 31, so all
                                            // three reels end with the prize at the row next to
                                            // it.
                                            list.add(img);
                                            list.add(img1);
                                            list2.add(img);
                                            list2.add(img2);
                                            list3.add(img);
                                            list3.add(img3);
                                            myEventAdapter.notifyDataSetChanged();
                                            myEventAdapter2.notifyDataSetChanged();
                                            myEventAdapter3.notifyDataSetChanged();

                                            // After a previous spin x is left at 32. This resets
                                            // the reels to the top and the counters to zero, so
                                            // the new spin starts from index 0 and spinHandler's
                                            // count to 32 holds. It is skipped on the first draw,
                                            // when nothing has moved.
                                            if(x!=0) {
                                                listView.setSelection(0);
                                                listView2.setSelection(0);
                                                listView3.setSelection(0);
                                                x = 0;
                                                y = 0;
                                                z = 0;
                                            }
                                            // Starts the spin 150 ms from now; spinHandler then steps
                                            // every 50 ms on its own.
                                            spinHandler.sendEmptyMessageDelayed(0, 150);


                                        }else{
                                            // money is read again by spinHandler for the
                                            // WxRedSuccessActivity intent when this spin ends.
                                            money=tigerBean.getRedbag_money();
                                            //抽奖中提现
                                            type=24;
                                            sum = sum - Integer.parseInt(everynum);
                                            text_num.setText("总积分：" + sum);
                                            // Here the reset runs before the lists are cleared, in
                                            // the ticket branch after. Either way it comes before
                                            // the first spinHandler message 150 ms later.
                                            if(x!=0) {
                                                listView.setSelection(0);
                                                listView2.setSelection(0);
                                                listView3.setSelection(0);
                                                x = 0;
                                                y = 0;
                                                z = 0;
                                            }
                                            list.clear();
                                            list2.clear();
                                            list3.clear();
                                            // Local variable: the red packet image goes to index
                                            // 30 of each reel, and the field img is not touched.
                                            String img =tigerBean.getRedbag_img();
                                            Log.i("==品牌图片==", ""+tigerBean);
                                            String img1 = tigerBean.getBrandList().get(0).getBrand_img();//转动的图片
                                            String img2 = tigerBean.getBrandList().get(1).getBrand_img();
                                            String img3 = tigerBean.getBrandList().get(2).getBrand_img();
                                            String img4 = tigerBean.getBrandList().get(3).getBrand_img();
                                            String img5 = tigerBean.getBrandList().get(4).getBrand_img();
                                            String img6 = tigerBean.getBrandList().get(5).getBrand_img();
                                            for (int j=0;j<5;j++){
                                                list.add(img1);
                                                list.add(img2);
                                                list.add(img3);
                                                list.add(img4);
                                                list.add(img5);
                                                list.add(img6);
                                                list2.add(img6);
                                                list2.add(img5);
                                                list2.add(img4);
                                                list2.add(img3);
                                                list2.add(img2);
                                                list2.add(img1);
                                                list3.add(img2);
                                                list3.add(img4);
                                                list3.add(img6);
                                                list3.add(img1);
                                                list3.add(img3);
                                                list3.add(img5);

                                            }
                                            list.add(img);
                                            list.add(img1);
                                            list2.add(img);
                                            list2.add(img2);
                                            list3.add(img);
                                            list3.add(img3);
                                            myEventAdapter.notifyDataSetChanged();
                                            myEventAdapter2.notifyDataSetChanged();
                                            myEventAdapter3.notifyDataSetChanged();
                                            spinHandler.sendEmptyMessageDelayed(0, 150);
                                        }

                                    }else{
                                        mix.setEnabled(true);
                                    }
                                    // Flashes the backdrop for about 2.6 s: 26 steps of 100 ms.
                                    // For i from 25 down to 1 the time flag alternates messages 2
                                    // and 1; i = 0 sends 3 for the first background. Those 25
                                    // toggles are an odd count, so if one draw's flash opens with
                                    // 2, the next opens with 1. The thread only posts messages,
                                    // and timehandle makes the view changes on the main thread
                                    // where it was created.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //秒数倒计时
                                            for (int i = 25; i >= 0; i--) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Message msg = Message.obtain();
                                                msg.obj = i;
                                                if (i == 0) {
                                                    msg.what = 3;
                                                    timehandle.sendMessage(msg);
                                                } else {
                                                    if (time) {
                                                        time = false;
                                                        msg.what = 2;
                                                        timehandle.sendMessage(msg);
                                                    } else {
                                                        msg.what = 1;
                                                        time = true;
                                                        timehandle.sendMessage(msg);
                                                    }

                                                }
                                            }
                                        }
                                    }).start();
                                }else if("27".equals(status)){
                                    // Status 27 spins like a win with the red packet image in the
                                    // prize slot and deducts the cost. type 27 still ends in
                                    // spinHandler's no-prize branch.
                                    type=27;
                                    Log.i("====中奖结果2222======", "-----" + response);
                                    String resultData =   obj.getString("resultData");
                                    TigerBean tigerBean = JSON.parseObject(
                                            resultData, TigerBean.class);
                                    // Local variable: the red packet image takes the prize slot at
                                    // index 30, and the field img keeps its value.
                                    String img =tigerBean.getRedbag_img();//中奖图片
                                    String img1 = tigerBean.getBrandList().get(0).getBrand_img();
                                    String img2 = tigerBean.getBrandList().get(1).getBrand_img();
                                    String img3 = tigerBean.getBrandList().get(2).getBrand_img();
                                    String img4 = tigerBean.getBrandList().get(3).getBrand_img();
                                    String img5 = tigerBean.getBrandList().get(4).getBrand_img();
                                    String img6 = tigerBean.getBrandList().get(5).getBrand_img();
                                    Log.i("==品牌图片==", ""+img1);

                                    // Same deduction as a win, e.g. sum 50 and everynum 10 show
                                    // 40.
                                    sum = sum - Integer.parseInt(everynum);
                                    text_num.setText("总积分：" + sum);
                                    list.clear();
                                    list2.clear();
                                    list3.clear();
                                    for (int j=0;j<5;j++){
                                        list.add(img1);
                                        list.add(img2);
                                        list.add(img3);
                                        list.add(img4);
                                        list.add(img5);
                                        list.add(img6);
                                        list2.add(img6);
                                        list2.add(img5);
                                        list2.add(img4);
                                        list2.add(img3);
                                        list2.add(img2);
                                        list2.add(img1);
                                        list3.add(img2);
                                        list3.add(img4);
                                        list3.add(img6);
                                        list3.add(img1);
                                        list3.add(img3);
                                        list3.add(img5);

                                    }
                                    list.add(img);
                                    list.add(img1);
                                    list2.add(img);
                                    list2.add(img2);
                                    list3.add(img);
                                    list3.add(img3);
                                    myEventAdapter.notifyDataSetChanged();
                                    myEventAdapter2.notifyDataSetChanged();
                                    myEventAdapter3.notifyDataSetChanged();

                                    if(x!=0) {
                                        listView.setSelection(0);
                                        listView2.setSelection(0);
                                        listView3.setSelection(0);
                                        x = 0;
                                        y = 0;
                                        z = 0;
                                    }
                                    spinHandler.sendEmptyMessageDelayed(0, 150);



                                    // Same flash sequence as in the status 1 branch, sharing the
                                    // time flag with it.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //秒数倒计时
                                            for (int i = 25; i >= 0; i--) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Message msg = Message.obtain();
                                                msg.obj = i;
                                                if (i == 0) {
                                                    msg.what = 3;
                                                    timehandle.sendMessage(msg);
                                                } else {
                                                    if (time) {
                                                        time = false;
                                                        msg.what = 2;
                                                        timehandle.sendMessage(msg);
                                                    } else {
                                                        msg.what = 1;
                                                        time = true;
                                                        timehandle.sendMessage(msg);
                                                    }

                                                }
                                            }
                                        }
                                    }).start();
                                }else if("300".equals(status)){
                                    // Not enough points: no spin runs, so the button is re-enabled
                                    // here instead of in spinHandler. type and the reels keep their
                                    // previous state.
                                    Log.i("====积分不足！======", "-----");
                                    mix.setEnabled(true);
                                    Toast.makeText(context, "没分了，去赚点再来吧！", Toast.LENGTH_SHORT).show();


                                }else{
                                    // Any other status ends the draw without a spin, so the button
                                    // is enabled again here.
                                    mix.setEnabled(true);
                                }


                            } catch (JSONException e) {
                                // A malformed response also ends the draw without a spin, so the
                                // button is enabled again.
                                e.printStackTrace();
                                mix.setEnabled(true);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure ends the draw without a spin; enabling the button lets the
                // user retry.
                mix.setEnabled(true);
                Toast.makeText(context, "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Form fields of the draw: the stored token, empty if none is stored, and version
                // 1.
                Map<String, String> params = new HashMap<String, String>();
                params.put("token",getUserInfoSP().getString("token",""));
                params.put("version","1");

                return params;
            }
        };
        mQueue2.add(datarRequest);
    }
    /**
     * 获取抽奖一次积分
     */
    private void TigerEverynumData() {
        // Fetches the current points and the cost per draw. Only status 1 with a non-null
        // resultData fills myIntegral and everynum and enables mix; any other status, a parse
        // failure or a network error leaves the button disabled, since every other path that
        // enables it needs a tap first.
        MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.getintegralts,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("===每次老虎机分数===", "-------" + response);
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if ("1".equals(status)) {
                                    if (!obj.get("resultData").equals(null)) {
                                        String resultData = obj.getString("resultData");
                                        TigerNum tigerNum = JSON.parseObject(resultData, TigerNum.class);
                                        myIntegral = tigerNum.getMyIntegral();//目前拥有积分
                                        everynum = tigerNum.getIntegral();//每次抽奖的积分
                                        Log.i("===myIntegralmyIntegralmyIntegral===", "-------" + myIntegral);
                                        Log.i("===everynumeverynumeverynum===", "-------" + everynum);
                                        // Shows myIntegral until the first spin, when the label is
                                        // rewritten from sum.
                                        text_num.setText("总积分：" + myIntegral);
                                        text_one.setText("每次摇奖耗费您" + everynum + "积分");
                                        mix.setEnabled(true);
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
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", getUserInfoSP().getString("token", ""));

                return params;
            }
        };
        mQueue3.add(datarRequest);
    }

    /**
     * 刚开始第一次进入老虎机，显示图片
     */
    private void getfirsttiger() {

        // Seeds the reels with three images each before any draw: reel one gets brands 1 to 3,
        // reel two 4 to 6, reel three 2, 4 and 5. Any other status or an error leaves the reels
        // empty until a draw fills them.
        MyRequest datarRequest = new MyRequest(Request.Method.POST, NewAPI.getBrand,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("======", "---第一次进入老虎机----" + response);
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if ("1".equals(status)) {
                                        String resultData = obj.getString("resultData");
                                        List<BrandList> brandLists = JSON.parseArray(resultData,BrandList.class);

                                    // As in the draw response, at least six brands are needed;
                                    // fewer throws IndexOutOfBoundsException, which is not caught
                                    // here.
                                    String img1 = brandLists.get(0).getBrand_img();//转动的图片
                                    String img2 = brandLists.get(1).getBrand_img();
                                    String img3 = brandLists.get(2).getBrand_img();
                                    String img4 = brandLists.get(3).getBrand_img();
                                    String img5 = brandLists.get(4).getBrand_img();
                                    String img6 = brandLists.get(5).getBrand_img();
                                    list.clear();
                                    list2.clear();
                                    list3.clear();
                                    list.add(img1);
                                    list.add(img2);
                                    list.add(img3);
                                    list2.add(img4);
                                    list2.add(img5);
                                    list2.add(img6);
                                    list3.add(img2);
                                    list3.add(img4);
                                    list3.add(img5);
                                    myEventAdapter.notifyDataSetChanged();
                                    myEventAdapter2.notifyDataSetChanged();
                                    myEventAdapter3.notifyDataSetChanged();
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
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", getUserInfoSP().getString("token", ""));
                Log.i("=====", "--老虎机参数token--");

                return params;
            }
        };
        mQueue4.add(datarRequest);
    }



    /**
     * Swaps the light backdrop: 2 and 1 alternate while the flash runs, 3 sets the first
     * background at the end. It is created with the activity on the main thread, so the flash
     * threads' messages are handled there.
     */
    private Handler timehandle = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:

                    shangguang_bg
                            .setBackgroundResource(R.drawable.sign_show_bg3);

                    break;
                case 2:
                    shangguang_bg
                            .setBackgroundResource(R.drawable.sign_show_bg2);

                    break;
                case 3:

                    shangguang_bg
                            .setBackgroundResource(R.drawable.sign_show_bg1);

                    break;
            }
        }
    };
    /**
     * Row counters of the three reels. They always advance together, so only x is tested for the
     * end of the spin; a spin leaves all three at 32, and the next draw resets them to 0 before
     * its first step.
     */
    int x = 0;
    int y = 0;
    int z = 0;

    /**
     * Each message advances all three reels by one row. Post-increment selects the old value:
     * messages select rows 0, 1, up to 31, and the one selecting 31 leaves x at 32, so no further
     * message is scheduled and the end branch runs. With the 150 ms start delay a spin lasts about
     * 150 + 31 × 50 = 1700 ms.
     */
    private Handler spinHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            listView.setSelection(x++);
            listView2.setSelection(y++);
            listView3.setSelection(z++);

            // x, y and z move in step, so these three tests pass or fail together.
            if(1<=x&&x<32){
                if(1<=y&&y<32){
                    if(1<=z&&z<32){
                        spinHandler.sendEmptyMessageDelayed(0, 50);

                    }
                }

            }
            // Reached once per spin. The button is enabled before the next screen starts, so
            // another draw is possible when the user returns.
            if (x == 32) {
                mix.setEnabled(true);
                if(type==1){//抽奖中   ;未提现
                    Intent intent = new Intent(SlotMachineActivity.this,
                            PrizeActivity.class);
                    intent.putExtra("image", tickit_img);
                    Log.i("==老虎机卡券==", "====="+tickit_img);
                    startActivity(intent);
                    // Drops every callback and message still queued on this handler.
                    spinHandler.removeCallbacksAndMessages(null);



                }else if(type==24){//抽奖中    提现
                    Params.tigerwxred=2;
                    Intent intent = new Intent(SlotMachineActivity.this,WxRedSuccessActivity.class);
                    intent.putExtra("issuccess", 1);
                    intent.putExtra("money", money);
                    startActivity(intent);
                }else{
                    Toast.makeText(context, "很遗憾，您此轮没有中奖！", Toast.LENGTH_SHORT).show();
                    spinHandler.removeCallbacksAndMessages(null);

                }

            }
        }
    };

    /**
     * Reel adapter over the shared list of image URLs: one row per entry, each a NetworkImageView
     * loaded through Volley's ImageLoader. MyEventAdapter2 and MyEventAdapter3 repeat it for the
     * other two reels.
     */
    class MyEventAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<ImageView> selectImgs;
        private List<String> mList;
        private ImageLoader imageLoader;

        public MyEventAdapter(List<String> mList,Context mContext) {

            this.mList = mList;
            this.mContext = mContext;

            mInflater = LayoutInflater.from(this.mContext);
            imageLoader =VolleyManager.getInstance(mContext).getImageLoader();
            selectImgs = new ArrayList<ImageView>();

        }

        @Override
        public int getCount() {
            // Follows the shared list's size, so a response that clears or refills the list
            // changes the row count at the next notifyDataSetChanged.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The ListView reuses rows: a new row stores its ViewHolder in the tag, and a reused
            // row gets it back from there instead of finding the view again.
            if (convertView == null) {

                viewHolder = new ViewHolder();

                // Inflated with a null parent, so the layout params of the item layout's root are
                // not applied.
                convertView = LayoutInflater.from(SlotMachineActivity.this)
                        .inflate(R.layout.activity_tiger_item, null);
                viewHolder.image_picture = (NetworkImageView) convertView.findViewById(R.id.image_picture);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            // Set on every call so a reused row swaps in the URL of its new position; the image
            // loads asynchronously and fills the row when it arrives.
            viewHolder.image_picture.setImageUrl(mList.get(position), imageLoader);

            return convertView;
        }

        class ViewHolder {
            NetworkImageView image_picture;

        }
    }
    /**
     * Same as MyEventAdapter, bound to list2 for the second reel.
     */
    class MyEventAdapter2 extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<ImageView> selectImgs;
        private List<String> mList;
        private ImageLoader imageLoader;

        public MyEventAdapter2(List<String> mList,Context mContext) {

            this.mList = mList;
            this.mContext = mContext;

            mInflater = LayoutInflater.from(this.mContext);
            imageLoader =VolleyManager.getInstance(mContext).getImageLoader();
            selectImgs = new ArrayList<ImageView>();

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(SlotMachineActivity.this)
                        .inflate(R.layout.activity_tiger_item, null);
                viewHolder.image_picture = (NetworkImageView) convertView.findViewById(R.id.image_picture);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            // A reused row takes the URL of its new position in list2.
            viewHolder.image_picture.setImageUrl(mList.get(position), imageLoader);

            return convertView;
        }

        class ViewHolder {
            NetworkImageView image_picture;

        }
    }
    /**
     * Same as MyEventAdapter, bound to list3 for the third reel.
     */
    class MyEventAdapter3 extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<ImageView> selectImgs;
        private List<String> mList;
        private ImageLoader imageLoader;

        public MyEventAdapter3(List<String> mList,Context mContext) {

            this.mList = mList;
            this.mContext = mContext;

            mInflater = LayoutInflater.from(this.mContext);
            imageLoader =VolleyManager.getInstance(mContext).getImageLoader();
            selectImgs = new ArrayList<ImageView>();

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(SlotMachineActivity.this)
                        .inflate(R.layout.activity_tiger_item, null);
                viewHolder.image_picture = (NetworkImageView) convertView.findViewById(R.id.image_picture);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            // A reused row takes the URL of its new position in list3.
            viewHolder.image_picture.setImageUrl(mList.get(position), imageLoader);

            return convertView;
        }

        class ViewHolder {
            NetworkImageView image_picture;

        }
    }

    /**
     * 星期的布局事件
     */
    private void setday() {

        // Lights the first n of six stars for day "n": day "3" gives star_ on stars 1 to 3 and
        // star on 4 to 6. Day "7" lights all six, as "6" does, and any other value leaves the
        // images as the layout set them.
        if(day.equals("1")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star);
            imageView3.setImageResource(R.drawable.star);
            imageView4.setImageResource(R.drawable.star);
            imageView5.setImageResource(R.drawable.star);
            imageView6.setImageResource(R.drawable.star);
        }else if (day.equals("2")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star);
            imageView4.setImageResource(R.drawable.star);
            imageView5.setImageResource(R.drawable.star);
            imageView6.setImageResource(R.drawable.star);
        }else if (day.equals("3")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star_);
            imageView4.setImageResource(R.drawable.star);
            imageView5.setImageResource(R.drawable.star);
            imageView6.setImageResource(R.drawable.star);
        }else if (day.equals("4")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star_);
            imageView4.setImageResource(R.drawable.star_);
            imageView5.setImageResource(R.drawable.star);
            imageView6.setImageResource(R.drawable.star);
        }else if (day.equals("5")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star_);
            imageView4.setImageResource(R.drawable.star_);
            imageView5.setImageResource(R.drawable.star_);
            imageView6.setImageResource(R.drawable.star);
        }else if (day.equals("6")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star_);
            imageView4.setImageResource(R.drawable.star_);
            imageView5.setImageResource(R.drawable.star_);
            imageView6.setImageResource(R.drawable.star_);
        }else if (day.equals("7")){
            imageView1.setImageResource(R.drawable.star_);
            imageView2.setImageResource(R.drawable.star_);
            imageView3.setImageResource(R.drawable.star_);
            imageView4.setImageResource(R.drawable.star_);
            imageView5.setImageResource(R.drawable.star_);
            imageView6.setImageResource(R.drawable.star_);

        }

    }
}
