/*
 * Drives the account screens through the app's own UI against Backend. Each test opens a screen,
 * types into fields and clicks, then lets host.run carry out what was queued. It then checks the
 * screen reached, the latest toast, the session kept in the "UserInformation" preferences and what
 * Backend recorded. AppTest's @Before resets Backend first, so seeded users such as 13800000001
 * with password 123456 exist in every test. The helpers click, askCode and userTab, with the
 * inherited logIn, chain these steps and return the activity the app ends on.
 */
package com.evteto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.evteto.ui.MainActivity;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.user.GetPassWorldActivity;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.user.RegisterActivity;
import com.evteto.ui.activity.user.UserDealActivity;
import com.evteto.ui.activity.user.UserEditActivity;
import com.evteto.ui.activity.user.UserInformationActivity;
import com.evteto.ui.welcome.WelcomeActivity;
import com.evteto.utils.LoadingWindow;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: register, log in, third-party log in, forgot password, user info and nickname, log out, token check. */
public class AccountJobsTest extends AppTest {

    /** The app has been opened before: MainActivity shows no first-run guide over it. */
    @Before
    public void openedBefore() {
        // JUnit runs this after AppTest's @Before. commit is used instead of apply so the flag is
        // on disk before any activity starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putBoolean("Firstyindao", false).commit();
    }

    /**
     * The session store as the assertions read it: isRegister, token, userID and phone.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the handler at once. host.run with zero time then carries out only what is
     * ready, so delayed work such as the code countdown waits until a test runs the host longer.
     */
    private Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return host.run(Duration.ZERO);
    }

    /** LoginActivity 注册 → RegisterActivity, with the phone typed and 获取验证码 pressed. */
    private Activity askCode(String phone) {
        Activity register = click(open(LoginActivity.class), R.id.text_register);
        type(register, R.id.login_account, phone);
        // Returns the register screen whether or not a code was issued; tests read the toast to
        // tell the cases apart.
        return click(register, R.id.edit_getsecuritycode);
    }

    /** 我的 on the main screen. */
    private Activity userTab(Activity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // The tab at index 2 switches in place, so the activity returned is the same MainActivity,
        // now showing the user tab.
        return host.run(Duration.ZERO);
    }

    @Test
    public void register() {
        // 13600000009 is not a seeded user, so the code request succeeds; phoneAlreadyRegistered
        // covers a number that is already taken.
        Activity register = askCode("13600000009");
        assertEquals(RegisterActivity.class, register.getClass());
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The code button stays disabled while its countdown runs.
        assertFalse(register.findViewById(R.id.edit_getsecuritycode).isEnabled());
        host.run(Duration.ofMillis(2500));
        // After 2.5 s have passed, the button shows the seconds left, which must be below 120.
        assertTrue(Integer.parseInt(text(register, R.id.edit_getsecuritycode)) < 120);

        // Backend.state().code returns the code issued for that phone, so the test types what the
        // user would have received.
        type(register, R.id.edittext_securitycode, Backend.state().code("13600000009"));
        type(register, R.id.login_passwd, "pass1234");
        // Registering signs the user in as well, so the app lands on MainActivity.
        Activity main = click(register, R.id.registern_btn);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = Backend.state().user("13600000009");
        assertEquals("pass1234", user.get("password"));
        assertTrue(session().getBoolean("isRegister", false));
        // The new user has exactly one live token, and it is the one saved on the device.
        assertEquals(Collections.singletonList(session().getString("token", "")), Backend.state().tokens(user));
    }

    @Test
    public void agreement() throws Exception {
        // Goes from the 注册 link to the agreement link on the register screen.
        Activity deal = click(click(open(LoginActivity.class), R.id.text_register), R.id.text_registerdeal);
        assertEquals(UserDealActivity.class, deal.getClass());
        String url = shadowOf((WebView) deal.findViewById(R.id.webview_userdeal)).getLastLoadedUrl();
        // The app builds this URL from the same evteto.server property the test reads, so both
        // point at one server.
        assertEquals("http://" + System.getProperty("evteto.server") + "/cjl/userProtocol.html", url);
        // Fetches the real page over a URL stream; with \\A as the delimiter, next() returns the
        // whole page as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h3>用户协议</h3>"));
        }
    }

    @Test
    public void logInOpensTheMainScreen() throws Exception {
        Activity main = logIn("13800000001", "123456");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(session().getBoolean("isRegister", false));
        // The seeded user 13800000001 has id "1".
        assertEquals("1", session().getString("userID", ""));
        assertEquals("13800000001", session().getString("phone", ""));
        // A login issues exactly one token, and the device stores that one.
        assertEquals(Backend.state().tokens(Backend.state().user("13800000001")),
                Collections.singletonList(session().getString("token", "")));
        // The login form sends one field, jsondata, holding a JSON object. Its login_type is "0"
        // here, while the login_qq and login_sina logins below leave users with "2" and "3".
        JSONObject sent = new JSONObject((String) params("/buycard/login.do").get("jsondata"));
        assertEquals("0", sent.getString("login_type"));
        assertEquals("13800000001", sent.getString("username"));
    }

    @Test
    public void logInKeepsNoPasswordOnTheDevice() {
        assertEquals(MainActivity.class, logIn("13800000001", "123456").getClass());
        // The session file must have no key named password at all, whatever else login writes.
        assertFalse(session().contains("password"));
    }

    @Test
    public void logInFromAWebPageGoesBackToIt() throws Exception {
        // A page Backend serves; the extra type "1" is passed the way HomeGoActivity's caller
        // passes it.
        String page = "http://" + System.getProperty("evteto.server") + "/client/qghHtml/submitPage.html";
        Activity web = open(HomeGoActivity.class, "url", page, "type", "1");
        // The page asks for a login through its JavaScript bridge.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webView1)).getJavascriptInterface("contactsAction");
        // The bridge object registered as contactsAction is called by reflection, just as the
        // page's JavaScript would call it. setAccessible is needed when the bridge class is not
        // public.
        java.lang.reflect.Method islogin = bridge.getClass().getMethod("islogin");
        islogin.setAccessible(true);
        islogin.invoke(bridge);
        // The bridge starts LoginActivity with the extra come set to "html", and that route leads
        // back to the page after login.
        Activity login = host.run(Duration.ZERO);
        assertEquals("html", login.getIntent().getStringExtra("come"));
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_passwd, "123456");
        Activity back = click(login, R.id.login_btn);
        assertEquals(HomeGoActivity.class, back.getClass());
        // The page is reloaded with the new session token added as a token query parameter.
        assertEquals(page + "?token=" + session().getString("token", ""),
                shadowOf((WebView) back.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void logInFromMineThenBackTwiceLeavesTheApp() {
        Activity main = userTab(open(MainActivity.class));
        // text_longin is the login link shown on the user tab while logged out.
        Activity login = click(main, R.id.text_longin);
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_passwd, "123456");
        // Login started from MainActivity returns to that same instance, not a new one.
        assertEquals(main, click(login, R.id.login_btn));
        for (int press = 0; press < 2; press++) {
            // Back is sent as a down and up pair, twice, because one press does not leave
            // MainActivity.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // A null from host.run means no activity is left, so the app has closed.
        assertNull(host.run(Duration.ZERO));
    }

    @Test
    public void passwordEye() {
        Activity login = open(LoginActivity.class);
        EditText password = (EditText) login.findViewById(R.id.login_passwd);
        click(login, R.id.image_passwordsee);
        // The first tap sets the input type to exactly the visible-password variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.image_passwordsee);
        assertTrue((password.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
    }

    @Test
    public void thirdPartyLogInCancelled() {
        Activity login = open(LoginActivity.class);
        // With no result queued by UMShareAPI.succeedNextSignIn, the sign-in is cancelled and the
        // app shows "get cancel".
        click(login, R.id.login_qq);
        assertEquals("get cancel", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next check cannot pass on the toast left by login_qq.
        ShadowToast.reset();
        click(login, R.id.login_sina);
        assertEquals("get cancel", ShadowToast.getTextOfLatestToast());
        // login_wx keeps the user on LoginActivity with a message to wait.
        assertEquals(login, click(login, R.id.login_wx));
        assertEquals("正在进行微信授权，请等待！", ShadowToast.getTextOfLatestToast());
        // A cancelled sign-in sends nothing to thirdlogin.do and saves no session.
        assertTrue(Backend.state().requests("/buycard/thirdlogin.do").isEmpty());
        assertFalse(session().getBoolean("isRegister", false));
        LoadingWindow.newWindow(login).dismiss(); // a touch outside closes the spinner, as the user does
    }

    @Test
    public void thirdPartyLogInCancelledClosesTheSpinner() {
        Activity login = open(LoginActivity.class);
        for (int button : new int[] {R.id.login_qq, R.id.login_sina}) {
            click(login, button);
            // After each cancelled sign-in, the latest popup window, which is the loading spinner,
            // must no longer be showing.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
    }

    @Test
    public void thirdPartyLogInWithQQ() {
        Map<String, String> signedIn = new HashMap<String, String>();
        signedIn.put("openid", "QQ-OPENID-1");
        signedIn.put("access_token", "qq-access");
        // Queues a successful sign-in with this openid and access_token for the next sign-in the
        // app starts.
        UMShareAPI.succeedNextSignIn(signedIn);
        Activity main = click(open(LoginActivity.class), R.id.login_qq);
        assertEquals(MainActivity.class, main.getClass());
        // The first sign-in creates a user keyed by the openid, with login_type "2" for login_qq,
        // and logs that user in.
        Map<String, Object> user = Backend.state().find("users", "openid", "QQ-OPENID-1");
        assertEquals("2", user.get("login_type"));
        assertTrue(session().getBoolean("isRegister", false));
        assertEquals(Collections.singletonList(session().getString("token", "")), Backend.state().tokens(user));
    }

    @Test
    public void thirdPartyLogInWithSina() {
        // The platform's profile as it hands it on: {result=<the Weibo user's JSON>}.
        StringBuilder profile = new StringBuilder("{\"id\":5500001,\"idstr\":\"5500001\",\"screen_name\":\"微博用户\"");
        // Pads the profile with empty fields until a comma split gives 30 pieces. The three
        // starting fields need 27 more, field0 to field26, so the app parses a 30-field profile.
        for (int i = 0; profile.toString().split(",").length < 30; i++) {
            profile.append(",\"field").append(i).append("\":\"\"");
        }
        // The whole profile goes over as one string under the key result, closed here with the
        // final brace.
        UMShareAPI.succeedNextSignIn(Collections.singletonMap("result", profile + "}"));
        Activity main = click(open(LoginActivity.class), R.id.login_sina);
        assertEquals(MainActivity.class, main.getClass());
        // The user is stored under openid 5500001 with login_type "3", and screen_name becomes the
        // nickname.
        Map<String, Object> user = Backend.state().find("users", "openid", "5500001");
        assertEquals("3", user.get("login_type"));
        assertEquals("微博用户", user.get("nickname"));
        assertEquals(Collections.singletonList(session().getString("token", "")), Backend.state().tokens(user));
    }

    @Test
    public void forgotPassword() {
        // text_getbackpass opens the password reset screen.
        Activity reset = click(open(LoginActivity.class), R.id.text_getbackpass);
        assertEquals(GetPassWorldActivity.class, reset.getClass());
        type(reset, R.id.login_account, "13800000001");
        click(reset, R.id.edit_getsecuritycode);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edittext_securitycode, Backend.state().code("13800000001"));
        type(reset, R.id.login_passwd, "newpass1");
        // After a reset the app returns to LoginActivity and asks the user to log in again.
        Activity login = click(reset, R.id.resetpass_btn);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, login.getClass());

        // The old password 123456 now fails and leaves the user on LoginActivity, while the new
        // one reaches MainActivity.
        assertEquals(LoginActivity.class, logIn("13800000001", "123456").getClass());
        assertEquals("亲，你的密码和手机号好像不在一个频道呦！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, logIn("13800000001", "newpass1").getClass());
    }

    @Test
    public void userInfoNicknameAndLogOut() {
        Activity main = userTab(logIn("13800000001", "123456"));
        // The seeded user 13800000001 has the nickname 小鹿 and 120 points; the tab shows the name
        // after the 昵称： prefix.
        assertEquals("昵称：小鹿", text(main, R.id.text_username));
        Activity info = click(main, R.id.relative_user);
        assertEquals(UserInformationActivity.class, info.getClass());
        assertEquals("小鹿", text(info, R.id.text_nickname));
        assertEquals("13800000001", text(info, R.id.text_phone));
        assertEquals("120", text(info, R.id.text_integral));

        Activity edit = click(info, R.id.relative_nickname);
        assertEquals(UserEditActivity.class, edit.getClass());
        assertEquals("小鹿", text(edit, R.id.edit_username));
        type(edit, R.id.edit_username, "大鹿");
        // Submitting returns to the same info screen, which already shows the new nickname without
        // being reopened.
        assertEquals(info, click(edit, R.id.text_sub));
        assertEquals("修改个人设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("大鹿", text(info, R.id.text_nickname));
        // host.back() presses back and returns the screen now in front; the tab there shows the
        // new nickname too.
        assertEquals(main, host.back());
        assertEquals("昵称：大鹿", text(main, R.id.text_username));

        String token = session().getString("token", "");
        info = click(main, R.id.relative_user);
        // Logging out returns to the same MainActivity.
        assertEquals(main, click(info, R.id.logout_btn));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // The token is ended on Backend and emptied on the device. The default "-" shows the key
        // is still present but set to "".
        assertNull(Backend.state().userByToken(token));
        assertEquals("", session().getString("token", "-"));
        // The tab shows the login link again and hides the user panel.
        assertTrue(main.findViewById(R.id.text_longin).isShown());
        assertFalse(main.findViewById(R.id.relat_user).isShown());
    }

    @Test
    public void tokenCheckAtStart() {
        // Issues a live token and saves it as a stored session would be, so WelcomeActivity has a
        // token to check at start.
        String token = Backend.state().issueToken(Backend.state().user("13800000001"));
        session().edit().putString("token", token).putBoolean("isRegister", true).commit();
        open(WelcomeActivity.class);
        assertTrue(session().getBoolean("isRegister", false));
        // With a live token, isRegister stays true and the user's huoyue field is no longer "0".
        assertFalse("0".equals(Backend.state().user("13800000001").get("huoyue")));

        // Ending the token on Backend makes the next start clear the session. The default true
        // proves isRegister was written as false, not just left unset.
        Backend.state().endToken(token);
        open(WelcomeActivity.class);
        assertFalse(session().getBoolean("isRegister", true));
    }

    // The rules the jobs rest on.

    @Test
    public void wrongPasswordOrAMissingField() {
        assertEquals(LoginActivity.class, logIn("13800000001", "wrong").getClass());
        assertEquals("亲，你的密码和手机号好像不在一个频道呦！", ShadowToast.getTextOfLatestToast());
        assertFalse(session().getBoolean("isRegister", false));

        // Counts login requests so far, to show that empty fields are stopped before anything is
        // sent.
        int sent = Backend.state().requests("/buycard/login.do").size();
        logIn("13800000001", "");
        assertEquals("亲，没有找到你的手机号呦！", ShadowToast.getTextOfLatestToast());
        logIn("", "123456");
        assertEquals("亲，没有找到你的手机号呦！", ShadowToast.getTextOfLatestToast());
        // Neither empty-field attempt reached the backend, and an empty password gets the same
        // phone message as an empty phone.
        assertEquals(sent, Backend.state().requests("/buycard/login.do").size());
    }

    @Test
    public void phoneAlreadyRegistered() {
        // 13900000002 is already bound to a user, so no code is issued for it.
        Activity register = askCode("13900000002");
        assertEquals("此电话号码已经被绑定", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.state().code("13900000002"));
        type(register, R.id.login_account, "13600000009");
        click(register, R.id.edit_getsecuritycode);
        // After that refusal, the same screen still gets a code for a new number.
        assertNotNull(Backend.state().code("13600000009"));
    }

    @Test
    public void invalidOrShortPhone() {
        Activity register = askCode("1360000000x");
        assertEquals("亲，你的手机号不太对呦！", ShadowToast.getTextOfLatestToast());
        // The number with a letter reached checkcode.do once and was refused there. The 7-digit
        // number below is stopped on the device, so the count stays at 1.
        assertEquals(1, Backend.state().requests("/buycard/checkcode.do").size());
        ShadowToast.reset();
        type(register, R.id.login_account, "1360000");
        click(register, R.id.edit_getsecuritycode);
        assertEquals("亲，你的手机号不太对呦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.state().requests("/buycard/checkcode.do").size());
    }

    @Test
    public void wrongOrMissingCodeOrShortPassword() {
        Activity register = askCode("13600000009");
        type(register, R.id.edittext_securitycode, Backend.state().code("13600000009"));
        // A 5-character password is refused on the device, so userreg.do is never called.
        type(register, R.id.login_passwd, "12345");
        click(register, R.id.registern_btn);
        assertEquals("亲，你的密码填错了咯！", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state().requests("/buycard/userreg.do").isEmpty());
        type(register, R.id.login_passwd, "pass1234");
        // Types a code that cannot match the issued one: "000000", or "111111" if the issued code
        // happens to be "000000".
        type(register, R.id.edittext_securitycode, "000000".equals(Backend.state().code("13600000009")) ? "111111" : "000000");
        click(register, R.id.registern_btn);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(register, R.id.edittext_securitycode, "");
        // An empty code keeps the user on RegisterActivity. ShadowToast.reset just before makes
        // sure the failure toast checked next is a new one.
        assertEquals(register, click(register, R.id.registern_btn));
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts created the user.
        assertNull(Backend.state().user("13600000009"));
    }

    /** The fields of the last request that reached the backend at path. */
    private static Map<?, ?> params(String path) {
        // Returns the params map of the last recorded request; it throws if no request reached the
        // path, because get(-1) is out of range.
        java.util.List<Map<String, Object>> requests = Backend.state().requests(path);
        return (Map<?, ?>) requests.get(requests.size() - 1).get("params");
    }
}
