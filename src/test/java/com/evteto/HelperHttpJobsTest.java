package com.evteto;

import com.evteto.config.NewAPI;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helper.core.AppContext;
import helper.http.manager.IRequestListener;
import helper.http.manager.JsonManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The helper HTTP library: JsonManager's GET and POST, and its JSON disk cache when there is no network. */
public class HelperHttpJobsTest extends AppTest {

    @Test
    public void getAndPostAreAnsweredAndTheGetAgainFromTheDiskCacheOffline() {
        final List<String> answers = new ArrayList<String>();
        IRequestListener listener = new IRequestListener() {
            public void onSuccessListener(String result) {
                answers.add(result);
            }

            public void onErrorListener(Exception e) {
                answers.add("error " + e);
            }

            public void onNetworkDisconnect() {
                answers.add("no network");
            }

            public void onProgress(int progress) {
            }
        };
        JsonManager manager = new JsonManager(RuntimeEnvironment.getApplication());
        manager.loadJsonByHttpGet(NewAPI.getallclass, listener, true);
        manager.loadJsonByHttpPost(NewAPI.getbrandbyclass,
                Collections.singletonList(new BasicNameValuePair("classtype_id", "4")), listener, true);
        AppContext.mNetworkState = 0;
        manager.loadJsonByHttpGet(NewAPI.getallclass, listener, true);

        assertEquals(3, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("美食"));
        assertTrue(answers.get(1), answers.get(1).contains("洁净之家"));
        assertEquals(answers.get(0), answers.get(2));
    }
}
