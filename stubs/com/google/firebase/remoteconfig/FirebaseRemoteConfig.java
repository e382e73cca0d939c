package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.AppContextProvider;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (stubs/). There is no config server here, so a fetch brings
 * nothing new and every value is the app's default from its defaults XML
 * (entry/key/value elements).
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void setDefaults(int resourceId) {
        XmlResourceParser parser = AppContextProvider.context().getResources().getXml(resourceId);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The fetch completes at once and brings nothing, so only the defaults are ever read.
        return Tasks.forResult(null);
    }

    /**
     * Nothing was fetched, so nothing is activated.
     */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts here, whereas Firebase also accepts values such as 1,
        // yes and on.
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
