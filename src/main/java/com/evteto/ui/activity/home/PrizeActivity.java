/*
 * Shows the won ticket: onCreate first reads the "image" extra, then binds it to a
 * NetworkImageView through VolleyManager's shared ImageLoader; the confirm button only closes the
 * screen.
 */
package com.evteto.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evteto.R;
import com.evteto.utils.VolleyManager;

import helper.ui.activity.BaseFragmentActivity;

/**
 * 老虎机中奖：显示抽中的卡券图片
 */
public class PrizeActivity extends BaseFragmentActivity {
    private NetworkImageView image_prize;
    private TextView text_confirm;
    private ImageLoader imageLoader;
    /**
     * Set once from the intent and null if the extra is absent.
     */
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        // The extra must be read before iniview, which hands image to setImageUrl.
        getdataintent();
        iniview();
    }

    /**
     * 得到从老虎机传递的卡券图片
     */
    private void getdataintent() {
        Intent intent = getIntent();
        image = intent.getStringExtra("image");
        Log.i("==中奖卡券==", "=====" + image);
    }

    private void iniview() {
        imageLoader = VolleyManager.getInstance(this).getImageLoader();
        image_prize = (NetworkImageView) findViewById(R.id.image_prize);
        // NetworkImageView fetches the URL through the loader, so the picture appears when the
        // download finishes rather than at once.
        image_prize.setImageUrl(image, imageLoader);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
