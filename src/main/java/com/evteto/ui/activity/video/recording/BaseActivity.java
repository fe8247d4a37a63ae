/*
 * A template for title-less activities. onCreate calls the subclass hooks in a fixed order, so
 * each later step can use the views found earlier: layout id, findViews, an optional initGetData,
 * widgetListener, then init.
 */
package com.evteto.ui.activity.video.recording;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewId());
        findViews();
        initGetData();
        widgetListener();
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void findViews();

    protected void initGetData() {
    }

    protected abstract void widgetListener();

    protected abstract void init();
}
