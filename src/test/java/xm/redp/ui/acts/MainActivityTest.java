/*
 * Drives the app through Robolectric the way its launcher starts it, with every backend URL sent
 * to a MockWebServer through the "server" system property that OkHttpUtils reads. setUp serves
 * success replies for the three startup paths, saves token t1, grants location and caches a GPS
 * fix at 30.5, 114.3 before launching MainActivity. The dispatcher logs each request into asked
 * and answers from replies by path, so a test changes the backend by putting a new body there.
 * Replies come back on worker threads and are delivered on the main looper, so tests wait with
 * waitFor and settle, which sleep and drain that looper.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.maidian.qudq.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xm.redp.ui.fragment.NodeFragment;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.fragment.WaKuangFragment;
import xm.redp.ui.netbean.firstpage.ReFMapPage_lord;
import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.ErrEvent;

/**
 * The app as its launcher starts it, against MockWebServer and a location fix at 30.5, 114.3.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Two packets near the fix: 7 is a user's (is_sys 0) and 8 the system's (is_sys 1). openPacket
     * taps 8, and the colour check keys on is_sys.
     */
    static final String PACKETS = "{\"code\":1,\"data\":{\"list\":["
            + "{\"id\":7,\"lat\":30.501,\"lng\":114.301,\"is_sys\":0,\"name\":\"小王\",\"headimg\":\"\"},"
            + "{\"id\":8,\"lat\":30.502,\"lng\":114.302,\"is_sys\":1,\"name\":\"系统\",\"headimg\":\"\"}]}}";
    /**
     * Reply template for /api/index/info with %d as the code: String.format(INFO, 1) is the
     * success served in setUp and 0 the failure case. Radius 500 shows as "500米".
     */
    static final String INFO = "{\"code\":%d,\"data\":{\"hasLaird\":1,\"cityCode\":420100,\"radius\":500,"
            + "\"lairdArea\":\"武汉市\",\"lairdName\":\"城主甲\",\"headimage\":\"\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own.
     */
    private final MockWebServer server = new MockWebServer();
    /** Reply bodies by path; a path without one gets 404. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** "path?query token form" of each request, in order. */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * The cached fix of setUp; one test delivers it later through simulateLocation instead.
     */
    private final Location fix = new Location(LocationManager.GPS_PROVIDER);
    /**
     * Reassigned when a test relaunches MainActivity, so tearDown destroys whichever one is
     * current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String form = request.getBody().readUtf8();
                // A missing token header is logged as the text null, e.g. "/api/login/wechat null
                // code=...&imei=a1b2".
                asked.add(request.getPath() + " " + request.getHeader("token") + (form.isEmpty() ? "" : " " + form));
                // The query is cut before the lookup, so "/api/index/info?lng=114.3&lat=30.5" is
                // answered from "/api/index/info".
                String body = replies.get(request.getPath().split("\\?")[0]);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Must be set before the activity starts, because setup already sends the first requests.
        System.setProperty("server", "http://127.0.0.1:" + server.getPort());
        replies.put("/api/index/info", String.format(INFO, 1));
        replies.put("/api/index/redbaglist", PACKETS);
        replies.put("/api/blocknode/info", "{\"code\":1,\"data\":{\"rule\":\"规则一\"}}");
        // Saved before launch so every request carries token t1, which the entries in asked show.
        SpUtil.savaToken(app, "t1");
        // Granted up front so askLocation skips the permission request and posts the cached fix
        // during setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Launching from the launcher intent also checks that the manifest names MainActivity as
        // the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, postCreate and resume, so the fix is posted before the first
        // line of the test runs.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Destroying unregisters MainActivity from the process-wide default EventBus and removes
        // its location updates.
        controller.pause().stop().destroy();
        server.shutdown();
        System.clearProperty("server");
        // EventBus's main-thread poster sends one message at a time: it must run before the next test.
        settle();
    }

    /**
     * Polls up to 500 times, each a 10 ms sleep and a main looper drain, so for about 5 s, then
     * asserts the condition with what as the failure message. The drain is what runs EventBus's
     * main-thread deliveries.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Runs the action, then lets the reply to path, one that changes nothing, land. */
    private void waitForReply(String path, Runnable action) throws InterruptedException {
        // Counted before the action, so an older request for the same path can't end the wait.
        int before = count(path);
        action.run();
        waitFor(path, () -> count(path) > before);
        // A logged request doesn't mean its reply has been handled yet, so settle gives it time
        // before the caller asserts that nothing changed.
        settle();
    }

    /**
     * A fixed 30 rounds of a 10 ms sleep and a looper drain, about 300 ms, for waits that have no
     * condition to poll, such as proving that nothing happened.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matches by prefix, so a bare path also counts the requests that carry a query or a token.
     */
    private int count(String path) {
        int n = 0;
        for (String request : asked) {
            n += request.startsWith(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * Finds the added fragment of that class; an AssertionError named after the class means it
     * isn't there.
     */
    private <T extends Fragment> T screen(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private <T> T state(String field) {
        try {
            Field f = PickRedPacgFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(screen(PickRedPacgFragment.class));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The map screen's live marker-to-packet map, held in field repMakerListHash.
     */
    private Map<Marker, xm.redp.ui.netbean.rplist.List> markers() {
        return state("repMakerListHash");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent of the next activity started, or null if the click started none.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsTheThreeScreensAndTheFix() throws Exception {
        assertFalse(screen(PickRedPacgFragment.class).isHidden());
        assertTrue(screen(NodeFragment.class).isHidden());
        assertTrue(screen(WaKuangFragment.class).isHidden());
        main.findViewById(R.id.tab_node).performClick();
        // showTab commits asynchronously, so the looper is drained before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(PickRedPacgFragment.class).isHidden());
        assertFalse(screen(NodeFragment.class).isHidden());
        // The phone marker sits exactly at the cached fix, which reached the map screen as a
        // BLatlng event.
        Marker phone = state("phonemarker");
        assertEquals(30.5, phone.getPosition().latitude, 1e-9);
        assertEquals(114.3, phone.getPosition().longitude, 1e-9);
    }

    @Test
    public void fixFetchesCityMasterAndPacketsAndIsSaved() throws Exception {
        // The fix makes both requests, with lng and lat in the query and token t1.
        waitFor("info", () -> asked.contains("/api/index/info?lng=114.3&lat=30.5 t1"));
        waitFor("list", () -> asked.contains("/api/index/redbaglist?lng=114.3&lat=30.5 t1"));
        // SpUtil stores doubles as text, so 30.5 reads back as the string "30.5".
        assertEquals("30.5", app.getSharedPreferences(SpUtil.NAME, Context.MODE_PRIVATE).getString("lat", null));
        assertEquals("114.3", app.getSharedPreferences(SpUtil.NAME, Context.MODE_PRIVATE).getString("lng", null));
    }

    @Test
    public void cityMasterShownOrLoginAskedOrLocationAskedAgain() throws Exception {
        // Code 1: name, area and radius fill the views, and the map circle gets radius 500.
        waitFor("city master", () -> text(R.id.tv_city_master_name).equals("城主甲"));
        assertEquals("武汉市", text(R.id.tv_city_master_location));
        assertEquals("500米", text(R.id.tv_share_radius));
        assertEquals(500, ((Circle) state("circle")).getRadius(), 0);

        // Code 0: the refresh shows the failure toast, and the test waits for at least two more
        // info requests, the refresh's own and the next one after the location is asked for again.
        replies.put("/api/index/info", String.format(INFO, 0));
        int before = count("/api/index/info");
        EventBus.getDefault().post(new ReFMapPage_lord());
        waitFor("asked again", () -> count("/api/index/info") >= before + 2);
        assertEquals("获取矿主失败", ShadowToast.getTextOfLatestToast());

        // Code 9: once served, the screen clears the saved token, finishes MainActivity and starts
        // WxLoginActivity.
        replies.put("/api/index/info", "{\"code\":9}");
        waitFor("closed", () -> main.isFinishing());
        assertEquals("", SpUtil.getToken(app));
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packetListReplacesMarkersOnlyWhenNotEmpty() throws Exception {
        waitFor("two markers", () -> markers().size() == 2);
        for (Map.Entry<Marker, xm.redp.ui.netbean.rplist.List> marker : markers().entrySet()) {
            // The icon pixel at (24, 24) tells the kinds apart: 0xFFE53935 for is_sys 1 and
            // 0xFFF5C218 for is_sys 0.
            int color = marker.getKey().getOptions().getIcon().getBitmap().getPixel(24, 24);
            assertEquals(marker.getValue().getIs_sys() == 1 ? 0xFFE53935 : 0xFFF5C218, color);
            assertEquals(marker.getValue().getLat(), marker.getKey().getPosition().latitude, 1e-9);
        }
        // Copied because markers() is the live map, which the screen may change.
        Map<Marker, xm.redp.ui.netbean.rplist.List> two = new java.util.HashMap<>(markers());

        // An empty list must leave both markers as they were; waitForReply lets that reply land
        // before the comparison.
        replies.put("/api/index/redbaglist", "{\"code\":1,\"data\":{\"list\":[]}}");
        waitForReply("/api/index/redbaglist", () -> EventBus.getDefault().post(new ReFMapPage_rps()));
        assertEquals(two, markers());

        // Only packet 9 is left: id 7 is renamed and the entry for 8 cut off, so a non-empty list
        // replaces every marker and leaves one.
        replies.put("/api/index/redbaglist", PACKETS.replace("{\"id\":7", "{\"id\":9").replaceFirst(",\\{\"id\":8.*\\]", "]"));
        EventBus.getDefault().post(new ReFMapPage_rps());
        waitFor("replaced", () -> markers().size() == 1 && markers().values().iterator().next().getId() == 9);
    }

    /** Taps packet 8's marker; returns its dialog. */
    private Dialog openPacket() throws InterruptedException {
        waitFor("two markers", () -> markers().size() == 2);
        for (Map.Entry<Marker, xm.redp.ui.netbean.rplist.List> marker : markers().entrySet()) {
            if (marker.getValue().getId() == 8) {
                // A packet marker's click must be handled, returning true, and must open a dialog.
                assertTrue(screen(PickRedPacgFragment.class).onMarkerClick(marker.getKey()));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The text a claim or share screen shows when opened with the intent. */
    private String shown(Class<? extends android.app.Activity> screen, Intent intent) throws InterruptedException {
        ActivityController<? extends android.app.Activity> opened = Robolectric.buildActivity(screen, intent).setup();
        try {
            // A claim fills the text only when its reply arrives, while YaoqingActivity sets it in
            // onCreate.
            if (screen == HongBaoInfoActivity.class) {
                waitFor("claim outcome", () -> ((TextView) opened.get().findViewById(R.id.tv_text)).length() > 0);
            }
            return ((TextView) opened.get().findViewById(R.id.tv_text)).getText().toString();
        } finally {
            // Destroyed even on failure, so a claim screen's EventBus registration ends with the
            // call.
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void tappingAPacketShowsItsDialog() throws Exception {
        Dialog dialog = openPacket();
        // The phone marker isn't a packet, so onMarkerClick returns false for it.
        assertFalse(screen(PickRedPacgFragment.class).onMarkerClick(state("phonemarker")));
        assertEquals("系统", ((TextView) dialog.findViewById(R.id.tv_hongbao_name)).getText().toString());
        assertEquals("这是一个系统红包，快打开看看", ((TextView) dialog.findViewById(R.id.tv_hongbao_action)).getText().toString());
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HongBaoInfoActivity.class.getName(), open.getComponent().getClassName());
        // The id travels as a long extra, since HongBaoInfoActivity reads it with getLongExtra.
        assertEquals(8L, open.getExtras().get("hongbaoid"));
        dialog.findViewById(R.id.iv_hongbao_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshesBeforeTheFirstFixWaitForIt() throws Exception {
        // The setUp activity is destroyed first so only the new one receives events.
        controller.pause().stop().destroy();
        settle();
        LocationManager locations = app.getSystemService(LocationManager.class);
        // With no cached fix, askLocation falls back to requestSingleUpdate and nothing is posted
        // yet.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread so the test can assert there were none; the
        // old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            int lists = count("/api/index/redbaglist");
            // Both refreshes arrive before the first fix and must not crash anything.
            EventBus.getDefault().post(new ReFMapPage_lord());
            EventBus.getDefault().post(new ReFMapPage_rps());
            settle();
            assertEquals(Collections.emptyList(), crashes);
            // Answers the pending single update; the fix it brings must lead to a packet list
            // request.
            shadowOf(locations).simulateLocation(fix);
            waitFor("list at the fix", () -> count("/api/index/redbaglist") > lists);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void screensWorkAgainWhenTheirViewsAreBuiltAgain() throws Exception {
        waitFor("rule", () -> text(R.id.tv_rule_content).equals("规则一"));
        replies.put("/api/blocknode/info", "{\"code\":1,\"data\":{\"rule\":\"规则二\"}}");
        // Detaching and attaching each screen destroys and rebuilds its view, which must register
        // and fetch again.
        for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
            main.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        }
        waitFor("rule again", () -> text(R.id.tv_rule_content).equals("规则二"));
        // aMap must be the rebuilt MapView's map, not the one from the destroyed view.
        assertEquals(((MapView) main.findViewById(R.id.amapview)).getMap(), state("aMap"));
    }

    @Test
    public void refreshToastsAndCityMasterIsFetchedAgain() throws Exception {
        // The fix at setup makes the first info request; the refresh button makes the second, and
        // a ReFMapPage_lord event the third.
        waitFor("info", () -> count("/api/index/info") == 1);
        main.findViewById(R.id.iv_refresh_data).performClick();
        assertEquals("稍等几秒", ShadowToast.getTextOfLatestToast());
        waitFor("info at the refresh", () -> count("/api/index/info") == 2);
        EventBus.getDefault().post(new ReFMapPage_lord());
        waitFor("info again", () -> count("/api/index/info") == 3);
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        waitFor("radius", () -> text(R.id.tv_share_radius).equals("500米"));
        // Each row pairs a button with the screen it must open. The radius has to have arrived
        // first, so that the two share buttons can pass it.
        Object[][] table = {
                {R.id.rlt_city_master, LordInfoActivity.class}, {R.id.rlt_city_master_lucky, CityMasterLuckyActivity.class},
                {R.id.l_share_marker, YaoqingActivity.class}, {R.id.iv_myhongbao, MyHongBaoActivity.class},
                {R.id.iv_hongbao_mark, FaHongBaoActivity.class}, {R.id.iv_invitaion_top, Top_invActivity.class},
                {R.id.text_huodong, HuoDongActivity.class}, {R.id.iv_share, YaoqingActivity.class},
                {R.id.tv_my_city, MyLoardActivity.class}, {R.id.tv_trade_hall, LordJiaoYIDaTingActivity.class},
                {R.id.tv_city_master_top, PaiHangBangActivity.class}, {R.id.tv_to_be_city_master, YaoqingActivity.class},
        };
        for (Object[] row : table) {
            Intent open = click((Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), open.getComponent().getClassName());
            Object rds = open.getExtras() == null ? null : open.getExtras().get("rds");
            boolean share = (Integer) row[0] == R.id.l_share_marker || (Integer) row[0] == R.id.iv_share;
            // Only l_share_marker and iv_share pass rds, as the long 500; the button's resource
            // name labels a failure.
            assertEquals(main.getResources().getResourceEntryName((Integer) row[0]), share ? (Object) 500L : null, rds);
        }
    }

    @Test
    public void nodeRuleShownOnlyForCodeOne() throws Exception {
        waitFor("rule", () -> text(R.id.tv_rule_content).equals("规则一"));
        // A code 0 reply with a new rule must not replace the rule already shown.
        replies.put("/api/blocknode/info", "{\"code\":0,\"data\":{\"rule\":\"规则二\"}}");
        // Restarting runs the screens' start again, which asks for the rule again; waitForReply
        // waits for that request and its reply.
        waitForReply("/api/blocknode/info", () -> controller.pause().stop().restart().start().resume());
        assertEquals("规则一", text(R.id.tv_rule_content));
    }

    @Test
    public void miningButtonAndErrorsToast() throws Exception {
        main.findViewById(R.id.minbutton).performClick();
        assertEquals("暂未对普通用户开放，我们会尽快开放", ShadowToast.getTextOfLatestToast());
        // Posted from the main thread, so EventBus calls onErr at once and the toast is already
        // there for the next line.
        EventBus.getDefault().post(new ErrEvent("网络错误"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimClosesTheDialogAndReloadsTheListOnlyOnCodeOne() throws Exception {
        Dialog dialog = openPacket();
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        Intent claim = shadowOf(main).getNextStartedActivity();
        // Code 0 shows msg and leaves the packet dialog open.
        replies.put("/api/redbag/rob", "{\"code\":0,\"msg\":\"已被领完\"}");
        assertEquals("已被领完", shown(HongBaoInfoActivity.class, claim));
        assertTrue(dialog.isShowing());

        // Code 1 shows msg, closes the dialog through CloseHB and makes the map reload its list.
        replies.put("/api/redbag/rob", "{\"code\":1,\"msg\":\"领取成功\"}");
        int lists = count("/api/index/redbaglist");
        assertEquals("领取成功", shown(HongBaoInfoActivity.class, claim));
        assertFalse(dialog.isShowing());
        // Two claims, each sending id 8 in the query with token t1.
        assertEquals(2, count("/api/redbag/rob?id=8 t1"));
        waitFor("list again", () -> count("/api/index/redbaglist") > lists);
    }

    @Test
    public void shareScreenShowsTheRadiusItIsGiven() throws Exception {
        waitFor("radius", () -> text(R.id.tv_share_radius).equals("500米"));
        assertEquals("500米", shown(YaoqingActivity.class, click(R.id.iv_share)));
        // tv_to_be_city_master passes no rds, so the text stays empty.
        assertEquals("", shown(YaoqingActivity.class, click(R.id.tv_to_be_city_master)));
    }

    @Test
    public void eventScreenLoadsTheEventPage() {
        // click returns the intent that opens HuoDongActivity; its WebView must have loaded
        // BlockUtil.huodong.
        ActivityController<HuoDongActivity> page = Robolectric.buildActivity(HuoDongActivity.class, click(R.id.text_huodong)).setup();
        assertEquals(BlockUtil.huodong, shadowOf((WebView) page.get().findViewById(R.id.web_huodong)).getLastLoadedUrl());
        page.pause().stop().destroy();
    }

    @Test
    public void loginSavesTheTokenOnlyOnCodeOne() throws Exception {
        // A fixed ANDROID_ID makes the form's imei known, and the token is cleared so the test can
        // see that code 0 leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        SpUtil.savaToken(app, "");
        replies.put("/api/login/wechat", "{\"code\":0,\"msg\":\"登录失败\"}");
        ActivityController<WxLoginActivity> login = Robolectric.buildActivity(WxLoginActivity.class).setup();
        login.get().findViewById(R.id.btn_wx_login).performClick();
        waitFor("refused", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SpUtil.getToken(app));
        assertFalse(login.get().isFinishing());
        // The login request has no token header, logged as null, and a form with the stub's code
        // (wx- followed by hex digits and dashes) and imei a1b2.
        assertTrue(asked.get(asked.size() - 1).matches("/api/login/wechat null code=wx-[-0-9a-f]+&imei=a1b2"));

        replies.put("/api/login/wechat", "{\"code\":1,\"data\":{\"token\":\"t2\"}}");
        login.get().findViewById(R.id.btn_wx_login).performClick();
        // Code 1 saves t2, then starts MainActivity and finishes the login screen.
        waitFor("token", () -> SpUtil.getToken(app).equals("t2"));
        assertEquals(MainActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
    }
}
