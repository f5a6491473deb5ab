/*
 * Runs the WeChat sign-in. A button click takes an auth code from WeChatSignIn and the device's
 * ANDROID_ID, then sends both to BlockUtil.wxLogin on a plain thread. The WxLoginGson reply
 * arrives through onLogin on the main thread: code 1 saves the token, opens MainActivity and
 * finishes this screen, and any other code shows msg.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.maidian.qudq.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import stubs.wechat.WeChatSignIn;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/**
 * Signs in with WeChat: the auth code and the device id go to the server, which answers a token.
 */
public class WxLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        EventBus.getDefault().register(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read on the main thread before the worker starts; only the
                // network call runs on the worker.
                final String code = WeChatSignIn.requestAuthCode();
                final String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.wxLogin(code, imei);
                    }
                }).start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(WxLoginGson login) {
        if (login.getCode() == 1) {
            // The token is saved before MainActivity starts, so the requests of the next screen
            // can already read it.
            SpUtil.savaToken(this, login.getData().getToken());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, login.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a late login reply from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
