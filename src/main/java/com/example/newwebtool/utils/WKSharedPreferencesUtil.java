package com.example.newwebtool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.newwebtool.MyApplication;

/** The app's own shared preferences. */
public class WKSharedPreferencesUtil {
    private static final WKSharedPreferencesUtil INSTANCE = new WKSharedPreferencesUtil();

    public static WKSharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        Context context = MyApplication.Companion.getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The string stored under key, "" when there is none. */
    public String getSP(String key) {
        return sp().getString(key, "");
    }
}
