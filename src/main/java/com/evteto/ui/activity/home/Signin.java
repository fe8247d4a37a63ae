/*
 * Displays a sign-in result built from two intent extras, the streak in days and the total points,
 * and closes on confirm.
 */
package com.evteto.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evteto.R;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 每日签到提示：显示签到天数和总积分
 */
public class Signin extends BaseFragmentActivity {
    private TextView text_day;
    private TextView text_integral;
    private TextView text_confirm;
    private String day;
    private String totalIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // The extras are read first because iniview builds both texts from them.
        getdataintent();
        iniview();
    }

    /**
     * 得到从老虎机界面传递的签到天数和总积分
     */
    private void getdataintent() {
        Intent intent = getIntent();
        day = intent.getStringExtra("day");
        totalIntegral = intent.getStringExtra("totalIntegral");
    }

    private void iniview() {
        text_day = (TextView) findViewById(R.id.text_day);
        text_integral = (TextView) findViewById(R.id.text_integral);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        // Example: day "3" gives 签到成功！您已连续签到3天; an absent extra is concatenated as the text null.
        text_day.setText("签到成功！您已连续签到" + day + "天");
        // totalIntegral is shown exactly as passed, with no number formatting.
        text_integral.setText("总积分：" + totalIntegral);
        text_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
