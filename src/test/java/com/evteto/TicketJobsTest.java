/*
 * Drives the ticket screens end to end through host and reads the results both from the views and
 * from Backend.state(), which holds the backend's tickets, claims, follows and shares and logs its
 * requests. Each test launches screens by Intent with the extras the app passes, taps views by id,
 * then lets queued work run with host.run(Duration.ZERO) before checking what is on top. Helpers
 * turn views into plain values (titles, rows' ticket names, image URLs, the follow icon's resource
 * id), so the assertions compare strings and ids. Tests that act for a user call logIn first, and
 * loggedOut relies on there being no such call.
 */
package com.evteto;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.ticket.ExchangeDialogActivity;
import com.evteto.ui.activity.ticket.ExchangeTicketActivity;
import com.evteto.ui.activity.ticket.TicketDetailsActivity;
import com.evteto.ui.activity.ticket.TicketListActivity;
import com.evteto.ui.activity.ticket.TicketTwoCode;
import com.evteto.ui.activity.user.LoginActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tickets: lists, details, follow, claim and QR code, save the code, share, exchange. */
public class TicketJobsTest extends AppTest {

    /** Opens TicketListActivity as its callers do: the int type and string extras as name, value pairs. */
    private Activity list(int type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class).putExtra("type", type);
        // Walks the extras two at a time, key then value. With an odd count the last key has no
        // partner and is dropped, because i + 1 must still be an index. For example, ("brand_id",
        // "11", "bandname", "麦田烘焙") becomes two extras.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return host.launch(intent);
    }

    /** Opens a ticket's details as a list of the given type does. */
    private Activity details(int type, String id) {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), TicketDetailsActivity.class)
                .putExtra("type", type).putExtra("id", id));
    }

    /**
     * Taps the view, lets pending work run and returns what host.run yields. Tests treat that as
     * the screen now on top: a new activity, or the same one when the tap opens nothing.
     */
    private Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return host.run(Duration.ZERO);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The ticket names that a list screen shows, read from its rows' tickets. */
    private static List<String> names(Activity list) {
        // Reads the adapter's items rather than the row views, so rows not laid out count too.
        // Each item must be a PlMarket or the cast fails.
        ListView rows = (ListView) list.findViewById(R.id.list_soldbolck);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((com.evteto.bean.home.PlMarket) rows.getAdapter().getItem(i)).getTicket_name());
        }
        return names;
    }

    /** The URL that a NetworkImageView loads its image from. */
    private static String imageUrl(android.view.View image) {
        try {
            // NetworkImageView keeps the URL passed to setImageUrl in the private field mUrl, so
            // reading it checks which image was requested without loading it. A missing field or
            // denied access becomes an AssertionError, so the test fails and callers need not
            // handle checked exceptions.
            java.lang.reflect.Field url = NetworkImageView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(image);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int followIcon(Activity details) {
        // Robolectric's drawable shadow records the resource a drawable was created from. That
        // lets the icon be compared with R.drawable ids: btn_sc_press when the ticket is followed,
        // btn_sc_ when it is not.
        return shadowOf(((ImageView) details.findViewById(R.id.image_addstore)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ticketLists() {
        Activity brand = list(1, "brand_id", "11", "bandname", "麦田烘焙");
        assertEquals("麦田烘焙", text(brand, R.id.text_title));
        // Brand 11 shows these two tickets in this order. Row 1 is the second one, 蛋糕8折券, which is
        // opened below.
        assertEquals(List.of("面包满30减10元券", "蛋糕8折券"), names(brand));
        ListView rows = (ListView) brand.findViewById(R.id.list_soldbolck);
        assertEquals(Backend.base() + "img/ticket1.png",
                imageUrl(rows.getChildAt(0).findViewById(R.id.image_picture)));
        // performItemClick goes through the list's item click listener as a real tap would, and
        // index 1 picks 蛋糕8折券.
        shadowOf(rows).performItemClick(1);
        Activity details = host.run(Duration.ZERO);
        assertEquals(TicketDetailsActivity.class, details.getClass());
        assertEquals("蛋糕8折券", text(details, R.id.text_googsname));

        // Type 2 is the search list. The search word and class come as extras, the title is fixed,
        // and six tickets match.
        Activity search = list(2, "strname", "券", "classsif", "106");
        assertEquals("搜索结果", text(search, R.id.text_title));
        assertEquals(6, names(search).size());
    }

    @Test
    public void details() {
        logIn("13800000001", "123456");
        Activity details = details(1, "103");
        // The texts in screen order. 180 is the count still left to claim, which
        // claimShowsTheQrCode sees drop to 179.
        assertEquals(List.of("返回", "清茶小馆中心店", "奶茶第二杯半价券", "清茶小馆中心店", "2024年5月01日", "共发放：200张", "180",
                "活动介绍", "任意奶茶第二杯半价。", "立即领取"), host.texts());
        assertEquals(Backend.base() + "img/ticket3.png",
                imageUrl(details.findViewById(R.id.image)));
        // This user already follows ticket 103 in the backend's data, so the icon starts pressed.
        assertEquals(R.drawable.btn_sc_press, followIcon(details));
    }

    /** A ticket taken off after its list showed it: its details open with nothing in them, and stay. */
    @Test
    public void detailsOfATicketTakenOff() {
        Activity brand = list(1, "brand_id", "11", "bandname", "麦田烘焙");
        // The ticket is removed after the list loaded, so its row is still on screen while the
        // details request finds nothing. The details still open, and the name stays empty.
        Backend.state().remove("tickets", ticket -> "102".equals(ticket.get("id")));
        shadowOf((ListView) brand.findViewById(R.id.list_soldbolck)).performItemClick(1);
        Activity details = host.run(Duration.ZERO);
        assertEquals(TicketDetailsActivity.class, details.getClass());
        assertEquals("", text(details, R.id.text_googsname));
    }

    @Test
    public void follow() {
        logIn("13800000001", "123456");
        Activity details = click(details(1, "101"), R.id.image_addstore);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_sc_press, followIcon(details));
        // Type 4 lists the user's followed tickets. Ticket 103 was already followed, so following
        // 101 adds its ticket second.
        assertEquals(List.of("奶茶第二杯半价券", "面包满30减10元券"), names(list(4)));

        // Closes the followed list so the details are on top again; the second tap then unfollows.
        host.back();
        click(details, R.id.image_addstore);
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_sc_, followIcon(details));
        assertEquals(List.of("奶茶第二杯半价券"), names(list(4)));
    }

    @Test
    public void claimShowsTheQrCode() {
        logIn("13800000001", "123456");
        Activity details = details(1, "103");
        // Claiming opens the code screen, and the code image is loaded from a backend URL.
        Activity code = click(details, R.id.text_scramble);
        assertEquals(TicketTwoCode.class, code.getClass());
        assertEquals("奶茶第二杯半价券", text(code, R.id.text_name));
        assertEquals(Backend.base() + "img/qrcode.png",
                imageUrl(code.findViewById(R.id.image_code)));
        // By the time the code screen closes, the claim has lowered the count from 180 to 179 and
        // put 103 into the ticket pack (type 3) after 101.
        click(code, R.id.image_finish);
        assertEquals("179", text(details(1, "103"), R.id.text_surplusticket));
        assertEquals(List.of("面包满30减10元券", "奶茶第二杯半价券"), names(list(3)));
    }

    @Test
    public void claimingTwice() {
        logIn("13800000001", "123456");
        assertEquals(TicketTwoCode.class, click(details(1, "103"), R.id.text_scramble).getClass());
        // A second claim from type 1 details is refused with a toast, and the details stay.
        Activity details = click(details(1, "103"), R.id.text_scramble);
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(TicketDetailsActivity.class, details.getClass());
        // From 我的关注 a ticket already claimed shows its code again.
        assertEquals(TicketTwoCode.class, click(details(4, "103"), R.id.text_scramble).getClass());
        // Whatever the second and third taps do on screen, only one claim row exists and the count
        // left stays at 179, one below the 180 shown before any claim.
        assertEquals(1, Backend.state().findAll("claims", "ticket_id", "103").size());
        assertEquals("179", Backend.state().find("tickets", "id", "103").get("surplusticket"));
    }

    @Test
    public void claimingTheLastOne() {
        logIn("13800000001", "123456");
        // Ticket 102 has exactly one left in the backend's data, so this claim brings it to 0.
        assertEquals(TicketTwoCode.class, click(details(1, "102"), R.id.text_scramble).getClass());
        assertEquals("0", text(details(1, "102"), R.id.text_surplusticket));
        // None left: the claim is refused and the details stay.
        Activity none = details(1, "106");
        // click returns the same activity when no new screen opens. Ticket 106 has none left, so
        // no claim is stored.
        assertEquals(none, click(none, R.id.text_scramble));
        assertEquals(List.of(), Backend.state().findAll("claims", "ticket_id", "106"));
    }

    @Test
    public void followingTwice() {
        logIn("13800000001", "123456");
        Activity details = details(1, "101");
        // No host.run follows the first tap, so both taps are made before either response is
        // handled. Both requests reach the backend, yet the ticket is followed once and the icon
        // stays pressed.
        details.findViewById(R.id.image_addstore).performClick();
        click(details, R.id.image_addstore);
        assertEquals(R.drawable.btn_sc_press, followIcon(details));
        assertEquals(1, Backend.state().findAll("follows", "ticket_id", "101").size());
        assertEquals(2, Backend.state().requests("/picrun/addstore.do").size());
    }

    @Test
    public void loggedOut() {
        Activity details = details(1, "103");
        assertEquals(R.drawable.btn_sc_, followIcon(details));
        // Each guarded button sends a logged-out user to login with the same toast. host.back
        // returns to the details, so each button is tried from the same screen.
        for (int button : new int[] {R.id.image_addstore, R.id.text_scramble, R.id.image_share}) {
            assertEquals(LoginActivity.class, click(details, button).getClass());
            assertEquals("您还未登陆，请先登录！", ShadowToast.getTextOfLatestToast());
            assertEquals(details, host.back());
        }
        // The guards act before any request is made, so none of the three endpoints sees a call.
        assertEquals(List.of(), Backend.state().requests("/picrun/addstore.do"));
        assertEquals(List.of(), Backend.state().requests("/buycard/getticket.do"));
        assertEquals(List.of(), Backend.state().requests("/ususer/addshare.do"));
    }

    @Test
    public void useATicketFromTheTicketPack() {
        logIn("13800000001", "123456");
        Activity pack = list(3);
        assertEquals("我的券包", text(pack, R.id.text_title));
        // Item 0 of the pack is ticket 101. From the pack, the action button reads 立即使用 and opens
        // an in-app web page for that id instead of claiming.
        shadowOf((ListView) pack.findViewById(R.id.list_soldbolck)).performItemClick(0);
        Activity details = host.run(Duration.ZERO);
        assertEquals("立即使用", text(details, R.id.text_scramble));
        Activity page = click(details, R.id.text_scramble);
        assertEquals(HomeGoActivity.class, page.getClass());
        assertEquals(Backend.base() + "cjl/use.html?id=101", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void saveTheQrCode() {
        logIn("13800000001", "123456");
        Activity code = click(details(1, "103"), R.id.text_scramble);
        click(code, R.id.text_sub);
        assertEquals("二维码已截图，请到手机相册中查看！", ShadowToast.getTextOfLatestToast());
        // The saved image is named after the ticket and goes to the shared Pictures directory.
        // File.length is 0 for a missing file, so the check also proves the file exists.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "奶茶第二杯半价券.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareATicket() {
        logIn("13800000001", "123456");
        // ShareAction reports a cancel unless succeedNextShare was called first.
        Activity details = click(details(1, "103"), R.id.image_share);
        assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());
        ShareAction.succeedNextShare();
        click(details, R.id.image_share);
        assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
        // Both shares are recorded for user 1, the cancelled one included.
        assertEquals(2, Backend.state().findAll("shares", "user_id", "1").size());
    }

    @Test
    public void exchange() {
        logIn("13800000001", "123456");
        Activity pack = list(3);
        Activity exchange = click(pack, R.id.text_exchang);
        assertEquals(ExchangeTicketActivity.class, exchange.getClass());
        GridView grid = (GridView) exchange.findViewById(R.id.gridview);
        // The exchange screen offers two tickets.
        assertEquals(2, grid.getAdapter().getCount());
        // The tap goes to the cell's text view, which opens the confirm dialog.
        grid.getChildAt(0).findViewById(R.id.ItemText).performClick();
        Activity dialog = host.run(Duration.ZERO);
        assertEquals(ExchangeDialogActivity.class, dialog.getClass());
        click(dialog, R.id.text_yes);
        assertEquals("兑换卡券成功！", ShadowToast.getTextOfLatestToast());
        // Confirming leaves the exchange screen on top. The pack now holds only the ticket
        // exchanged for, in place of 面包满30减10元券.
        assertEquals(ExchangeTicketActivity.class, host.top().getClass());
        assertEquals(List.of("蛋糕8折券"), names(list(3)));
    }

    @Test
    public void exchangingTwice() {
        logIn("13800000001", "123456");
        Activity exchange = click(list(3), R.id.text_exchang);
        GridView grid = (GridView) exchange.findViewById(R.id.gridview);
        grid.getChildAt(0).findViewById(R.id.ItemText).performClick();
        click(host.run(Duration.ZERO), R.id.text_yes);
        // A second exchange, for the other cell, is refused with a toast, and its dialog stays
        // open.
        grid.getChildAt(1).findViewById(R.id.ItemText).performClick();
        Activity dialog = click(host.run(Duration.ZERO), R.id.text_yes);
        assertEquals("卡券已经替换！", ShadowToast.getTextOfLatestToast());
        assertEquals(ExchangeDialogActivity.class, dialog.getClass());
        Activity pack = list(3);
        assertEquals(List.of("蛋糕8折券"), names(pack));
        // Once a ticket has been exchanged, the pack's exchange button only shows a toast.
        click(pack, R.id.text_exchang);
        assertEquals("已经换过了！", ShadowToast.getTextOfLatestToast());
    }
}
