package com.zalnozo.iphone.x.os11.ilauncher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SessionManager {

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** Stores the list under the key as its size and one entry per index, in order. */
    public void saveArray(String key, ArrayList<String> list) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    /** The list saved under the key, empty when none was saved. */
    public ArrayList<String> loadArray(String key) {
        int size = preferences.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            list.add(preferences.getString(key + "_" + i, ""));
        }
        return list;
    }
}
