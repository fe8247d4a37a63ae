/*
 * Drives the song contest's screens with Robolectric and checks them against the backend. It
 * covers the entry grid and its tabs, entry details with video download and playback, likes,
 * comments and shares, and users' pages with deleting. It also covers recording over a backing
 * track, the preview and the upload. Media players are watched through ShadowMediaPlayer's create
 * listener, which each test installs before opening a screen so the shadows arrive in creation
 * order; each media source is registered with addMediaInfo before a player is given it. Screens
 * are opened by class with extras as name, value pairs. The helpers at the end read grid cells,
 * texts and the like icon, and poll until background work finishes.
 */
package com.evteto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.video.MusicListActivity;
import com.evteto.ui.activity.video.OriginalsongActivity;
import com.evteto.ui.activity.video.UserVdeioActivity;
import com.evteto.ui.activity.video.VideoActivity;
import com.evteto.ui.activity.video.VideoDetalisActivity;
import com.evteto.ui.activity.video.recording.VideoNewActivity;
import com.evteto.ui.fragment.BannerFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The singing-video contest: list, details and playback, like, comment, share, a user's videos, singing, upload. */
public class VideoJobsTest extends AppTest {
    /**
     * Intent extra keys for the entry and its song. The backend's records use the same names as
     * fields, so they also serve as lookup keys in Backend.state().
     */
    private static final String ENTRY = "cjl_zgqgh_love_song_competition_id";
    private static final String SONG = "cjl_zgqgh_love_song_id";
    /**
     * The details screen stores downloaded videos here, one file per entry id, such as 2001.mp4.
     */
    private static final File CACHE = new File("/sdcard/update");

    /** The device's storage that the contest's screens cache videos in, empty as on a fresh device. */
    @Before
    public void emptyDeviceStorage() {
        // Runs before every test, so a video left by an earlier test cannot take the place of a
        // download. mkdirs makes sure the folder exists, so listFiles has a directory to list.
        CACHE.mkdirs();
        for (File file : CACHE.listFiles()) {
            file.delete();
        }
    }

    @Test
    public void contestListShowsTheBannerAndEntriesThatTheTabsReorder() {
        logIn("13800000001", "123456");
        Activity list = open(VideoActivity.class);
        // The banner fragment sits in its container, and the own-page head is visible because a
        // user is logged in.
        assertTrue(((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container_banner) instanceof BannerFragment);
        assertEquals(View.VISIBLE, list.findViewById(R.id.image_head).getVisibility());
        // The first tab's order. The other two tabs reorder the same three entries.
        assertEquals(asList("等你回家", "春风十里", "爱的路上"), shown(list.findViewById(R.id.gview)));
        // getGlobalVisibleRect is true only if part of the tab row is on screen, and a positive
        // grid height means the grid was laid out. Together they show both are visible, not just
        // present.
        assertTrue(list.findViewById(R.id.linearLayout1).getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(list.findViewById(R.id.gview).getHeight() > 0);
        list.findViewById(R.id.linearLayout2).performClick();
        host.run(Duration.ZERO);
        assertEquals(asList("爱的路上", "等你回家", "春风十里"), shown(list.findViewById(R.id.gview)));
        list.findViewById(R.id.linearLayout3).performClick();
        host.run(Duration.ZERO);
        assertEquals(asList("春风十里", "爱的路上", "等你回家"), shown(list.findViewById(R.id.gview)));

        // After the third tab, cell 0 is 春风十里, entry 2002, which the details receive under ENTRY.
        shadowOf((GridView) list.findViewById(R.id.gview)).performItemClick(0);
        Activity details = host.run(Duration.ZERO);
        assertTrue(details instanceof VideoDetalisActivity);
        assertEquals("2002", details.getIntent().getStringExtra(ENTRY));
        assertTrue(host.texts().contains("春风十里"));
    }

    @Test
    public void aBannerTapOpensThatAdsLinkWhenAnotherAdHasNoImage() {
        List<Map<String, Object>> banners = Backend.state().list("videoBanners");
        // A copy of the first ad, with an empty image and its own link, is put at the front. The
        // differing link shows which ad the tap reaches.
        Map<String, Object> noImage = new HashMap<String, Object>(banners.get(0));
        noImage.put("turn_image", "");
        noImage.put("turn_image_url", Backend.state().url("/no-image.html"));
        banners.add(0, noImage);
        Activity list = open(VideoActivity.class);
        ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.layout_container_banner)
                .getView().findViewById(1).performClick();
        Activity ad = host.run(Duration.ZERO);
        assertTrue(ad instanceof HomeGoActivity);
        // The expected link belongs to the ad now at index 1, the original first one, not to the
        // copy without an image.
        assertEquals(banners.get(1).get("turn_image_url"), ad.getIntent().getStringExtra("url"));
    }

    @Test
    public void detailsShowTheEntryAndPlayTheVideoFetchedThroughOss() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Installed before the screen opens, so players.get(0) is the details screen's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        // Playback is offered only once the download finishes off the main thread, so waitFor
        // polls for up to 10 s.
        waitFor(() -> details.findViewById(R.id.vdeio_image_play).getVisibility() == View.VISIBLE);
        assertTrue(host.texts().containsAll(asList("阿杰", "爱的路上", "121", "8", "支持阿杰", "唱得真好听！")));
        File video = new File(CACHE, "2001.mp4");
        // The cached file must equal the backend's video byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/video/sing2001.mp4").toPath()),
                Files.readAllBytes(video.toPath()));

        // MediaInfo(215000, 0) gives a 215 s duration and no preparation delay, so 300 ms is
        // enough to see the player started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(215000, 0));
        details.findViewById(R.id.vdeio_image_play).performClick();
        host.run(Duration.ofMillis(300));
        // Playing hides the still image shown over the video.
        assertEquals(View.GONE, details.findViewById(R.id.image_vedio).getVisibility());
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void leavingTheDetailsLetsTheirPlayerGo() {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Closing with the finish button releases the player, and END is the state after release.
        open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301").findViewById(R.id.finish).performClick();
        host.run(Duration.ZERO);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void likeTurnsTheHeartRedAndCountsTheLike() {
        logIn("13800000001", "123456");
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2003", SONG, "303");
        details.findViewById(R.id.collect).performClick();
        host.run(Duration.ZERO);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.details_zan_red_button, heart(details));
        // The like count stored for entry 2003 now reads 4, and the heart shows the red drawable.
        assertEquals("4", Backend.state().find("entries", ENTRY, "2003").get("praise_num"));
    }

    @Test
    public void commentIsShownWhenTheScreenReloads() {
        logIn("13800000001", "123456");
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        ((EditText) details.findViewById(R.id.edit_comment)).setText("好听，再来一首");
        details.findViewById(R.id.text_comment_submit).performClick();
        // Submitting opens a new instance of the details, which shows the new comment among its
        // texts.
        Activity reloaded = host.run(Duration.ZERO);
        assertEquals("评论添加成功", ShadowToast.getTextOfLatestToast());
        assertNotSame(details, reloaded);
        assertTrue(host.texts().contains("好听，再来一首"));
    }

    @Test
    public void shareOpensTheBoardWithTheEntryAndShowsItsAnswer() {
        logIn("13800000001", "123456");
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        // Without this call, the share reports a cancel instead.
        ShareAction.succeedNextShare();
        details.findViewById(R.id.layoutshare).performClick();
        host.run(Duration.ZERO);
        assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSharedLinkOpensTheEntrysPageWithoutTheSharersToken() throws Exception {
        logIn("13800000001", "123456");
        open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301").findViewById(R.id.layoutshare).performClick();
        host.run(Duration.ZERO);
        String link = ShareAction.lastTargetUrl();
        // No login token of this user may appear in the shared link, whichever ones the backend
        // issued. The link must still open the entry's page, recognised by its song name.
        for (String token : Backend.state().tokens(Backend.state().user("13800000001"))) {
            assertFalse(link.contains(token));
        }
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("爱的路上"));
        }
    }

    @Test
    public void usersVideosShowTotalsAndTabsAndEditingDeletesAnEntry() {
        logIn("13800000001", "123456");
        // The head image on the contest list opens the logged-in user's own page.
        open(VideoActivity.class).findViewById(R.id.image_head).performClick();
        Activity page = host.run(Duration.ZERO);
        assertTrue(page instanceof UserVdeioActivity);
        // The user's name and two totals come from the backend, and the tabs split the user's
        // entries between them.
        assertTrue(host.texts().containsAll(asList("小鹿", "25", "30")));
        assertEquals(asList("春风十里"), shown(page.findViewById(R.id.gview)));
        page.findViewById(R.id.linearLayout2).performClick();
        host.run(Duration.ZERO);
        assertEquals(asList("爱的路上"), shown(page.findViewById(R.id.gview)));
        // Back on the first tab, whose only cell is 春风十里, text_sub switches the grid to editing so
        // each cell shows a delete control.
        page.findViewById(R.id.linearLayout1).performClick();
        page.findViewById(R.id.text_sub).performClick();
        host.run(Duration.ZERO);

        ((GridView) page.findViewById(R.id.gview)).getChildAt(0).findViewById(R.id.image_delete).performClick();
        host.run(Duration.ZERO);
        // The delete reaches the backend: the grid empties, and a freshly opened contest list no
        // longer shows 春风十里.
        assertEquals(asList(), shown(page.findViewById(R.id.gview)));
        assertEquals(asList("等你回家", "爱的路上"), shown(open(VideoActivity.class).findViewById(R.id.gview)));
    }

    @Test
    public void aUsersPageStaysOnItsTabAfterTheDetailsAndADelete() {
        logIn("13800000001", "123456");
        Activity page = open(UserVdeioActivity.class);
        page.findViewById(R.id.linearLayout3).performClick();
        host.run(Duration.ZERO);
        assertEquals(asList("等你回家"), shown(page.findViewById(R.id.gview)));
        shadowOf((GridView) page.findViewById(R.id.gview)).performItemClick(0);
        // Opening an entry and closing it returns to the same page instance, still on its third
        // tab rather than the first.
        host.run(Duration.ZERO).findViewById(R.id.finish).performClick();
        assertSame(page, host.run(Duration.ZERO));
        assertEquals(asList("等你回家"), shown(page.findViewById(R.id.gview)));

        // Deleting from the third tab removes that tab's only entry.
        page.findViewById(R.id.text_sub).performClick();
        host.run(Duration.ZERO);
        ((GridView) page.findViewById(R.id.gview)).getChildAt(0).findViewById(R.id.image_delete).performClick();
        host.run(Duration.ZERO);
        assertEquals(asList(), shown(page.findViewById(R.id.gview)));
    }

    @Test
    public void singingASongRecordsWithTheBackingTrackAndLyricsThenPreviews() {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        logIn("13800000001", "123456");
        open(VideoActivity.class).findViewById(R.id.text_sub2).performClick();
        Activity songs = host.run(Duration.ZERO);
        assertTrue(songs instanceof MusicListActivity);
        // A song row shows the song name, the singer and how many times it has been sung.
        assertTrue(host.texts().containsAll(asList("爱的路上", "林晓", "演唱次数：2")));
        shadowOf((ListView) songs.findViewById(R.id.listView1)).performItemClick(0);
        Activity original = host.run(Duration.ZERO);
        assertTrue(original instanceof OriginalsongActivity);
        original.findViewById(R.id.text_sing).performClick();
        Activity recorder = host.run(Duration.ZERO);
        assertTrue(recorder instanceof VideoNewActivity);

        // The backing track URL is read from the song record, so media info can be registered for
        // it before recording starts.
        String backingTrack = Backend.state().find("songs", SONG, "301").get("song_sound").toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backingTrack), new ShadowMediaPlayer.MediaInfo(215000, 0));
        recorder.findViewById(R.id.text_start).performClick();
        // Advancing the main looper's clock by 6 s drives the recorder's timers. By then the
        // button reads 录制中, the lyric line due at that point is shown, and the backing track is
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("录制中", text(recorder, R.id.text_start));
        assertEquals("每一步都有你", text(recorder, R.id.text_lrc));
        assertTrue(players.stream().anyMatch(player -> DataSource.toDataSource(backingTrack).equals(
                player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED));
        // 6 s plus 210 s runs past the 215 s given as the track's length. After that the preview
        // is on top, titled with the song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(210));
        Activity preview = host.run(Duration.ZERO);
        assertTrue(preview instanceof com.evteto.ui.activity.video.recording.VideoActivity);
        assertEquals("爱的路上", text(preview, R.id.text_title));
        // The preview receives the recorded file's path as an extra, and that path is registered
        // so its player can start.
        DataSource recording = DataSource.toDataSource(preview.getIntent().getStringExtra("path"));
        ShadowMediaPlayer.addMediaInfo(recording, new ShadowMediaPlayer.MediaInfo(215000, 0));
        preview.findViewById(R.id.img_start).performClick();
        assertTrue(players.stream().anyMatch(player -> recording.equals(player.getDataSource())
                && player.getState() == ShadowMediaPlayer.State.STARTED));
        // Recording again asks for confirmation. The positive button reopens the recorder and
        // finishes the preview.
        preview.findViewById(R.id.image_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(host.run(Duration.ZERO) instanceof VideoNewActivity);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void thePreviewPlaysOnAfterTheBackgroundAndLetsItsPlayerGoWithTheScreen() {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Nothing is written at this path, because the player only needs the media info registered
        // for it. Its 198 s matches the musictime extra.
        String recording = new File(Environment.getExternalStorageDirectory(), "videoTest/1700000000000.mp4").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(198000, 0));
        Activity preview = open(com.evteto.ui.activity.video.recording.VideoActivity.class, "path", recording,
                SONG, "302", "musicname", "春风十里", "musictime", "198");
        preview.findViewById(R.id.img_start).performClick();
        // Five seconds of playback pass before the surface goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The app goes to the background and comes back: Android takes the screen's surface away and gives it back.
        SurfaceView surface = preview.findViewById(R.id.surfaceView1);
        // Each registered surface callback sees a destroy and then a create, as happens when the
        // app leaves and returns.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The player is still started and has not gone back to the beginning: its position is at
        // least 5000 ms, the time played before.
        assertTrue(players.get(0).getCurrentPositionRaw() >= 5000);

        // Leaving the preview releases its player.
        preview.findViewById(R.id.finish).performClick();
        host.run(Duration.ZERO);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void uploadSendsTheRecordingAndItsFirstFrameAndEmptiesTheFolder() throws Exception {
        logIn("13800000001", "123456");
        File recording = new File(Environment.getExternalStorageDirectory(), "videoTest/1700000000000.mp4");
        recording.getParentFile().mkdirs();
        // The content is 7 bytes in UTF-8, so a video_size of 7 in the upload record shows the
        // whole file was sent.
        Files.write(recording.toPath(), "my song".getBytes(StandardCharsets.UTF_8));
        // The retriever shadow returns this 8 by 8 bitmap as the frame at time 1, which the upload
        // sends as the entry's image. Its recorded size only needs to be above 0.
        ShadowMediaMetadataRetriever.addFrame(recording.getAbsolutePath(), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Activity preview = open(com.evteto.ui.activity.video.recording.VideoActivity.class, "path",
                recording.getAbsolutePath(), SONG, "302", "musicname", "春风十里", "musictime", "198");
        preview.findViewById(R.id.text_submit).performClick();
        // The upload runs in the background, and the preview finishes when it is done.
        waitFor(preview::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // A successful upload deletes the local recording.
        assertFalse(recording.exists());
        Map<String, Object> upload = Backend.state().list("uploads").get(0);
        assertEquals("7", upload.get("video_size"));
        assertTrue(Integer.parseInt(upload.get("image_size").toString()) > 0);

        Activity page = open(UserVdeioActivity.class);
        page.findViewById(R.id.linearLayout2).performClick();
        host.run(Duration.ZERO);
        // The new entry for song 302 appears on the second tab, ahead of the earlier one.
        assertEquals(asList("春风十里", "爱的路上"), shown(page.findViewById(R.id.gview)));
    }

    @Test
    public void likingTwiceIsRefused() {
        logIn("13800000001", "123456");
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        // This user has already liked entry 2001, so the heart starts red and a second like leaves
        // the count at 8.
        assertEquals(R.drawable.details_zan_red_button, heart(details));
        details.findViewById(R.id.collect).performClick();
        host.run(Duration.ZERO);
        assertEquals("已经点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("8", Backend.state().find("entries", ENTRY, "2001").get("praise_num"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        logIn("13800000001", "123456");
        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        details.findViewById(R.id.text_comment_submit).performClick();
        host.run(Duration.ZERO);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty comment is stopped on the device, and no comment request is sent.
        assertTrue(Backend.state().requests("/cjlpub/comment.do").isEmpty());
    }

    @Test
    public void anotherUsersPageShowsTheirEntriesAndOffersNoDeleting() {
        logIn("13800000001", "123456");
        // Tapping the poster's head on the details opens that user's page.
        open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301").findViewById(R.id.image_head).performClick();
        Activity page = host.run(Duration.ZERO);
        assertTrue(page instanceof UserVdeioActivity);
        assertTrue(host.texts().contains("阿杰"));
        assertEquals(asList("等你回家", "爱的路上"), shown(page.findViewById(R.id.gview)));
        // isShown is false for both views, so another user's page has no edit switch and no
        // relative_anarchy layout.
        assertFalse(page.findViewById(R.id.text_sub).isShown());
        assertFalse(page.findViewById(R.id.relative_anarchy).isShown());
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        Activity list = open(VideoActivity.class);
        // The head is hidden when no user is logged in.
        assertEquals(View.GONE, list.findViewById(R.id.image_head).getVisibility());
        list.findViewById(R.id.text_sub2).performClick();
        assertTrue(host.run(Duration.ZERO) instanceof LoginActivity);
        assertEquals("您还未登陆，请先登录！", ShadowToast.getTextOfLatestToast());

        Activity details = open(VideoDetalisActivity.class, ENTRY, "2001", SONG, "301");
        details.findViewById(R.id.collect).performClick();
        assertTrue(host.run(Duration.ZERO) instanceof LoginActivity);
        // A like sends a logged-out user to login before any request is made.
        assertTrue(Backend.state().requests("/cjlpub/praise.do").isEmpty());
    }

    @Test
    public void singingFromAUsersPageTakesTheEntrysSong() {
        logIn("13800000001", "123456");
        Activity page = open(UserVdeioActivity.class);
        // Cell 0 on the own page's first tab is 春风十里, song 302, and the details' upload button
        // starts singing that song.
        shadowOf((GridView) page.findViewById(R.id.gview)).performItemClick(0);
        Activity details = host.run(Duration.ZERO);
        details.findViewById(R.id.relativeLayout_upload).performClick();
        Activity recorder = host.run(Duration.ZERO);
        assertTrue(recorder instanceof VideoNewActivity);
        assertEquals("春风十里", text(recorder, R.id.text_title));
        List<Map<String, Object>> lyrics = Backend.state().requests("/zgqgh/loveSongWord.do");
        // requests keeps each call in order with its parameters under params. The last lyrics
        // request must name song 302.
        assertEquals("302", ((Map<?, ?>) lyrics.get(lyrics.size() - 1).get("params")).get(SONG));
    }

    /** The song names that the grid's cells show, in order (those scrolled below the screen too). */
    private static List<String> shown(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh cell for every adapter position, so
            // cells below the screen are read too, whatever the grid has laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int heart(Activity details) {
        // Returns the resource id the heart drawable was created from, such as
        // details_zan_red_button once liked.
        return shadowOf(((ImageView) details.findViewById(R.id.image_collect)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the app run until the condition holds (background threads and the network included), 10 s at most. */
    private void waitFor(BooleanSupplier condition) {
        // Runs at most 100 rounds of 100 ms of app time and stops as soon as the condition holds.
        // The final check turns a timeout into a test failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.run(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
