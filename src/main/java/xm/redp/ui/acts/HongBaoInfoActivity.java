/*
 * Claims one red packet and shows the outcome. onCreate registers on EventBus, then a plain thread
 * passes the saved token and the id to BlockUtil.takeRedPak. onTake receives the TakeRedPak event
 * on the main thread, shows its msg and, for code 1, also posts CloseHB.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.maidian.qudq.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.CloseHB;

/**
 * Claims the red packet the map screen opened ("hongbaoid", a long) and shows the outcome.
 */
public class HongBaoInfoActivity extends AppCompatActivity {

    private TextView tv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        tv_text = findViewById(R.id.tv_text);
        EventBus.getDefault().register(this);
        // A missing extra gives 0, which is still sent as "0".
        final long id = getIntent().getLongExtra("hongbaoid", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.takeRedPak(SpUtil.getToken(HongBaoInfoActivity.this), String.valueOf(id));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTake(TakeRedPak take) {
        tv_text.setText(take.getMsg());
        // Only code 1 closes the map screen's dialog; any other code just shows msg.
        if (take.getCode() == 1) {
            EventBus.getDefault().post(new CloseHB());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, a reply that arrives after destroy is no longer delivered to this
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
