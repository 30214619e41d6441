/*
 * Robolectric tests that open each screen, let its network requests run, and check views, toasts,
 * started intents, stored preferences and a request log file. Each test gets a random ANDROID_ID,
 * so log lines can be told apart by device. Replies arrive on Volley threads and are posted to the
 * main looper, which Robolectric runs only when told. waitUntil therefore both advances the looper
 * and sleeps in real time. Some tests call getSuccessResponce directly to inject a reply without
 * the network.
 */
package com.evvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.Interface.JsonResponce;
import com.evvitix.Utils.CommonUtility;
import com.evvitix.Utils.Constant;
import com.evvitix.Utils.StackTransformer;
import com.evvitix.ApiCalling.VollyApiActivity;
import com.evvitix.activity.CategoryListActivity;
import com.evvitix.activity.FrontDetailsActivity;
import com.evvitix.activity.HomeActivity;
import com.evvitix.activity.NotificationActivity;
import com.evvitix.activity.VideoListActivity;
import com.evvitix.activity.YouTubePlayer;
import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job run from its screen, through the stand-in server that stubs/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit creates a new instance for each test, so each test has its own id and counts only its
     * own lines in the shared log.
     */
    private final String deviceId = "device-" + UUID.randomUUID();

    @Before
    public void setUp() {
        // The screens send this as unique_id, and the log checks below look for this exact value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** The request queue outlives a test: a late reply must not reach the next test's looper. */
    @After
    public void tearDown() {
        // An always-true filter drops every pending request, thumbnail downloads included, because
        // the queue is one static shared by all tests.
        VollyApiActivity.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
    }

    /** Runs the main looper until the condition holds; replies come from other threads. */
    private static void waitUntil(BooleanSupplier condition) {
        // Allows 15 seconds of wall time; the assert in the loop fails the test with "timed out"
        // once that has passed.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the paused looper's clock 20 ms ahead and runs what is due, so delayed
            // posts also fire; parkNanos then gives Volley's threads 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(20_000_000);
        }
    }

    /** Runs the main looper for a second, time enough for a reply that should not come. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition depends only on time, so the looper keeps running throughout and the
        // 15-second limit is never reached.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Constant.isNetworkAvailable report offline. Only that check
        // changes: requests sent directly still go out.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolls on every try because RecyclerView creates holders only for laid-out rows; the
        // lookup stays null until the looper has laid out the scroll.
        waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the lambda cannot return the holder; after recycling, it may
        // differ from an earlier call's holder.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so requests made during
        // startup are already queued when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check starts in
        // order, and null means nothing more was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    // Home

    @Test
    public void homeOfflineShowsNoInternetAndNoDataFromTheServer() throws Exception {
        // Must come before open, because the screen checks the network while starting.
        goOffline();
        HomeActivity home = open(HomeActivity.class, null);
        assertEquals("Internet is not connected", text(home, R.id.error_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_layout).getVisibility());
        // No category has come: a card opens nothing.
        home.findViewById(R.id.categories_2_card).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Request id 1 selects the category branch of the callback; a status "0" reply is the
        // empty case.
        home.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"0\",\"msg\":\"No category found.\"}}"), 1);
        assertEquals("No category found.", ShadowToast.getTextOfLatestToast());
        assertEquals("NO DATA FOUND", text(home, R.id.error_tv));
        assertEquals(View.GONE, home.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void homeLeavesTheCardOfAnImageThatFailsEmpty() throws Exception {
        goOffline();
        HomeActivity home = open(HomeActivity.class, null);
        // Only this injected reply fills the cards, but its image downloads still go out. The
        // second entry's image is expected to fail, so its card must stay empty.
        home.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"1\",\"category_list\":[{\"title\":\"Latest videos\",\"image\":\"latest.png\"},"
                + "{\"title\":\"Keynotes\",\"image\":\"none.png\"},{\"title\":\"Workshops\",\"image\":\"workshops.png\"}]}}"), 1);
        // Waiting on the third card shows that the downloads after the second have finished, so
        // the empty second card is its final state.
        waitUntil(() -> ((ImageView) home.findViewById(R.id.categories_3_img)).getDrawable() != null);
        assertNotNull(((ImageView) home.findViewById(R.id.categories_1_img)).getDrawable());
        assertNull(((ImageView) home.findViewById(R.id.categories_2_img)).getDrawable());
    }

    @Test
    public void homeLoadsSixCategoriesAndTheirImages() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        int[] labels = {R.id.categories_1_tv, R.id.categories_2_tv, R.id.categories_3_tv, R.id.categories_4_tv, R.id.categories_5_tv, R.id.categories_6_tv};
        int[] images = {R.id.categories_1_img, R.id.categories_2_img, R.id.categories_3_img, R.id.categories_4_img, R.id.categories_5_img, R.id.categories_6_img};
        // Waiting on the sixth image only signals that the reply has been bound. The images
        // download in parallel, so each one is still checked below.
        waitUntil(() -> ((ImageView) home.findViewById(images[5])).getDrawable() != null);
        String[] titles = {"Latest videos", "Keynotes", "Workshops", "Interviews", "Leadership", "Motivation"};
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], text(home, labels[i]));
            assertNotNull(((ImageView) home.findViewById(images[i])).getDrawable());
        }
        assertEquals(View.GONE, home.findViewById(R.id.error_tv).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void homeRegistersTheDeviceOnce() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // The screen stores this flag after it registers; then the log must show one add_device
        // line with the device id and the Firebase token.
        waitUntil(() -> CommonUtility.getGlobalString(home, "is_device_id_updated_to_server").equals("true"));
        String sent = "add_device unique_id=" + deviceId + " device_type=android device_id=" + FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> serverLog().contains(sent));

        // a later category reply: the stored flag stops a second registration
        home.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"1\",\"category_list\":[{\"title\":\"Keynotes\",\"mobile_title\":\"PLkeynotes\"}]}}"), 1);
        // A fixed pause gives any second registration time to reach the log before the count.
        Thread.sleep(500);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the matches
        // even when the id ends the log; two matches give three pieces.
        assertEquals(1, serverLog().split(deviceId, -1).length - 1);
    }

    private static String serverLog() {
        try {
            // The path is relative to the test's working directory, and the file is read in full
            // on every call so new lines are seen. Any read failure fails the test.
            return new String(Files.readAllBytes(Paths.get("stubs/server.log")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeOpensTheScreensOfItsCardsBellAndMenu() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // Waits for the last card's label so all six categories are bound before any click.
        waitUntil(() -> text(home, R.id.categories_6_tv).equals("Motivation"));
        home.findViewById(R.id.categories_2_card).performClick();
        assertOpened(home, VideoListActivity.class);
        // The card writes title and mobile_title into Constant, the same pair
        // CategoryListListAdapter writes.
        assertEquals("PLkeynotes", Constant.url);
        assertEquals("Keynotes", Constant.titleName);
        home.findViewById(R.id.more_card).performClick();
        assertOpened(home, CategoryListActivity.class);
        home.findViewById(R.id.notification_img).performClick();
        assertOpened(home, NotificationActivity.class);

        // Menu row i must open urls[i], so this array must stay in the same order as the menu.
        String[] urls = {home.WEBSITE_URL, home.FACEBOOK_URL, home.LINKEDIN_URL, home.INSTAGRAM_URL, home.TWITTER_URL};
        for (int i = 0; i < urls.length; i++) {
            home.findViewById(R.id.more_option_img).performClick();
            // Runs the posted work that shows the popup, so getLatestPopupWindow finds it.
            shadowOf(Looper.getMainLooper()).idle();
            // The menu is reopened on every pass, so the latest popup is always this pass's.
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // A null view and an id of 0 are enough to fire the list's item listener for position
            // i.
            menu.performItemClick(null, i, 0);
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    // Category list

    @Test
    public void categoryListShowsEveryCategoryWithItsImageAndOpensIt() throws Exception {
        CategoryListActivity screen = open(CategoryListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Eight rows means the reply is bound; the last row is brought into view before its image
        // is checked.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        RecyclerView.ViewHolder last = row(list, 7);
        // The row is found again on each check because the list may rebind it when bitmaps arrive.
        waitUntil(() -> ((ImageView) row(list, 7).itemView.findViewById(R.id.category_img)).getDrawable() != null);
        assertEquals("Events", ((TextView) last.itemView.findViewById(R.id.category_tv)).getText().toString());
        for (int i = 0; i < 8; i++) {
            assertNotNull(((ImageView) row(list, i).itemView.findViewById(R.id.category_img)).getDrawable());
        }
        // Row 2 is Workshops, whose title field holds the playlist id PLworkshops.
        row(list, 2).itemView.performClick();
        assertOpened(screen, VideoListActivity.class);
        assertEquals("PLworkshops", Constant.url);
        assertEquals("Workshops", Constant.titleName);
    }

    // Video list

    private static VideoListActivity openVideoList(String url, String title) {
        // The screen reads these statics while it starts, so they must be set before open.
        Constant.url = url;
        Constant.titleName = title;
        return open(VideoListActivity.class, null);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void videoListShowsTheChannelsNewestAndLoadsTheNextPage() throws Exception {
        // The value "Latest videos" takes the channel's newest videos instead of a playlist.
        VideoListActivity screen = openVideoList("Latest videos", "Latest videos");
        assertEquals("Latest videos", text(screen, R.id.title_tv));
        RecyclerView list = screen.findViewById(R.id.recylerview);
        // 10 equals Constant.lazyLoadingLimit, one full first page.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Opening keynote 2026", rowText(list, 0, R.id.title_tv));
        assertEquals("Nov 28, 2026", rowText(list, 0, R.id.date_tv));
        // Bringing the last row within VISIBLE_THRESHOLD of the end asks for page 2, which adds
        // two rows and gives 12.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Highlights of the spring tour", rowText(list, 11, R.id.title_tv));

        row(list, 0).itemView.performClick();
        // The player's intent carries the row's videoId as its extra.
        assertEquals("vKeynote01", shadowOf(screen).getNextStartedActivity().getStringExtra("videoId"));
    }

    @Test
    public void videoListAsksForNothingAfterAFullLastPage() throws Exception {
        VideoListActivity screen = openVideoList("PLseason", "Season");
        RecyclerView list = screen.findViewById(R.id.recylerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Bringing row 9 into view would trigger another page. settle gives any reply time to
        // arrive, and a count still at 10 shows that no rows were added.
        row(list, 9);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void videoListShowsAPlaylistAndOpensItsVideos() throws Exception {
        VideoListActivity screen = openVideoList("PLkeynotes", "Keynotes");
        RecyclerView list = screen.findViewById(R.id.recylerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Closing keynote 2026", rowText(list, 1, R.id.title_tv));
        // row 1 is already laid out after rowText, so a direct lookup is enough while its
        // thumbnail arrives.
        waitUntil(() -> ((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail_img)).getDrawable() != null);

        row(list, 1).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("vKeynote02", player.getStringExtra("videoId"));

        // Row 2 is a private video, so the screen shows a toast instead of starting the player.
        row(list, 2).itemView.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("This is Private Video.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoListOfAnUnknownPlaylistShowsTheLimitMessage() throws Exception {
        VideoListActivity screen = openVideoList("PLunknown", "Unknown");
        // Waiting on the text covers the reply's arrival; the list is then hidden so only the
        // message shows.
        waitUntil(() -> text(screen, R.id.error_tv).equals("Youtube limit has exceeded."));
        assertEquals(View.GONE, screen.findViewById(R.id.recylerview).getVisibility());
    }

    @Test
    public void everySeventhVideoListAsksForAnInterstitial() throws Exception {
        // A stored count of 6 makes this opening the seventh, which should reset the count to "0"
        // and request a full-screen ad.
        CommonUtility.setGlobalString(RuntimeEnvironment.getApplication(), Constant.Click_Count, "6");
        openVideoList("PLpodcasts", "Podcasts");
        // The screen logs this line when the full-screen ad fails to load; seeing it proves an ad
        // was requested.
        waitUntil(() -> ShadowLog.getLogsForTag("app_debug").stream().anyMatch(log -> log.msg.equals("onAdFailedToLoad Fullscreen : 3")));
        assertEquals("0", CommonUtility.getGlobalString(RuntimeEnvironment.getApplication(), Constant.Click_Count));
    }

    // Notifications

    @Test
    public void notificationsListNewestFirstAndLoadPageTwo() throws Exception {
        NotificationActivity screen = open(NotificationActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.notification_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("New keynote online", rowText(list, 0, R.id.title_tv));
        assertEquals("Dec 14, 2026", rowText(list, 0, R.id.date_tv));
        // Brings the last row near the end, which asks for page 2.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Runs the layout left pending after the adapter change, so the position check sees the
        // final state.
        shadowOf(Looper.getMainLooper()).idle();
        // the list stays where it was scrolled to
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertEquals("Dec 03, 2026", rowText(list, 11, R.id.date_tv));
        // page two was short: it was the last
        settle();
        // settle gave any page-3 request time to reach the log, so its absence shows that paging
        // stopped after the short page.
        assertTrue(serverLog().contains("notification_list unique_id=" + deviceId + " page=2"));
        assertFalse(serverLog().contains("notification_list unique_id=" + deviceId + " page=3"));
    }

    @Test
    public void notificationsOfASuccessWithoutAListShowTheEmptyMessage() throws Exception {
        goOffline();
        NotificationActivity screen = open(NotificationActivity.class, null);
        assertEquals("Internet is not connected", text(screen, R.id.error_tv));
        // Request id 4 selects the notification branch; a status "1" reply without a list gives
        // the empty message.
        screen.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"1\",\"msg\":\"Notification list.\"}}"), 4);
        assertEquals("Notification list is empty", text(screen, R.id.error_tv));
    }

    @Test
    public void notificationTapsOpenOnlyYoutubeLinks() throws Exception {
        NotificationActivity screen = open(NotificationActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.notification_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        row(list, 0).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("vKeynote01", player.getStringExtra("videoId"));
        // a link to another site, then an empty link
        row(list, 5).itemView.performClick();
        row(list, 6).itemView.performClick();
        // A single null after both taps shows that neither tap started anything, because the first
        // start would have been returned here.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notificationLinkFormsGiveTheVideoId() {
        NotificationActivity screen = open(NotificationActivity.class, null);
        // Covers short links with a query, mobile watch links, embed and /v/ paths, v= after
        // another parameter, and a fragment; an address off YouTube must give null.
        String[][] links = {
                {"https://youtu.be/vLead01?t=12", "vLead01"},
                {"http://m.youtube.com/watch?v=vWorkshop1&t=30", "vWorkshop1"},
                {"https://www.youtube.com/embed/vWorkshop2", "vWorkshop2"},
                {"https://www.youtube.com/v/vInterview1", "vInterview1"},
                {"https://www.youtube.com/watch?feature=youtu.be&v=vInterview2", "vInterview2"},
                {"https://www.youtube.com/watch?v=vLead02#top", "vLead02"},
                {"http://www.speaker-home.example/tour", null}};
        for (String[] link : links) {
            assertEquals(link[1], screen.getVideoIdFromYoutubeUrl(link[0]));
        }
    }

    @Test
    public void notificationBackGoesHomeOnlyWhenOpenedFromANotification() {
        // A "comeFrom" extra equal to "notification" marks an opening from a push notification.
        NotificationActivity fromPush = open(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("comeFrom", "notification"));
        fromPush.onBackPressed();
        Intent home = shadowOf(fromPush).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK starts home as the only activity of a fresh task, so back from
        // home leaves the app.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(fromPush.isFinishing());

        NotificationActivity fromHome = open(NotificationActivity.class, null);
        // Without the extra, back only finishes and returns to whatever screen is below.
        fromHome.onBackPressed();
        assertNull(shadowOf(fromHome).getNextStartedActivity());
        assertTrue(fromHome.isFinishing());
    }

    // Other screens and parts

    @Test
    public void youTubePlayerLoadsTheEmbedPage() {
        YouTubePlayer player = open(YouTubePlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), YouTubePlayer.class).putExtra("videoId", "vKeynote01"));
        WebView webView = player.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric records the address instead of loading it, so only the built address is
        // checked.
        assertEquals("https://www.youtube.com/embed/vKeynote01", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void frontDetailsClosesOnStatusOneAndShowsOtherMessages() throws Exception {
        FrontDetailsActivity screen = open(FrontDetailsActivity.class, null);
        // Request id 2. Status 4 must show nothing, status 0 shows msg, and status 1 closes the
        // screen.
        screen.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"4\",\"msg\":\"Pending\"}}"), 2);
        // Null because status 4 shows no toast and no toast has been shown earlier in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"0\",\"msg\":\"Not found\"}}"), 2);
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.getSuccessResponce(new JSONObject("{\"data\":{\"status\":\"1\",\"msg\":\"Done\",\"details\":{}}}"), 2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stackTransformerMovesOnlyPagesOnTheRight() {
        View page = new View(RuntimeEnvironment.getApplication());
        // Gives the page a width of 200 px, the width the offsets below are based on.
        page.layout(0, 0, 200, 100);
        ViewPager.PageTransformer transformer = new StackTransformer();
        // Example: at position 0.5 the page moves by -0.5 × 200 = -100; at 0 and at negative
        // positions it stays at 0.
        transformer.transformPage(page, 0.5f);
        assertEquals(-100f, page.getTranslationX(), 0.001f);
        transformer.transformPage(page, 0f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        transformer.transformPage(page, -0.5f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
    }

    @Test
    public void repliesThatFailOrAreNotJsonGoToTheErrorCallback() throws Exception {
        List<String> errors = new ArrayList<>();
        JsonResponce callback = new JsonResponce() {
            @Override
            public void getSuccessResponce(JSONObject result, int requestId) {
                errors.add("success " + requestId);
            }

            @Override
            public void getErrorResponce(String result, int requestId) {
                errors.add("error " + requestId);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Method 0 is GET, and showProgress false avoids a dialog. The png body is not JSON, so id
        // 7 reaches the error callback from the parse.
        new VollyApiActivity(context, callback, new HashMap<>(), "http://images.example/latest.png", 7, 0, false);
        // The missing file fails at the HTTP level, so id 8 reaches the error callback through
        // Volley's error listener.
        new VollyApiActivity(context, callback, new HashMap<>(), "http://images.example/missing.png", 8, 0, false);
        // The two replies can arrive in either order, so each is checked with contains.
        waitUntil(() -> errors.size() == 2);
        assertTrue(errors.contains("error 7"));
        assertTrue(errors.contains("error 8"));
    }
}
