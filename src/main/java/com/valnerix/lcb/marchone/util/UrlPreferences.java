/*
 * Stores one URL string under the key "url" in a private preferences file. getInstance makes a new
 * wrapper on each call, but all of them read and write the same named file.
 */
package com.valnerix.lcb.marchone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one web URL kept between launches (StartActivity's last opened page).
 */
public class UrlPreferences {
    private SharedPreferences preferences;

    private UrlPreferences(Context context) {
        preferences = context.getSharedPreferences("url_preferences", Context.MODE_PRIVATE);
    }

    public static UrlPreferences getInstance(Context context) {
        return new UrlPreferences(context);
    }

    public String getUrl() {
        // Null until setUrl has run once.
        return preferences.getString("url", null);
    }

    public void setUrl(String url) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        preferences.edit().putString("url", url).apply();
    }
}
