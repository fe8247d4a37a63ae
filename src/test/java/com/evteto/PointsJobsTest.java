/*
 * Drives the points, red packet, slot-machine draw, sign-in, help and about screens, and checks
 * what they show against Backend's data and against the records a draw leaves on Backend. Each
 * test logs in where the screen needs a user, opens the screen, clicks views, then calls host.run
 * so that posted work and any screen it starts have happened before the asserts read them. Draw
 * tests first narrow Backend's prize pool with onlyPrize so the outcome is fixed, and they open
 * 每日签到 through openSlotMachine with the extras the host passes. Failures are forced by putting a
 * request path into Backend's "down" map.
 */
package com.evteto;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.home.PrizeActivity;
import com.evteto.ui.activity.home.Signin;
import com.evteto.ui.activity.home.SlotMachineActivity;
import com.evteto.ui.activity.user.AboutusActivity;
import com.evteto.ui.activity.user.HelpActivity;
import com.evteto.ui.activity.user.IntegraExplainActivity;
import com.evteto.ui.activity.user.IntegralActivity;
import com.evteto.ui.activity.user.UserWxRed;
import com.evteto.ui.activity.wxred.WxRedFailActivity;
import com.evteto.ui.activity.wxred.WxRedSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, red packets, the slot-machine draw and sign-in, the red packet screens, help and about. */
public class PointsJobsTest extends AppTest {

    /** 我的 → 积分日志: name, total, the three tabs' lists, the help icon's page, the static explanation. */
    @Test
    public void points() {
        logIn("13800000001", "123456");
        Activity points = open(IntegralActivity.class);
        assertEquals("小鹿", text(points, R.id.text_name));
        assertEquals("120", text(points, R.id.text_num));
        // The default tab lists all four points records, and the 收入 and 支出 tabs below split them
        // as 3 + 1 = 4.
        assertEquals(4, list(points).getCount());
        points.findViewById(R.id.text_income).performClick();
        // Each tab click is followed by host.run so that the tab's new list is in place before
        // list() reads it.
        host.run(Duration.ZERO);
        assertEquals(3, list(points).getCount());
        points.findViewById(R.id.text_pay).performClick();
        host.run(Duration.ZERO);
        assertEquals(1, list(points).getCount());
        // The single spending record is the slot-machine draw.
        assertTrue(host.texts().contains("老虎机抽奖"));

        points.findViewById(R.id.image_share).performClick();
        Activity page = host.run(Duration.ZERO);
        assertTrue(page instanceof HomeGoActivity);
        // The help icon opens the introduction page in HomeGoActivity, with its address built on
        // Backend.base() and passed as the url extra.
        assertEquals(Backend.base() + "client/cjlcenter/introduction.html", page.getIntent().getStringExtra("url"));

        open(IntegraExplainActivity.class);
        assertTrue(host.texts().contains("积分说明"));
    }

    /** 我的 → 我的红包: the totals, the red packets received, the withdrawals. */
    @Test
    public void redPackets() {
        logIn("13800000001", "123456");
        Activity red = open(UserWxRed.class);
        // Received and used totals are shown with one decimal and 元.
        assertEquals("3.0元", text(red, R.id.text_allmoney));
        assertEquals("2.0元", text(red, R.id.text_haveuse));
        assertEquals("小鹿", text(red, R.id.text_name));
        // The first tab lists the one red packet received, from 投票. After the 收入 click, the one
        // row is the 提现 of 2.0元, which matches the used total.
        assertEquals(1, list(red).getCount());
        assertTrue(host.texts().contains("投票"));
        red.findViewById(R.id.text_income).performClick();
        host.run(Duration.ZERO);
        assertEquals(1, list(red).getCount());
        assertTrue(host.texts().contains("提现"));
        assertTrue(host.texts().contains("2.0元"));
    }

    /** 每日签到 → 抽奖 with a ticket won: points go down by the cost, PrizeActivity shows the ticket, it is the user's. */
    @Test
    public void slotMachineDraw() {
        logIn("13800000001", "123456");
        // The pool is narrowed before the screen opens, so the draw can land only on ticket 104.
        onlyPrize("ticket");
        // issign "0" means this opening is not a sign-in, and the user has 120 points.
        Activity slot = openSlotMachine("0", "120");
        assertEquals("总积分：120", text(slot, R.id.text_num));
        // The cost of 20 is shown only once it has come; drawWaitsForItsCost shows that the button
        // stays off until then.
        assertEquals("每次摇奖耗费您20积分", text(slot, R.id.text_one));

        slot.findViewById(R.id.text_mix).performClick();
        // Three seconds covers the spin of the reels before the prize screen opens, and host.run
        // returns that new top screen.
        Activity prize = host.run(Duration.ofSeconds(3));
        // 120 − 20 = 100 after one draw.
        assertEquals("总积分：100", text(slot, R.id.text_num));
        ListView reel = (ListView) slot.findViewById(R.id.listView4);
        // The reel stops with position 31 as its last visible row and the brand3 image at position
        // 30.
        assertEquals(31, reel.getLastVisiblePosition());
        assertEquals(Backend.base() + "img/brand3.png", reel.getItemAtPosition(30));
        assertTrue(prize instanceof PrizeActivity);
        assertEquals(Backend.base() + "img/ticket4.png", prize.getIntent().getStringExtra("image"));
        // The deduction is stored on Backend as "100", not only shown on screen.
        assertEquals("100", Backend.state().user("13800000001").get("integral"));
        // The won ticket is now claimed by user id "1", which is the id holds() looks up.
        assertTrue(holds("104"));
    }

    /** 每日签到 opened on a sign-in: the notice shows the day count and the points first. */
    @Test
    public void signIn() {
        logIn("13800000001", "123456");
        // issign "1" makes this opening a sign-in, and the day extra of 3 is what the notice
        // repeats.
        openSlotMachine("1", "120");
        // The sign-in notice screen is on top, and it shows the day count and the total before any
        // draw.
        assertTrue(host.top() instanceof Signin);
        assertTrue(host.texts().contains("签到成功！您已连续签到3天"));
        assertTrue(host.texts().contains("总积分：120"));
    }

    /** The red packet screens: the amount won, and the already-claimed state. */
    @Test
    public void redPacketScreens() {
        // The money extra is divided by 100 for display, so "188" becomes 1.88元.
        Activity success = host.launch(new Intent(RuntimeEnvironment.getApplication(), WxRedSuccessActivity.class)
                .putExtra("issuccess", 1).putExtra("money", "188"));
        assertEquals("1.88元", text(success, R.id.text_moneynum));

        // isdraw 2 is the already-claimed case, and the test checks it through the resource id of
        // the background drawable.
        Activity fail = host.launch(new Intent(RuntimeEnvironment.getApplication(), WxRedFailActivity.class)
                .putExtra("isdraw", 2));
        assertEquals(R.drawable.wxred_yilingqu,
                shadowOf(fail.findViewById(R.id.relative_bg).getBackground()).getCreatedFromResId());
        // The confirm image closes the screen, so the screen is finishing straight after the
        // click, with no host.run needed.
        fail.findViewById(R.id.image_confirm).performClick();
        assertTrue(fail.isFinishing());
    }

    /** 我的 → 帮助中心: the questions and answers. */
    @Test
    public void help() {
        Activity help = open(HelpActivity.class);
        // No login is done first; the three help entries show regardless.
        assertEquals(3, ((ListView) help.findViewById(R.id.listView_help)).getCount());
        assertTrue(host.texts().contains("积分有什么用？"));
        assertTrue(host.texts().contains("积分可用于每日签到页的抽奖，每次抽奖消耗相应积分。"));
    }

    /** 我的 → 关于我们: the app's name and version. */
    @Test
    public void about() {
        open(AboutusActivity.class);
        assertTrue(host.texts().contains("关于我们"));
        assertTrue(host.texts().contains("版本号：1.0"));
    }

    // The rules the jobs rest on.

    /** Too few points: no draw, nothing spent, the button works again. */
    @Test
    public void drawWithTooFewPoints() {
        // This second user has 0 points on Backend, and openSlotMachine passes "0" to match.
        logIn("13900000002", "abc123");
        Activity slot = openSlotMachine("0", "0");
        slot.findViewById(R.id.text_mix).performClick();
        host.run(Duration.ZERO);
        // The refusal comes as a toast, and the total on Backend stays "0", so nothing was spent.
        assertEquals("没分了，去赚点再来吧！", ShadowToast.getTextOfLatestToast());
        // The button is enabled again after the refusal, so a later draw can still be tried.
        assertTrue(slot.findViewById(R.id.text_mix).isEnabled());
        assertEquals("0", Backend.state().user("13900000002").get("integral"));
    }

    /** A red packet won: WxRedSuccessActivity shows it in 元, and 我的红包 lists it. */
    @Test
    public void drawWinningRedPacket() {
        logIn("13800000001", "123456");
        // Only red packets stay in the pool, so the draw must win one: 188, shown as 1.88元.
        onlyPrize("redbag");
        openSlotMachine("0", "120").findViewById(R.id.text_mix).performClick();
        Activity won = host.run(Duration.ofSeconds(3));
        assertTrue(won instanceof WxRedSuccessActivity);
        assertEquals("1.88元", text(won, R.id.text_moneynum));

        Activity red = open(UserWxRed.class);
        // 3.0 + 1.88 = 4.88元, and the list grows from 1 row to 2, with the new one from 老虎机.
        assertEquals("4.88元", text(red, R.id.text_allmoney));
        assertEquals(2, list(red).getCount());
        assertTrue(host.texts().contains("老虎机"));
    }

    /** No prize: the cost is spent, the reels stop, the toast says so, nothing is won; 支出 lists the draw. */
    @Test
    public void drawWithoutPrize() {
        logIn("13800000001", "123456");
        // With no prize left in the pool, the draw still costs 20, taking 120 to 100.
        onlyPrize("none");
        Activity slot = openSlotMachine("0", "120");
        slot.findViewById(R.id.text_mix).performClick();
        host.run(Duration.ofSeconds(3));
        assertEquals("很遗憾，您此轮没有中奖！", ShadowToast.getTextOfLatestToast());
        // No prize screen opens, so the slot machine stays on top.
        assertTrue(host.top() == slot);
        assertEquals("总积分：100", text(slot, R.id.text_num));
        assertTrue(slot.findViewById(R.id.text_mix).isEnabled());
        assertFalse(holds("104"));

        Activity points = open(IntegralActivity.class);
        points.findViewById(R.id.text_pay).performClick();
        host.run(Duration.ZERO);
        // 支出 now has 2 rows: the seeded draw and this one.
        assertEquals(2, list(points).getCount());
    }

    /** The draw fails on the server: the toast says so and the button works again. */
    @Test
    public void drawFailingOnTheServer() {
        logIn("13800000001", "123456");
        Activity slot = openSlotMachine("0", "120");
        // The draw's path goes into the "down" map only after the screen has opened, so only the
        // draw fails and the loading of the cost does not.
        Backend.state().map("down").put("/cjl/laLaohuji.do", "");
        slot.findViewById(R.id.text_mix).performClick();
        host.run(Duration.ZERO);
        assertEquals("网络问题,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(slot.findViewById(R.id.text_mix).isEnabled());
    }

    /** The cost of a draw has not come: the draw button stays off until it does. */
    @Test
    public void drawWaitsForItsCost() {
        logIn("13800000001", "123456");
        // The cost request fails before the first opening, so that screen never gets its cost and
        // keeps the button off.
        Backend.state().map("down").put("/ususer/getintegralts.do", "");
        assertFalse(openSlotMachine("0", "120").findViewById(R.id.text_mix).isEnabled());
        // Clearing the map lets a second opening get the cost, which enables the button.
        Backend.state().map("down").clear();
        assertTrue(openSlotMachine("0", "120").findViewById(R.id.text_mix).isEnabled());
    }

    /** 积分日志 opened and closed again: the request queue that it starts stops with it. */
    @Test
    public void pointsScreenClosedLeavesNoRequestThreads() {
        // The first open-and-finish is a warm-up, so any threads left by one-time setup are
        // counted in the baseline, and a second open-and-finish must add none.
        open(IntegralActivity.class).finish();
        host.run(Duration.ZERO);
        long before = volleyThreads();
        open(IntegralActivity.class).finish();
        host.run(Duration.ZERO);
        assertEquals(before, volleyThreads());
    }

    /** A user with no points records and no red packets: empty lists, the screens stay up. */
    @Test
    public void emptyLists() {
        logIn("13900000002", "abc123");
        Activity points = open(IntegralActivity.class);
        // This user has no points records, so the default tab lists 0.
        assertEquals(0, list(points).getCount());
        Activity red = open(UserWxRed.class);
        // A zero total keeps the one-decimal form, 0.0元.
        assertEquals("0.0元", text(red, R.id.text_allmoney));
        assertEquals(0, list(red).getCount());
        red.findViewById(R.id.text_income).performClick();
        host.run(Duration.ZERO);
        assertEquals(0, list(red).getCount());
        // Switching tabs on an empty list leaves the red packet screen on top.
        assertTrue(host.top() == red);
    }

    /** Opens 每日签到 as the host does: the day count, whether this opening signs in, the user's points. */
    private Activity openSlotMachine(String issign, String totalIntegral) {
        // All three extras are strings, and day is always "3" here, which the sign-in notice
        // repeats as 连续签到3天.
        return open(SlotMachineActivity.class, "day", "3", "issign", issign, "totalIntegral", totalIntegral);
    }

    /** Leaves only the prizes of one kind in the backend's pool, so the draw's outcome is certain. */
    private static void onlyPrize(String kind) {
        // Removes in place, so the pool stays narrowed for the rest of the test, and ticket prizes
        // are further cut to ticket 104, the one slotMachineDraw looks for.
        Backend.state().list("prizes").removeIf(prize -> !kind.equals(prize.get("kind")));
        if (kind.equals("ticket")) {
            Backend.state().list("prizes").removeIf(prize -> !"104".equals(prize.get("ticket_id")));
        }
    }

    /**
     * True when any claim of user id "1" names the given ticket id. The loop stops at the first
     * match, and no claims at all gives false.
     */
    private static boolean holds(String ticketId) {
        for (Map<String, Object> claim : Backend.state().findAll("claims", "user_id", "1")) {
            if (ticketId.equals(claim.get("ticket_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A wrong id makes findViewById return null and getText throw, and a view that is not a
     * TextView fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list that the screen's tab shows. */
    private static ListView list(Activity activity) {
        // The fragment is looked up again on every call from R.id.replace, so the list returned is
        // the one the current tab shows.
        return (ListView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.replace)
                .getView().findViewById(R.id.listView1);
    }
}
