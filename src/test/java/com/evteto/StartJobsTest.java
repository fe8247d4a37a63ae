/*
 * Starts the app the way its launcher does and checks what happens before its first screen: the
 * version and token checks, the update offer, the no-network dialog, the guide with its overlay,
 * and the double-back exit. Each test sets the start state beforehand through shared preferences
 * and Backend's data. The Config flags First and Firstyindao decide the guide, and
 * UserInformation's token and isRegister decide the login. startApp assigns host, so later host
 * calls act on the app just started. Intents that leave the app, such as the settings and the
 * installer, are read back from host.outside().
 */
package com.evteto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evteto.ui.MainActivity;
import com.evteto.ui.activity.first.FirstActivity;
import com.evteto.ui.welcome.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipFile;

import stub.backend.Backend;
import stub.host.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up jobs: start with its version and token checks, update, guide, and leaving the app. */
public class StartJobsTest extends AppTest {

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, and the name is case-sensitive, so "Config", "config"
        // and "UserInformation" are three separate files.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Starts the app as the start command does: the manifest's launcher activity, then the app's own start-up. */
    private Activity startApp() {
        // Assigns the host field, so every later host call in the test works on this started app.
        host = StartApp.start();
        return host.top();
    }

    /** A user who has been through the guide and its overlay before. */
    private void seenGuide() {
        // commit writes synchronously, so the flags are in place before the start reads them.
        prefs("Config").edit().putBoolean("First", false).putBoolean("Firstyindao", false).commit();
    }

    @Test
    public void start_checksVersionAndGoesToGuideOnFirstRun() {
        // No flags are set, so this is a first run and ends on the guide.
        Activity shown = startApp();
        assertTrue(shown instanceof GuideActivity);
        assertEquals(1, Backend.state().requests("/buycard/getnewversion.do").size());
        // The version check also stores the app's version, "1.0", under UserInformation.
        assertEquals("1.0", prefs("UserInformation").getString("version", null));
        assertEquals(1, Backend.state().requests("/buycard/checktoken.do").size());
    }

    @Test
    public void start_withoutNetworkGoesOnAfterTheNetworkSettings() {
        prefs("config").edit().putBoolean("autoupdate", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the dialog.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startApp();
        assertTrue(host.texts().contains("没有可用网络"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(Duration.ZERO);
        assertEquals("android.settings.WIRELESS_SETTINGS", host.outside().get(host.outside().size() - 1).getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, coming back from settings carries start on to the guide.
        assertTrue(host.comeBack() instanceof GuideActivity);
    }

    @Test
    public void start_withLiveTokenCountsTheStartAndGoesToMain() {
        seenGuide();
        Map<String, Object> user = Backend.state().user("13800000001");
        // The token is one that Backend issued for this user, so the token check passes.
        prefs("UserInformation").edit().putString("token", Backend.state().issueToken(user))
                .putBoolean("isRegister", true).commit();
        assertTrue(startApp() instanceof MainActivity);
        // huoyue becomes "1", so this start was counted once.
        assertEquals("1", user.get("huoyue"));
        assertTrue(prefs("UserInformation").getBoolean("isRegister", false));
    }

    @Test
    public void start_withEndedTokenLogsOut() {
        seenGuide();
        Map<String, Object> user = Backend.state().user("13800000001");
        String token = Backend.state().issueToken(user);
        // The token is ended on Backend before start, so the check fails.
        Backend.state().endToken(token);
        prefs("UserInformation").edit().putString("token", token).putBoolean("isRegister", true).commit();
        assertTrue(startApp() instanceof MainActivity);
        // The failed check clears isRegister and sends no huoyue.do request, so no start is
        // counted.
        assertFalse(prefs("UserInformation").getBoolean("isRegister", true));
        assertEquals(0, Backend.state().requests("/buycard/huoyue.do").size());
    }

    @Test
    public void update_downloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // A server version of 1.1, above the app's 1.0, makes start offer the update.
        Backend.state().app().put("currentversion", "1.1");
        startApp();
        assertTrue(host.texts().contains("发现新版本，是否立即升级？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del).performClick();
        // Three seconds lets the download finish and the installer intent go out.
        Activity shown = host.run(Duration.ofSeconds(3));

        Intent install = null;
        // The last ACTION_VIEW intent in outside() is taken as the install request.
        for (Intent intent : host.outside()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                install = intent;
            }
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is opened as a zip, and its version.txt must read 1.1, so it is the
        // package Backend served.
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertEquals("1.1", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), "UTF-8"));
        }
        // After handing the package to the installer, start still goes on to the guide.
        assertTrue(shown instanceof GuideActivity);
    }

    @Test
    public void update_laterGoesOnWithoutDownloading() {
        Backend.state().app().put("currentversion", "1.1");
        startApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_cancel).performClick();
        assertTrue(host.run(Duration.ZERO) instanceof GuideActivity);
        // Choosing later downloads nothing and stores isupdata as false.
        assertEquals(0, Backend.state().requests("/download/app.apk").size());
        assertFalse(prefs("UserInformation").getBoolean("isupdata", true));
    }

    @Test
    public void guide_threePagesThenMainWithItsOverlayAndNotAgain() {
        Activity guide = startApp();
        LinearLayout dots = guide.findViewById(R.id.indicator_guide);
        // There are three pages with one dot each, and the go button shows only on the last page,
        // index 2.
        assertEquals(3, dots.getChildCount());
        View button = guide.findViewById(R.id.btn_goto_guide);
        assertFalse(button.isShown());
        ((ViewPager) guide.findViewById(R.id.viewpager_guide)).setCurrentItem(2);
        assertTrue(button.isShown());
        // Only the dot of the current page uses the selected drawable.
        assertEquals(R.drawable.test_dots_select, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.test_dots_default, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        button.performClick();

        Activity overlay = host.run(Duration.ZERO);
        assertTrue(overlay instanceof FirstActivity);
        // The overlay needs three taps on its background before main opens.
        for (int tap = 0; tap < 3; tap++) {
            overlay.findViewById(R.id.bg).performClick();
        }
        Activity main = host.run(Duration.ZERO);
        assertTrue(main instanceof MainActivity);

        // A second start after main has finished goes straight to main, so the guide and overlay
        // are not shown again.
        main.finish();
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void leave_backTwiceWithinTwoSeconds() {
        seenGuide();
        Activity main = open(MainActivity.class);
        // The first back only warns with a toast and keeps main open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void leave_secondBackAfterTwoSecondsOnlyWarnsAgain() {
        seenGuide();
        Activity main = open(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 2200 ms is past the two-second window, so the next back counts as a first one again.
        host.run(Duration.ofMillis(2200));
        // Clearing the toasts makes the assert below see only a new warning, not the first one.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
