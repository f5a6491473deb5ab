/*
 * Runs the app's launch screen under Robolectric against a local MockWebServer whose dispatcher is
 * built from a data folder, with location permission, a last known GPS fix and an ANDROID_ID
 * preset before MainActivity starts. If MainActivity finishes instead of showing a city master,
 * the login activity it started is built and its button clicked, and the MainActivity that login
 * starts is built in turn. waitFor pumps the main looper between checks, markers reads
 * PickRedPacgFragment's private repMakerListHash by reflection, and the run prints the screen's
 * texts, its markers and the dispatcher's log.
 */
package stubs.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.maidian.qudq.R;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockWebServer;
import stubs.server.StandInServer;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.netbean.rplist.List;

/**
 * The start: the app in Robolectric, its host here, against the stand-in server on a free loopback
 * port, with the data folder stubs/data (-Ddata=DIR for another) and a fix at 30.5, 114.3 (-Dlat=,
 * -Dlng=). It opens each screen the app asks for as the phone would, taps 微信登录 on the login
 * screen, and prints what the screens show. Not one of the tests: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInServer standIn = new StandInServer(new File(System.getProperty("data", "stubs/data")));
        MockWebServer web = new MockWebServer();
        web.setDispatcher(standIn);
        web.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("server", "http://127.0.0.1:" + web.getPort());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "30.5")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lng", "114.3")));
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-phone");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        final Activity first = main.get();
        waitFor(() -> first.isFinishing() || !text(first, R.id.tv_city_master_name).isEmpty());
        if (first.isFinishing()) {
            // no token yet: the map screen has opened the login screen
            ActivityController<WxLoginActivity> login = Robolectric.buildActivity(WxLoginActivity.class, started(first)).setup();
            main.pause().stop().destroy();
            login.get().findViewById(R.id.btn_wx_login).performClick();
            waitFor(() -> login.get().isFinishing());
            main = Robolectric.buildActivity(MainActivity.class, started(login.get())).setup();
            login.pause().stop().destroy();
        }
        final Activity shown = main.get();
        waitFor(() -> !text(shown, R.id.tv_city_master_name).isEmpty() && !markers(shown).isEmpty()
                && !text(shown, R.id.tv_rule_content).isEmpty());

        System.out.println("城主: " + text(shown, R.id.tv_city_master_name) + " | " + text(shown, R.id.tv_city_master_location)
                + " | 分享半径 " + text(shown, R.id.tv_share_radius));
        for (Map.Entry<Marker, List> marker : markers(shown).entrySet()) {
            System.out.println("红包 " + marker.getValue().getId() + " " + (marker.getValue().getIs_sys() == 1 ? "系统(红)" : "用户(黄)")
                    + " at " + marker.getKey().getPosition().latitude + ", " + marker.getKey().getPosition().longitude);
        }
        System.out.println("节点规则: " + text(shown, R.id.tv_rule_content));
        System.out.println("stand-in server log:");
        for (String line : standIn.log()) {
            System.out.println("  " + line);
        }
        main.pause().stop().destroy();
        web.shutdown();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The map screen's red packet markers, read from its own table. */
    @SuppressWarnings("unchecked")
    private static Map<Marker, List> markers(Activity activity) {
        for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PickRedPacgFragment) {
                try {
                    Field table = PickRedPacgFragment.class.getDeclaredField("repMakerListHash");
                    table.setAccessible(true);
                    return (Map<Marker, List>) table.get(fragment);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no map screen");
    }
}
