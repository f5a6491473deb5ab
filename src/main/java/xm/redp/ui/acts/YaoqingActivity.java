package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.maidian.qudq.R;

/**
 * Shows the share radius the map screen passes as the long extra "rds".
 */
public class YaoqingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        if (getIntent().hasExtra("rds")) {
            ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getLongExtra("rds", 0) + "米");
        }
    }
}
