/*
 * Hosts the three tab screens in one container and feeds them the phone's location over EventBus.
 * onCreate wires the tab buttons and, on a fresh start only, adds all three fragments under their
 * tags; showTab later looks them up by tag to show one and hide the rest. The location is asked
 * for in onStart, on each ReFLocation event and after the permission is granted, and every fix is
 * posted as BLatlng. CloseMain finishes the activity, and ErrEvent shows its message as a toast.
 */
package xm.redp.ui.acts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.maidian.qudq.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.fragment.NodeFragment;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.fragment.WaKuangFragment;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.vm.BLatlng;
import xm.redp.ui.vm.ErrEvent;

/**
 * The launcher: the three screens as tabs, and the phone's location for the map screen.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * Tags in step with TAB_BUTTONS: button i shows the fragment added under TABS[i].
     */
    private static final String[] TABS = {"hongbao", "node", "wakuang"};
    private static final int[] TAB_BUTTONS = {R.id.tab_hongbao, R.id.tab_node, R.id.tab_wakuang};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // The listener gets a final copy of i, since the loop variable can't be captured.
            final int tab = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // Each screen registers on EventBus once per instance when its view is built, so the three
        // are added once and then only shown or hidden. After a restart the manager restores them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, PickRedPacgFragment.newInstance(), TABS[0])
                    .add(R.id.fl_main, NodeFragment.newInstance(), TABS[1])
                    .add(R.id.fl_main, WaKuangFragment.newInstance(), TABS[2])
                    .commitNow();
            // Starts on index 0, PickRedPacgFragment, with the other two hidden.
            showTab(0);
        }
    }

    /**
     * Shows the fragment at index tab, hides the other two and selects only its button, all in one
     * transaction. commit runs later on the main looper, unlike commitNow in onCreate, so
     * visibility changes after this returns.
     */
    private void showTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (i == tab) {
                transaction.show(manager.findFragmentByTag(TABS[i]));
            } else {
                transaction.hide(manager.findFragmentByTag(TABS[i]));
            }
            findViewById(TAB_BUTTONS[i]).setSelected(i == tab);
        }
        transaction.commit();
    }

    @Override
    protected void onStart() {
        // The screens build their views, and so register, in super.onStart.
        super.onStart();
        // Runs on every start, so coming back from another screen posts a fresh fix.
        askLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFLocation(ReFLocation data) {
        askLocation();
    }

    /**
     * Posts the last known fix, else waits for one; asks for the permission first when needed.
     */
    private void askLocation() {
        // Without fine location, asks for both permissions under request code 1 and stops;
        // onRequestPermissionsResult comes back here once they are granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Reads the GPS provider only: a cached fix is posted at once, otherwise one update is
        // requested and delivered to onLocationChanged on the main looper.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        } else {
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first result, which is fine location because it was asked for first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            askLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        EventBus.getDefault().post(new BLatlng(location.getLatitude(), location.getLongitude()));
    }

    // Abstract before Android 11 (minSdkVersion is 16).
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeMain(CloseMain data) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErr(ErrEvent err) {
        Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }
}
