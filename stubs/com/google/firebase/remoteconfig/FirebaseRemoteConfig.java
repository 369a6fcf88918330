// Stand-in for Firebase Remote Config: defaults set by the app; fetch() (a finished, successful
// Task) brings the values a test's own call has published (publishForTest), and only
// activateFetched() makes them the active ones. getBoolean/getLong read the active values, then the
// defaults, then false / 0. There is no server: nothing is published unless a test does it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> published = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> fetched;
    private Map<String, Object> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Test only: these values (replacing any published before) are what the next fetch brings. */
    public static void publishForTest(Map<String, Object> values) {
        synchronized (INSTANCE) {
            INSTANCE.published.clear();
            INSTANCE.published.putAll(values);
        }
    }

    /** Test only: forgets published, fetched and active values; defaults and settings stay. */
    public static void resetForTest() {
        synchronized (INSTANCE) {
            INSTANCE.published.clear();
            INSTANCE.fetched = null;
            INSTANCE.active = new HashMap<>();
        }
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public synchronized Task<Void> fetch() {
        fetched = new HashMap<>(published);
        return Tasks.forResult(null);
    }

    /** @return true when fetched values were waiting and are now active */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized boolean getBoolean(String key) {
        Object value = valueOf(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    public synchronized long getLong(String key) {
        Object value = valueOf(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException notANumber) {
                return 0L;
            }
        }
        return 0L;
    }

    private Object valueOf(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
