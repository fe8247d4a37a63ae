/*
 * Checks JsonManager against Backend. GET and POST replies must reach an IRequestListener, and a
 * GET is answered from the disk cache once AppContext.mNetworkState reports no network. Non-200
 * replies and unreachable servers reach onErrorListener, or end quietly when there is no listener.
 * The loadJsonByHttp calls are checked right after they return, so they must deliver their answer
 * first; only the concurrent loadJsonByGet calls are awaited on a latch.
 */
package com.evteto;

import com.evteto.config.NewAPI;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import helper.core.AppContext;
import helper.http.manager.IRequestListener;
import helper.http.manager.JsonManager;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The helper HTTP library: JsonManager's GET and POST, and its JSON disk cache when there is no network. */
public class HelperHttpJobsTest extends AppTest {

    @Test
    public void getAndPostAreAnsweredAndTheGetAgainFromTheDiskCacheOffline() {
        final List<String> answers = new ArrayList<String>();
        IRequestListener listener = recording(answers);
        JsonManager manager = new JsonManager(RuntimeEnvironment.getApplication());
        // This GET's reply is what the offline GET below must get back from the disk cache.
        manager.loadJsonByHttpGet(NewAPI.getallclass, listener, true);
        // A POST with classtype_id=4, whose reply must name 洁净之家.
        manager.loadJsonByHttpPost(NewAPI.getbrandbyclass,
                Collections.singletonList(new BasicNameValuePair("classtype_id", "4")), listener, true);
        // Sets the shared static directly, as the connectivity receiver would when the network
        // drops.
        AppContext.mNetworkState = 0;
        manager.loadJsonByHttpGet(NewAPI.getallclass, listener, true);

        assertEquals(3, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("美食"));
        assertTrue(answers.get(1), answers.get(1).contains("洁净之家"));
        // The offline answer equals the first online one, so it came from the cache and not from
        // onNetworkDisconnect.
        assertEquals(answers.get(0), answers.get(2));
    }

    /** A listener that adds each answer to the list: the reply, "error" or "no network". */
    private static IRequestListener recording(final List<String> answers) {
        // Each callback adds exactly one entry, so the size and order of the list show which
        // callbacks ran and how often.
        return new IRequestListener() {
            public void onSuccessListener(String result) {
                answers.add(result);
            }

            public void onErrorListener(Exception e) {
                answers.add("error");
            }

            public void onNetworkDisconnect() {
                answers.add("no network");
            }

            public void onProgress(int progress) {
            }
        };
    }

    /** The backend's address on a port where nothing answers, as when the server can't be reached. */
    private static String unreachable(String path) throws IOException {
        // Port 0 makes the system pick a free port. The socket closes when the try ends, so
        // nothing listens there when the URL is used and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Replaces only the port before the base's trailing slash: a base ending ":8080/"
            // becomes ":51234/" when 51234 was the free port.
            return Backend.base().replaceFirst(":\\d+/$", ":" + closed.getLocalPort() + "/") + path;
        }
    }

    @Test
    public void getWithoutAListenerJustEndsWhenTheServerIsUnreachable() throws IOException {
        // There is no listener, so the test passes as long as the failed connection throws nothing
        // out of the call.
        new JsonManager(RuntimeEnvironment.getApplication()).loadJsonByHttpGet(
                unreachable("picrun/getallclass.do"), null, true);
    }

    @Test
    public void postWithoutParametersTellsTheListenerWhenTheServerIsUnreachable() throws IOException {
        final List<Exception> errors = new ArrayList<Exception>();
        // The overload without a parameter list must report the failed connection once, to
        // onErrorListener, as an IOException.
        new JsonManager(RuntimeEnvironment.getApplication()).loadJsonByHttpPost(unreachable("picrun/getallclass.do"),
                new IRequestListener() {
                    public void onSuccessListener(String result) {
                    }

                    public void onErrorListener(Exception e) {
                        errors.add(e);
                    }

                    public void onNetworkDisconnect() {
                    }

                    public void onProgress(int progress) {
                    }
                }, true);
        assertEquals(1, errors.size());
        // The failure message carries the exception's text, so a wrong type shows what arrived
        // instead.
        assertTrue(errors.get(0).toString(), errors.get(0) instanceof IOException);
    }

    @Test
    public void aReplyOtherThan200LeavesLaterRequestsAnswered() {
        final List<String> answers = new ArrayList<String>();
        IRequestListener listener = recording(answers);
        JsonManager manager = new JsonManager(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            // Three GETs to a page the backend does not have; each non-200 reply must add exactly
            // one "error".
            manager.loadJsonByHttpGet(NewAPI.baseURL + "picrun/nosuchpage.do", listener, true);
        }
        // Real requests afterwards still succeed, and the POST to the same URL gets the same body
        // as the GET.
        manager.loadJsonByHttpGet(NewAPI.getallclass, listener, true);
        manager.loadJsonByHttpPost(NewAPI.getallclass, listener, true);

        assertEquals(5, answers.size());
        assertEquals(Collections.nCopies(3, "error"), answers.subList(0, 3));
        assertTrue(answers.get(3), answers.get(3).contains("美食"));
        assertEquals(answers.get(3), answers.get(4));
    }

    @Test
    public void requestsRunTogetherEachGetTheirOwnAnswer() throws InterruptedException {
        JsonManager manager = new JsonManager(RuntimeEnvironment.getApplication());
        final List<String> answers = new ArrayList<String>();
        // Counted down once per answer, whichever callback ran, so the await ends only when all
        // ten requests have answered.
        final CountDownLatch done = new CountDownLatch(10);
        for (int i = 0; i < 10; i++) {
            // Alternates between two constants; the == check below works because url is always one
            // of these two references.
            final String url = i % 2 == 0 ? NewAPI.getallclass : NewAPI.getallbrand;
            manager.loadJsonByGet(url, new IRequestListener() {
                public void onSuccessListener(String result) {
                    // Records true when the reply fits its own URL: the class list contains 美食 and
                    // the brand list does not, so a crossed reply records false.
                    answer(url + " " + (result.contains("美食") == (url == NewAPI.getallclass)));
                }

                public void onErrorListener(Exception e) {
                    answer(url + " " + e);
                }

                public void onNetworkDisconnect() {
                    answer(url + " no network");
                }

                public void onProgress(int progress) {
                }

                private void answer(String answer) {
                    // Callbacks can arrive on other threads, so each add is synchronized on the
                    // list.
                    synchronized (answers) {
                        answers.add(answer);
                    }
                    done.countDown();
                }
            });
        }
        // Fails if any of the ten requests has not answered within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        for (String answer : answers) {
            // Error and no-network answers do not end in " true" and fail here; the message lists
            // every answer.
            assertTrue(answers.toString(), answer.endsWith(" true"));
        }
    }
}
