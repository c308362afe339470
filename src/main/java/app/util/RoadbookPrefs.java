/*
 * Fixed-name preferences store: each method forwards to PrefsStore with the same store name.
 */
package app.util;

public final class RoadbookPrefs extends PrefsStore {
    private static final String PREFS_NAME = "mfw_roadbook";

    public static String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return getString(key, "");
    }

    public static void putString(String key, String value) {
        PrefsStore.setString(PREFS_NAME, key, value);
    }

    public static void remove(String key) {
        PrefsStore.remove(PREFS_NAME, key);
    }

    public static String getString(String key, String defaultValue) {
        return PrefsStore.getString(PREFS_NAME, key, defaultValue);
    }
}
