/*
 * Shows a WebView that loads the fixed address BlockUtil.huodong when the screen is created; the
 * activity does nothing else.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.maidian.qudq.R;

import xm.redp.ui.utils.BlockUtil;

/**
 * The event page.
 */
public class HuoDongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        ((WebView) findViewById(R.id.web_huodong)).loadUrl(BlockUtil.huodong);
    }
}
