/*
 * Writes one debug log line under the fixed tag "redp".
 */
package xm.redp.ui.utils;

import android.util.Log;

public class Jlog {
    private static final String TAG = "redp";

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }
}
