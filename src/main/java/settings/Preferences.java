/*
 * The app's settings, kept in SharedPreferences: the token and account name, the connection mode,
 * the two box addresses (home network and internet) and the screens' choices. Every value is a
 * string; getString never returns null.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    public final SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = context.getSharedPreferences("bd", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        String value = prefs.getString(key, def);
        return value != null ? value : def;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** "auto" (the default), "lan" or "internet"; stored under "serverMode". */
    public String connectionMode() {
        return getString("serverMode", "auto");
    }

    /** The settings screen's name for connectionMode(). */
    public String getServerMode() {
        return connectionMode();
    }

    /** The box on the home network, without a trailing slash. */
    public String homeBase() {
        return getString("homeBase", "http://203.0.113.10:8787");
    }

    /** The box as reached over the internet, without a trailing slash. */
    public String internetBase() {
        return getString("internetBase", "https://media.example");
    }
}
