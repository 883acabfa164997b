/*
 * Two static slots, null until assigned; the tests reset both to null to imitate a new process.
 */
package app.share.core.util;

import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences, set up by MainActivity.
 */
public final class PreferenceManager {
    public static PreferenceManager instance;
    public static SharedPreferences preferences;
}
