/*
 * Reads and writes string values in the private SharedPreferences file NAME. Every save stores a
 * String, so doubles and Longs are turned into text first.
 */
package xm.redp.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one SharedPreferences file.
 */
public class SpUtil {
    public static final String NAME = "redp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getToken right after a save already sees the new token.
     */
    private static void save(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void savaToken(Context context, String token) {
        save(context, "token", token);
    }

    /**
     * "" until a login has saved one.
     */
    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    /**
     * Stored as text, so 30.5 is saved as "30.5".
     */
    public static void saveLocationLat(Context context, double lat) {
        save(context, "lat", String.valueOf(lat));
    }

    public static void saveLocationLnt(Context context, double lng) {
        save(context, "lng", String.valueOf(lng));
    }

    /**
     * The city code of the city master shown on the map.
     */
    public static void saveRightNowCityMaster(Context context, Long cityCode) {
        // A null cityCode is saved as the text "null", since String.valueOf takes it as an Object.
        save(context, "city_code", String.valueOf(cityCode));
    }

    public static void saveTestData(Context context, String data) {
        save(context, "test_data", data);
    }
}
