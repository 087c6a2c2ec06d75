package com.galrero.commutils.fileutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preference library: each preference file is a SharedPreferences
 * file of the context given by init (PbMobileApplication.init does that).
 */
public class PbPreferenceEngine {

    private static PbPreferenceEngine instance;

    private Context context;

    public static synchronized PbPreferenceEngine getInstance() {
        if (instance == null) {
            instance = new PbPreferenceEngine();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String fileName, String key, String defValue) {
        return prefs(fileName).getString(key, defValue);
    }

    public boolean getBoolean(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    public void saveString(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).commit();
    }

    public void saveBoolean(String fileName, String key, boolean value) {
        prefs(fileName).edit().putBoolean(key, value).commit();
    }

    public void removeKey(String fileName, String key) {
        prefs(fileName).edit().remove(key).commit();
    }
}
