package xm.redp.ui.acts;

import android.support.v7.app.AppCompatActivity;

/**
 * Shows its title from the manifest.
 */
public class MyLoardActivity extends AppCompatActivity {
}
