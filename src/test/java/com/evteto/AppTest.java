/*
 * Base for the Robolectric tests. Before each test Backend is started and reset and a fresh
 * AppHost is made, so no state carries from one test to the next. Subclasses open screens through
 * open and logIn, then read the result from the activity host.run returns.
 */
package com.evteto;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evteto.ui.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import stub.host.AppHost;

/** What the app's tests share: the stand-in backend reseeded, a host, and logging in through the app's own screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Made anew for each test; the activity its run method returns is taken as the screen now in
     * front.
     */
    protected AppHost host;

    @Before
    public void startBackendAndHost() {
        // start comes before reset so the backend is running when its data is put back to the same
        // seeded users and tokens.
        Backend.start();
        Backend.reset();
        host = new AppHost();
    }

    /** Opens the screen as its caller does, with the extras given as name, value pairs. */
    protected Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // i + 1 < extras.length drops a trailing name with no value: ("url", u, "type") puts only
        // url.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return host.launch(intent);
    }

    /** Logs in through LoginActivity as a user does; the app then rests on its next screen. */
    protected Activity logIn(String phone, String password) {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.login_passwd)).setText(password);
        // performClick runs the login handler at once; host.run with zero time then carries out
        // the queued work. The tests expect MainActivity back on success and LoginActivity on
        // failure.
        login.findViewById(R.id.login_btn).performClick();
        return host.run(java.time.Duration.ZERO);
    }

    /** The app's Volley dispatcher threads that are running. */
    protected static long volleyThreads() {
        // Counts live threads whose class is in the com.android.volley package, such as Volley's
        // cache and network dispatchers.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }
}
