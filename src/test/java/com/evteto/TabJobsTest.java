/*
 * Opens the main screen on each of its three tabs and checks them. On 首页 it checks the categories,
 * the brand grid and search. On 栏目 it checks the list of columns. On 我的 it checks the rows, the
 * reward offers and the contact and cache actions. main() marks the guide as seen, opens
 * MainActivity and clicks a tab, so each test starts as a returning user. loggedIn() puts a token
 * issued by Backend in place first when a user is needed. click and clickItem let host.run settle
 * the result and return the screen then on top. Some tests count request-queue threads, or hold
 * Backend's lock, to check that leaving a screen leaves nothing behind.
 */
package com.evteto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import com.android.volley.toolbox.NetworkImageView;
import com.evteto.ui.MainActivity;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.ticket.TicketListActivity;
import com.evteto.ui.activity.user.AboutusActivity;
import com.evteto.ui.activity.user.HelpActivity;
import com.evteto.ui.activity.user.IntegralActivity;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.user.UserInformationActivity;
import com.evteto.ui.activity.user.UserWxRed;
import com.evteto.utils.SearchHistoryHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs: 首页 (categories, brands, search), 栏目 and 我的. */
public class TabJobsTest extends AppTest {

    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** The main screen as a returning user sees it, on the tab chosen (0 栏目, 1 首页, 2 我的). */
    private Activity main(int tab) {
        // Both guide flags are committed as false before the open, so MainActivity goes straight
        // to its tabs.
        prefs("Config").edit().putBoolean("First", false).putBoolean("Firstyindao", false).commit();
        Activity main = open(MainActivity.class);
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
        return host.run(Duration.ZERO);
    }

    private Map<String, Object> loggedIn() {
        Map<String, Object> user = Backend.state().user("13800000001");
        // A token Backend knows, plus isRegister true, marks the user as logged in. The user's map
        // is returned so tests can compare it with what Backend later finds.
        prefs("UserInformation").edit().putString("token", Backend.state().issueToken(user))
                .putBoolean("isRegister", true).commit();
        return user;
    }

    private static int backgroundOf(View view) {
        // Gives the resource id the view's background was created from, which the tests compare
        // with the highlight drawables.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private Activity click(View view) {
        view.performClick();
        return host.run(Duration.ZERO);
    }

    private Activity clickItem(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        // position is passed as both the position and the id, and the row view is the child at
        // that index. The two match only while the list is not scrolled; the scrolling test works
        // out the position itself.
        list.performItemClick(list.getChildAt(position), position, position);
        return host.run(Duration.ZERO);
    }

    @Test
    public void home_categoriesBrandsAndABrandsTickets() {
        Activity main = main(1);
        List<String> texts = host.texts();
        // Four categories are seeded, and the grid starts on 5 brands before any category is
        // tapped.
        assertTrue(texts.containsAll(Arrays.asList("美食", "服饰", "数码", "生活")));
        assertEquals(5, ((GridView) main.findViewById(R.id.myGridView)).getCount());

        // Tapping a category asks for its brands, and here the request carries classtype_id "4".
        clickItem(main, R.id.list_categoryname, 3);
        GridView brands = main.findViewById(R.id.myGridView);
        assertEquals(2, brands.getCount());
        assertEquals("4", ((Map<?, ?>) Backend.state().requests("/picrun/getbrandbyclass.do").get(0).get("params"))
                .get("classtype_id"));

        // Brand cell 1 opens its tickets with type 1, the brand's id as brand_id and its name as
        // bandname.
        Activity tickets = clickItem(main, R.id.myGridView, 1);
        assertTrue(tickets instanceof TicketListActivity);
        assertEquals(1, tickets.getIntent().getIntExtra("type", -1));
        assertEquals("15", tickets.getIntent().getStringExtra("brand_id"));
        assertEquals("洁净之家", tickets.getIntent().getStringExtra("bandname"));
    }

    @Test
    public void home_theTappedCategoryIsTheOneHighlighted() {
        Activity main = main(1);
        ListView categories = main.findViewById(R.id.list_categoryname);
        clickItem(main, R.id.list_categoryname, 2);
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Only the tapped row has the highlighted background, and textView1 loses its
            // highlight.
            assertEquals("row " + i, i == 2 ? R.drawable.categoryname_02 : R.drawable.categoryname_01,
                    backgroundOf(categories.getChildAt(i)));
        }
        assertEquals(R.drawable.categoryname_01, backgroundOf(main.findViewById(R.id.textView1)));

        // Tapping textView1 takes the highlight back from the row and shows all 5 brands again.
        click(main.findViewById(R.id.textView1));
        assertEquals(R.drawable.categoryname_02, backgroundOf(main.findViewById(R.id.textView1)));
        assertEquals(R.drawable.categoryname_01, backgroundOf(categories.getChildAt(2)));
        assertEquals(5, ((GridView) main.findViewById(R.id.myGridView)).getCount());
    }

    /** Sixteen categories, the list moved down to its last ones: the category tapped there is the one highlighted. */
    @Test
    public void home_afterScrollingTheTappedCategoryIsTheOneHighlighted() {
        // Categories 5 to 16 are added to the 4 seeded ones, making 16, enough for the list to
        // scroll.
        for (int i = 5; i <= 16; i++) {
            Backend.state().list("categories").add(new HashMap<>(Map.of("id", "" + i, "class_name", "分类" + i)));
        }
        Activity main = main(1);
        ListView categories = main.findViewById(R.id.list_categoryname);
        categories.setSelection(15);
        host.run(Duration.ZERO);
        // The second visible row is at adapter position first visible + 1, so child 1 and that
        // position name the same row after scrolling.
        int tapped = categories.getFirstVisiblePosition() + 1;
        categories.performItemClick(categories.getChildAt(1), tapped, tapped);
        host.run(Duration.ZERO);
        for (int i = 0; i < categories.getChildCount(); i++) {
            assertEquals("row " + i, i == 1 ? R.drawable.categoryname_02 : R.drawable.categoryname_01,
                    backgroundOf(categories.getChildAt(i)));
        }
    }

    @Test
    public void home_brandCellsShowTheirNames() {
        Activity main = main(1);
        // Brand names show as text in the grid cells, and after category 1 is tapped only its
        // brands are shown.
        assertTrue(host.texts().containsAll(Arrays.asList("麦田烘焙", "清茶小馆", "衣见倾心", "极客数码", "洁净之家")));
        clickItem(main, R.id.list_categoryname, 1);
        assertTrue(host.texts().contains("衣见倾心"));
        assertFalse(host.texts().contains("麦田烘焙"));
    }

    /** Going to 栏目 and back to 首页 leaves no request queue running behind (栏目's own is there after the first visit). */
    @Test
    public void home_returningToTheTabLeavesNoRequestQueueRunning() {
        // The test starts on 栏目 and moves to 首页 once, so 栏目's queue already exists when the count
        // is taken.
        TabWidget tabs = main(0).findViewById(android.R.id.tabs);
        click(tabs.getChildTabViewAt(1));
        long running = volleyThreads();
        // Three more round trips must not raise the count, because a queue left running on each
        // visit would add threads every time.
        for (int i = 0; i < 3; i++) {
            click(tabs.getChildTabViewAt(0));
            click(tabs.getChildTabViewAt(1));
        }
        assertTrue(volleyThreads() + " > " + running, volleyThreads() <= running);
    }

    @Test
    public void search_savesTheTermAndOpensTheTickets() {
        Activity main = main(1);
        ((EditText) main.findViewById(R.id.edit_search)).setText("券");
        // The search icon opens the tickets with type 2 and the term as strname, and it stores the
        // term in history.
        Activity tickets = click(main.findViewById(R.id.image_right));
        assertTrue(tickets instanceof TicketListActivity);
        assertEquals(2, tickets.getIntent().getIntExtra("type", -1));
        assertEquals("券", tickets.getIntent().getStringExtra("strname"));
        assertEquals(Arrays.asList("券"), new SearchHistoryHelper(main).getHistoryElement());
    }

    @Test
    public void search_noResultSaysSoAndAnEmptyTermDoesNothing() {
        Activity main = main(1);
        EditText term = main.findViewById(R.id.edit_search);
        // With an empty term the click stays on main and sends no request.
        assertEquals(main, click(main.findViewById(R.id.image_right)));
        assertEquals(0, Backend.state().requests("/picrun/getticketbyname.do").size());

        term.setText("火锅");
        // The keyboard's search action starts the same search as the icon.
        term.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main, host.run(Duration.ZERO));
        assertEquals("亲，努力翻找后，没发现你要找的优惠券。", ShadowToast.getTextOfLatestToast());
        // The term is kept in history even though nothing was found.
        assertEquals(Arrays.asList("火锅"), new SearchHistoryHelper(main).getHistoryElement());
    }

    /** Back pressed while the search is still on a slow network: the answer that comes later opens nothing. */
    @Test
    public void search_leavingBeforeTheAnswerOpensNothing() throws InterruptedException {
        Activity main = main(1);
        ((EditText) main.findViewById(R.id.edit_search)).setText("券");
        // Backend's answers wait one second, while the test goes back after 300 ms.
        answerLater(Duration.ofSeconds(1));
        main.findViewById(R.id.image_right).performClick();
        Thread.sleep(300);
        // host.back giving null after leaving main shows that the late answer opened no screen,
        // though the request was still sent once.
        assertEquals(null, host.back());
        assertEquals(1, Backend.state().requests("/picrun/getticketbyname.do").size());
    }

    /** Holds back the stand-in backend's answers (given under its data's lock) for the time given: a slow network. */
    private static void answerLater(Duration time) throws InterruptedException {
        Object data = System.getProperties().get("stub.backend");
        // The latch makes the caller wait until the new thread really holds the lock. Without it,
        // the click could be answered before the hold begins.
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (data) {
                held.countDown();
                try {
                    Thread.sleep(time.toMillis());
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the lock is released either way when the
                    // synchronized block ends.
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        held.await();
    }

    @Test
    public void search_historyKeepsEachTermOnceNewestFirst() {
        Activity main = main(1);
        EditText term = main.findViewById(R.id.edit_search);
        // 蛋糕 is searched twice, so history must keep it once and move it to the front.
        for (String searched : new String[] {"蛋糕", "火锅", "蛋糕"}) {
            term.setText(searched);
            Activity shown = click(main.findViewById(R.id.image_right));
            // A search with results opens a screen, which is closed again so the next search
            // starts from main. A search without results stays on main.
            if (shown != main) {
                shown.finish();
                host.run(Duration.ZERO);
            }
        }
        assertEquals(Arrays.asList("火锅", "蛋糕"), new SearchHistoryHelper(main).getHistoryElement());
    }

    @Test
    public void columns_listAndOpenAColumnWithTheToken() {
        Map<String, Object> user = loggedIn();
        Activity main = main(0);
        assertTrue(host.texts().containsAll(Arrays.asList("栏目", "每日好券", "爱心活动")));
        // Three columns are listed, and row 1 opens HomeGoActivity loading program.html with id 2
        // and a token.
        assertEquals(3, ((ListView) main.findViewById(R.id.list_soldbolck)).getCount());

        Activity page = clickItem(main, R.id.list_soldbolck, 1);
        assertTrue(page instanceof HomeGoActivity);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.base() + "cjl/program.html?id=2&token="));
        // The token is the rest of the url after "token=", which is 6 characters, and it must map
        // back to this user on Backend.
        assertEquals(user, Backend.state().userByToken(loaded.substring(loaded.indexOf("token=") + 6)));
    }

    @Test
    public void mine_loggedOutRowsAskForLogin() {
        Activity main = main(2);
        // When logged out, the login prompt shows and the user block is hidden.
        assertTrue(main.findViewById(R.id.text_longin).isShown());
        assertFalse(main.findViewById(R.id.relat_user).isShown());
        for (int row : new int[] {R.id.relative_integral, R.id.myticket, R.id.attention, R.id.relative_user,
                R.id.relative_red, R.id.relative_feedback}) {
            // Every guarded row gives the same toast and opens the login screen instead, which is
            // finished before the next row.
            Activity shown = click(main.findViewById(row));
            assertEquals("您还未登陆，请先登录！", ShadowToast.getTextOfLatestToast());
            assertTrue(shown instanceof LoginActivity);
            shown.finish();
        }
    }

    @Test
    public void mine_loggedInShowsTheUserAndEachRowOpensItsScreen() {
        loggedIn();
        // All red packets and all unreceived claims are removed, so no reward offer dialog comes
        // up over the rows.
        Backend.state().remove("redbags", r -> true);
        Backend.state().remove("claims", c -> "0".equals(c.get("received")));
        Activity main = main(2);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("昵称：小鹿", "积分总数：120", "1")));
        assertFalse(main.findViewById(R.id.text_longin).isShown());
        Drawable avatar = ((NetworkImageView) main.findViewById(R.id.image_head)).getDrawable();
        // The avatar is a loaded bitmap, not the default icon.
        assertTrue(avatar instanceof BitmapDrawable && shadowOf(avatar).getCreatedFromResId() != R.drawable.my_images_icon);

        Object[][] rows = {{R.id.relative_integral, IntegralActivity.class}, {R.id.myticket, TicketListActivity.class},
                {R.id.attention, TicketListActivity.class}, {R.id.relative_user, UserInformationActivity.class},
                {R.id.relative_red, UserWxRed.class}, {R.id.relative_feedback, HomeGoActivity.class},
                {R.id.relative_help, HelpActivity.class}, {R.id.relative_us, AboutusActivity.class}};
        for (Object[] row : rows) {
            // Each row must open exactly its class, and the screen is finished and settled before
            // the next click.
            Activity shown = click(main.findViewById((Integer) row[0]));
            assertEquals(row[1], shown.getClass());
            shown.finish();
            host.run(Duration.ZERO);
        }
    }

    @Test
    public void mine_feedbackRowLoadsTheFeedbackPage() throws Exception {
        loggedIn();
        Activity page = click(main(2).findViewById(R.id.relative_feedback));
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        // Fetches the loaded url and reads the whole body, because the \A delimiter makes next()
        // return everything up to the end.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>意见反馈</h3>"));
        }
    }

    @Test
    public void mine_rewardsOfferedOneByOneAndClaimed() {
        Map<String, Object> user = loggedIn();
        main(2);
        // Offers come one at a time, first the red packet and then the ticket.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("领取红包", shadowOf(offer).getTitle());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(Duration.ZERO);
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // Accepting the offer marks red packet 401 as received on Backend.
        assertEquals("1", Backend.state().find("redbags", "cjl_user_award_redbag_id", "401").get("received"));

        AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(next != offer && next.isShowing());
        assertEquals("领取卡券", shadowOf(next).getTitle());
        next.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(Duration.ZERO);
        assertEquals("1", Backend.state().find("claims", "cjl_user_award_ticket_id", "302").get("received"));
        // The claimed ticket now belongs to this user, and no third dialog follows, since the
        // ticket offer is still the latest.
        assertEquals(user.get("id"), Backend.state().find("claims", "cjl_user_award_ticket_id", "302").get("user_id"));
        assertEquals(next, ShadowDialog.getLatestDialog());
    }

    @Test
    public void mine_cancellingAnOfferShowsTheNextWithoutClaiming() {
        loggedIn();
        main(2);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling moves on to the next offer and sends no getRewards.do request.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(Duration.ZERO);
        assertEquals("领取卡券", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(0, Backend.state().requests("/cjlpub/getRewards.do").size());
    }

    @Test
    public void mine_contactUsDialsAndClearCacheSaysSo() {
        Activity main = main(2);
        click(main.findViewById(R.id.relative_callme));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(Duration.ZERO);
        // The dial intent is the last intent sent outside the app.
        Intent dial = host.outside().get(host.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());

        click(main.findViewById(R.id.relative_clean));
        assertTrue(host.texts().contains("缓存已清除"));
    }

    @Test
    public void mine_loadingAnimationStopsWhenItsWindowCloses() {
        // A token that has ended: 我的 answers with a token error and its loading window stays up.
        prefs("UserInformation").edit().putString("token", "ended").putBoolean("isRegister", true).commit();
        main(2);
        // The user leaves 我的 and comes back, then closes the window by touching outside it.
        open(HelpActivity.class);
        host.back();
        // The loading window is the app's latest popup, and dismissing it should stop its
        // animation.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        loading.dismiss();
        host.run(Duration.ZERO);
        ImageView frame = loading.getContentView().findViewById(R.id.image_loadingcc);
        Drawable shown = frame.getDrawable();
        // 600 ms later the frame still holds the same drawable object, so no more frames are being
        // swapped in.
        host.run(Duration.ofMillis(600));
        assertSame(shown, frame.getDrawable());
    }
}
