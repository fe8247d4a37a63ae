/*
 * Hosts the main screen: three tabs in a FragmentTabHost, each backed by a
 * TabBaseContainerFragment that keeps its own stack of inner pages. On create it binds YiyService
 * and starts shake detection once the connection arrives, and it opens FirstActivity only on the
 * first launch. The back key first pops the current tab's inner page; only when none is left does
 * a double press within two seconds exit. The "type" extra picks the starting tab, and the service
 * is unbound in onDestroy only if the connection was made.
 */
package com.evteto.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.evteto.R;
import com.evteto.config.Params;
import com.evteto.ui.activity.first.FirstActivity;
import com.evteto.ui.home.Tab1Container;
import com.evteto.ui.home.Tab2Container;
import com.evteto.ui.home.Tab3Container;
import com.evteto.ui.home.TabBaseContainerFragment;
import com.evteto.ui.service.YiyService;

import helper.ui.activity.BaseFragmentActivity;

import java.util.List;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseFragmentActivity {
    private final static String TAG = "TestActivity";
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * FragmentTabHost adds each tab's fragment under its tab tag, which is why the back handlers
     * can find a tab's container by these same strings.
     */
    private final static String TAB_1_TAG = "tab_1";
    private final static String TAB_3_TAG = "tab_3";
    private final static String TAB_2_TAG = "tab_2";
    private final static String TAB_4_TAG = "tab_4";
    private final static String TAB_5_TAG = "tab_5";
    private FragmentTabHost mTabHost;

    private boolean isSaoItemShowing;
    private ImageView image_main_sao, image_sao_1, image_sao_2, image_sao_3, image_sao_background;
    private List<ImageView> saoImages;
    private final int SpeedSapItem = 500;
    private String type;

    private SharedPreferences userInfoSP;
    private boolean isAniExecute;
    private boolean isFirst;


    private Animation.AnimationListener animationListener;


    /**
     * Builds an explicit intent with no extras, so initView reads a null type and opens the second
     * tab.
     */
    public static Intent getIntent(Context ctx) {
        return new Intent(ctx, MainActivity.class);
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected()");
        }


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected()");
            // The cast holds only while YiyService hands back its own MyBinder, which lets this
            // activity call the service object directly.
            YiyService.MyBinder binder = (YiyService.MyBinder) service;
            YiyService shakeService = binder.getService();
            // 调用服务内部的方法
            shakeService.startShakeDetection();
            // This is the only place the flag becomes true, so if the connection never arrives,
            // onDestroy skips unbindService.
            isServiceBound=true;
        }
    };
    private boolean isServiceBound ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which looks up the tab host inside this layout.
        setContentView(R.layout.layout_content_menu);

        initView();


        sensorManager = (SensorManager) getSystemService(
                Context.SENSOR_SERVICE);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 绑定摇一摇服务，连接后在 conn 中开始检测摇动
        bindService(new Intent(this, YiyService.class), conn, Context.BIND_AUTO_CREATE);
        //判断是否是第一次开启应用
        isFirst = getConfigfoSP().getBoolean("Firstyindao", true);
        Log.i("==第一次开启应用==", "=====" + isFirst);
        // The flag is read before it is written and defaults to true when absent, so only the very
        // first launch shows FirstActivity on top of this screen.
        if (isFirst) {
            Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
            startActivity(intent);
            SharedPreferences mySharedPreferences = getSharedPreferences("Config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("Firstyindao", false);
            // commit writes to disk synchronously, so the false value is stored before onCreate
            // returns.
            editor.commit();
        }

    }

    private void initView() {
        Intent intent = getIntent();
        // Null when the extra is missing, which falls through to the default tab below.
        type = intent.getStringExtra("type");

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; it names realtabcontent as the container that shows
        // each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setDividerDrawable(null);

        // The first tab added gets index 0, and labels do not follow the class numbers: TAB_1_TAG
        // ("栏目") hosts Tab2Container and TAB_2_TAG ("首页") hosts Tab1Container.
        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_1_TAG), "栏目", R.drawable.main_tab_home),
                Tab2Container.class, null);
        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_2_TAG), "首页", R.drawable.main_tab_classify),
                Tab1Container.class, null);
        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_3_TAG), "我的", R.drawable.main_tab_user),
                Tab3Container.class, null);
        // For example, a type of "finishhtml" opens tab 0; any other value, null included, opens
        // tab 1, the "首页" tab.
        if ("finishhtml".equals(type)) {
            mTabHost.setCurrentTab(0);
        } else {
            mTabHost.setCurrentTab(1);
        }
    }

    @Override
    public void onBackPressed() {
        // popFragment reports whether the tab's container removed an inner page; false means the
        // tab is at its root.
        boolean isPopFragment = false;
        String currentTabTag = mTabHost.getCurrentTabTag();
        if (currentTabTag.equals(TAB_1_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAB_1_TAG)).popFragment();
        } else if (currentTabTag.equals(TAB_2_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAB_2_TAG)).popFragment();
        } else if (currentTabTag.equals(TAB_3_TAG)) {
            isPopFragment = ((TabBaseContainerFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAB_3_TAG)).popFragment();
        }
        // At a tab's root, back closes the activity at once, without the double-press check that
        // onKeyDown uses.
        if (!isPopFragment) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never made would throw, so the flag set in
        // onServiceConnected guards this call.
        if (isServiceBound) {
            unbindService(conn);
        }
    }

    /**
     * Inflates the item view with no parent, paints it white and fills in the icon and label
     * before attaching it as the tab's indicator.
     */
    private TabHost.TabSpec setIndicator(Context ctx, TabHost.TabSpec spec, String title, int iconResId) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.main_tab_item,
                null);
        v.setBackgroundColor(Color.WHITE);
        ImageView img = (ImageView) v.findViewById(R.id.img_tabtxt);
        img.setImageResource(iconResId);
        TextView textView = (TextView) v.findViewById(R.id.txt_tabtxt);
        textView.setText(title);
        return spec.setIndicator(v);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first
     * root-level press always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the press half of BACK is handled here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 标签页内有子页面时先退回上一个子页面，没有时再按两次退出
            if (((TabBaseContainerFragment) getSupportFragmentManager()
                    .findFragmentByTag(mTabHost.getCurrentTabTag())).popFragment()) {
                return true;
            }
            // For example, a press at 10000 ms shows the toast and stores 10000; a press at 11500
            // is 1500 ms later, within 2000, so the app exits; a press at 12500 instead would show
            // the toast again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Resetting the static flag makes firstmusic read 1 again the next time it is
                // checked within the same process.
                Params.firstmusic = 1;
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
