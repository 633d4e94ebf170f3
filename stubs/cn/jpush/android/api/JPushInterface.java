/*
 * Stand-in for JPush's client SDK (cn.jpush.android.api.JPushInterface). The client SDK is not
 * served from Maven Central and its push service needs JPush's servers; the app only asks for the
 * device's registration id, which this replacement makes once per install and keeps in preferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY = "registration_id";

    private JPushInterface() {
    }

    /** The id this install registers under: made on first use, then the same until uninstall. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY, null);
        if (id == null) {
            // This id is random, whereas the real SDK's id comes from JPush's servers.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
