/*
 * Stores the Application in a static field during onCreate, so getApp returns null before that.
 * onCreate then sets the first-install flag from a stored key and initialises the image loader.
 * All preference reads and writes go to the private "user_info" file.
 */
package com.obmelio.educationbox.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application. It keeps the "user_info" preferences, where the screens keep the token too.
 */
public class App extends Application {
    private static App app;
    private static boolean isFirstInstall;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // MainActivity saves this key on the first launch.
        isFirstInstall = TextUtils.isEmpty(getSPInfo("isFirstInstall", ""));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getApp() {
        return app;
    }

    public static boolean isFirstInstall() {
        return isFirstInstall;
    }

    /**
     * Changes only the in-memory flag, not the stored key, so the next launch derives it from the
     * key again.
     */
    public static void setIsFirstInstall(boolean firstInstall) {
        isFirstInstall = firstInstall;
    }

    private SharedPreferences sp() {
        return getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public String getSPInfo(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void saveSpInfo(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getSPInfo already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public void deleteSP(String key) {
        sp().edit().remove(key).apply();
    }
}
