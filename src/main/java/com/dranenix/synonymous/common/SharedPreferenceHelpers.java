/*
 * Thin wrappers over the app's default SharedPreferences for reading and writing string and
 * boolean values. The Context overloads fetch the default store and then call the
 * SharedPreferences overloads or the store directly. Every write uses apply, which updates memory
 * at once, saves to disk in the background and reports no result.
 */
package com.dranenix.synonymous.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceHelpers {

    // The store the Options screen's persistent preferences write to
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(SharedPreferences sharedPreferences, String key, String defaultValue) {
        // Gives defaultValue when the key is absent; a value of another type under the key makes
        // it throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString(getSharedPreferences(context), key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        setBoolean(getSharedPreferences(context), key, value);
    }

    public static void setBoolean(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
