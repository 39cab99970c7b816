/*
 * apply() updates the in-memory preferences at once and writes the change to disk in the
 * background.
 */
package g.base;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes to the app's default SharedPreferences.
 */
public class PreferenceUtils {

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
