/*
 * Application subclass whose onCreate runs once per process before any activity starts. It sets up
 * Remote Config first, then starts Mobile Ads with the app id from AdPrefs, then creates the empty
 * process-wide contacts list. Those static fields last as long as the process does.
 */
package com.tortevo.leo.leodiary;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tortevo.leo.leodiary.Model.ContactVO;
import com.tortevo.leo.leodiary.Utils.AdPrefs;

import java.util.ArrayList;

public class MyApp extends Application {

    /**
     * Shared list for the whole process. It starts empty on every launch and is filled elsewhere.
     */
    public static ArrayList<ContactVO> contacts;
    public static FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        initRemoteConfig();
        MobileAds.initialize(this, AdPrefs.getAdId(AdPrefs.AdType.APP_ID));
        contacts = new ArrayList<>();
    }

    void initRemoteConfig(){
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is switched off here, so the check below reads false and the cache time
        // stays at 3600 seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Cache fetched values for an hour, unless developer mode is on.
        long cacheExpiration = 3600;
        if(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()){
            cacheExpiration = 0;
        }
        // Activates values from an earlier fetch before asking for new ones. Nothing activates the
        // result of this fetch, so fresh values take effect on a later launch.
        remoteConfig.activateFetched();
        remoteConfig.fetch(cacheExpiration);
    }
}
