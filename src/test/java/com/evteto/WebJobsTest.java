package com.evteto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.evteto.ui.activity.h5.AdvertisementActivity;
import com.evteto.ui.activity.h5.FeedBackActivity;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.sao.YiyHtml;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.video.VideoActivity;
import com.evteto.ui.service.YiyService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages and their bridge, the advertisement page, feedback, the shake page. */
public class WebJobsTest extends AppTest {

    /**
     * Every tested page is expected to hold its WebView under the id webView1; each helper looks
     * it up again on every call.
     */
    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.webView1);
    }

    /** The object that the page's scripts call as contactsAction. */
    private static Object bridge(Activity page) {
        // Robolectric's shadow keeps the objects the app passed to addJavascriptInterface, keyed
        // by name; it gives null when none was added under this name, and call then fails.
        return shadowOf(web(page)).getJavascriptInterface("contactsAction");
    }

    /** The page calls a method of contactsAction; a page sees only the methods marked @JavascriptInterface. */
    private static void call(Activity page, String method, String... args) throws Exception {
        // The method is looked up with one String parameter per argument, so call(page,
        // "ActionJumpurl", ad) finds ActionJumpurl(String); any other signature gives
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge(page).getClass().getMethod(method, types);
        // The method name is the failure message, shown when the method exists but a page script
        // could not reach it.
        assertTrue(method, m.isAnnotationPresent(JavascriptInterface.class));
        // This lets invoke reach the method even when the bridge's own class is not public.
        m.setAccessible(true);
        // The cast spreads the strings as separate parameters; an exception thrown inside the
        // bridge surfaces as InvocationTargetException.
        m.invoke(bridge(page), (Object[]) args);
    }

    /** The phone's back key, pressed and let go. */
    private Activity pressBack(Activity screen) {
        // Both events are sent because Activity's default back handling starts on the press and
        // acts on the release; a screen that overrides either one still sees its key.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The tests compare this result with the screen they expect on top once the back press has
        // been handled.
        return host.run(Duration.ZERO);
    }

    private static String token(String phone) {
        // Takes the first of the user's tokens in the backend state, so the user must be logged in
        // first.
        return Backend.state().tokens(Backend.state().user(phone)).get(0);
    }

    private static String column() {
        // Already has a query string, so the app has to append the token with "&", not "?".
        return Backend.state().url("/cjl/program.html?id=1");
    }

    @Test
    public void webPage() {
        logIn("13800000001", "123456");
        // Type 1 with a logged-in user should load the column URL with the token appended, and
        // keep that URL under htmlurl in the preferences named test.
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        String loaded = column() + "&token=" + token("13800000001");
        assertEquals(loaded, shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(loaded, page.getSharedPreferences("test", Context.MODE_PRIVATE).getString("htmlurl", ""));

        // A WebView keeps each page it has shown in its history; Robolectric's keeps what it is told.
        shadowOf(web(page)).pushEntryToHistory(loaded);
        String link = Backend.state().url("/cjl/program.html?id=2");
        // True means the app took the link itself; a link on the same server is expected to load
        // in the same WebView.
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), link));
        assertEquals(link, shadowOf(web(page)).getLastLoadedUrl());
        // With two history entries, the first back press has an earlier page to go back to.
        shadowOf(web(page)).pushEntryToHistory(link);

        // The first back press goes back inside the WebView, so the screen stays on top and shows
        // the first page again.
        assertEquals(page, pressBack(page));
        assertEquals(loaded, web(page).getUrl());
        // With one history entry left, back closes the screen.
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageLinkToAnotherSiteOpensInTheBrowser() {
        logIn("13800000001", "123456");
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        String loaded = shadowOf(web(page)).getLastLoadedUrl();
        String link = "http://shop.example/sale.html";
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), link));
        host.run(Duration.ZERO);
        // The WebView keeps the page it had, and the link leaves the app instead; the test takes
        // the last entry of host.outside() as that intent.
        assertEquals(loaded, shadowOf(web(page)).getLastLoadedUrl());
        Intent browser = host.outside().get(host.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void webPageAddsTheTokenOnlyForType1AndALoggedInUser() {
        String feedbackPage = Backend.state().url("/client/qghHtml/submitPage.html");
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        // Logged out, type 1 loads the URL unchanged.
        assertEquals(column(), shadowOf(web(page)).getLastLoadedUrl());
        logIn("13800000001", "123456");
        page = open(HomeGoActivity.class, "url", feedbackPage, "type", "1");
        // This URL has no query, so the token follows "?"; the separator depends on whether a
        // query is already there.
        assertEquals(feedbackPage + "?token=" + token("13800000001"), shadowOf(web(page)).getLastLoadedUrl());
        page = open(HomeGoActivity.class, "url", column(), "type", "2");
        // Type 2 gets no token, even with a user logged in.
        assertEquals(column(), shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void bridge() throws Exception {
        // Both bridge methods are expected to close the page.
        for (String close : new String[] {"goapphome", "htmlfinish"}) {
            Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
            call(page, close);
            assertTrue(page.isFinishing());
        }
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        call(page, "ToVdeio");
        assertEquals(VideoActivity.class, host.run(Duration.ZERO).getClass());

        page = open(HomeGoActivity.class, "url", column(), "type", "1");
        String ad = Backend.state().url("/cjl/program.html?id=3");
        // The address passed by the script is expected to load in the new AdvertisementActivity.
        call(page, "ActionJumpurl", ad);
        Activity advertisement = host.run(Duration.ZERO);
        assertEquals(AdvertisementActivity.class, advertisement.getClass());
        assertEquals(ad, shadowOf(web(advertisement)).getLastLoadedUrl());

        page = open(HomeGoActivity.class, "url", column(), "type", "1");
        call(page, "starUpFeedback");
        assertEquals(FeedBackActivity.class, host.run(Duration.ZERO).getClass());
        // Opening feedback also closes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeLogInBringsTheUserBackToThePage() throws Exception {
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        // Called while logged out, this hands over to the log in screen and closes the page.
        call(page, "islogin");
        Activity login = host.run(Duration.ZERO);
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class, login.getClass());
        // The extra come=html is what the log in screen is given to know it came from a web page.
        assertEquals("html", login.getIntent().getStringExtra("come"));

        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_passwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Activity back = host.run(Duration.ZERO);
        assertEquals(HomeGoActivity.class, back.getClass());
        // After logging in, the web screen is expected back on the same column, now with the new
        // token.
        assertEquals(column() + "&token=" + token("13800000001"), shadowOf(web(back)).getLastLoadedUrl());
    }

    @Test
    public void bridgeShare() throws Exception {
        logIn("13800000001", "123456");
        Activity page = open(HomeGoActivity.class, "url", column(), "type", "1");
        // Arguments in order: image URL, text, link, tag type 2, tag id 101.
        call(page, "ShareTextUrlTagidTagtype", Backend.state().url("/img/ticket1.png"), "面包满30减10元券",
                column(), "2", "101");
        host.run(Duration.ZERO);
        // The share is recorded on the backend even though the share itself ends cancelled, as the
        // toast checked below reports.
        List<Map<String, Object>> shares = Backend.state().findAll("shares", "tag_id", "101");
        assertEquals(1, shares.size());
        // The user id is compared as the string "1" because the backend keeps every record field
        // as a string.
        assertEquals("1", shares.get(0).get("user_id"));
        assertEquals("2", shares.get(0).get("tag_type"));
        assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback() {
        logIn("13800000001", "123456");
        Activity form = open(FeedBackActivity.class);
        ((EditText) form.findViewById(R.id.edit_feedback)).setText("希望多一些美食券");
        form.findViewById(R.id.text_submit).performClick();
        host.run(Duration.ZERO);
        List<Map<String, Object>> kept = Backend.state().findAll("suggestions", "user_id", "1");
        assertEquals(1, kept.size());
        assertEquals("希望多一些美食券", kept.get(0).get("content"));
        assertEquals("提交成功，感谢您的建议！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void feedbackWithNoTextIsNotSent() {
        logIn("13800000001", "123456");
        Activity form = open(FeedBackActivity.class);
        ((EditText) form.findViewById(R.id.edit_feedback)).setText("   ");
        form.findViewById(R.id.text_submit).performClick();
        host.run(Duration.ZERO);
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());
        // The backend logs every request it receives, so an empty log for this path proves nothing
        // was sent.
        assertEquals(0, Backend.state().requests("/suggestion/addsuggestion.do").size());
        // The form stays open after the refusal.
        assertEquals(form, host.top());
    }

    @Test
    public void shake() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Robolectric's sensor manager reports only sensors added to it, so the accelerometer is
        // added before logging in, when the test expects YiyService to be listening already.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        Activity under = logIn("13800000001", "123456");

        // get(0) throws when nothing registered a listener.
        assertTrue(shadowSensors.getListeners().get(0) instanceof YiyService);
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {3f, 24f, 9.8f}).build());
        // A shake should vibrate for 500 ms and then open YiyHtml.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Activity shakePage = host.run(Duration.ZERO);
        assertEquals(YiyHtml.class, shakePage.getClass());
        // The expected address carries the user's token and an empty openId parameter.
        assertEquals("https://weixin.app.example/cjl/one.html?token=" + token("13800000001") + "&openId=",
                shadowOf(web(shakePage)).getLastLoadedUrl());

        shakePage.findViewById(R.id.finish).performClick();
        // Closing the shake page returns to the screen that was on top after logging in.
        assertEquals(under, host.run(Duration.ZERO));
    }
}
