/*
 * Wraps one private SharedPreferences file with typed getters and putters; puts are only staged in
 * a single shared editor and reach storage when save commits them synchronously.
 */
package com.altabex.bhqb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    /**
     * The editor is created once here, so every put made through this object accumulates in it
     * until save is called.
     */
    public SharedPrefUtil(Context c, String fileName) {
        prefs = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    //存数据
    public void putString(String name, String value) {
        editor.putString(name, value);
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
    }

    public void putFloat(String name, float value) {
        editor.putFloat(name, value);
    }

    public void putLong(String name, long value) {
        editor.putLong(name, value);
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
    }

    /**
     * Getters read committed values only; a put not yet saved is not visible, and def comes back
     * when the key is absent.
     */
    public int getInt(String name, int def) {
        return prefs.getInt(name, def);
    }


    public boolean getBoolean(String name, boolean def) {
        return prefs.getBoolean(name, def);
    }

    public float getFloat(String name, float def) {
        return prefs.getFloat(name, def);
    }

    public long getLong(String name, long def) {
        return prefs.getLong(name, def);
    }

    public String getString(String name, String def) {
        return prefs.getString(name, def);
    }

    public void save() {
        editor.commit();
    }

}
