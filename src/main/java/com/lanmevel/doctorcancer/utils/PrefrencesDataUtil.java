/*
 * Wraps the private "app_data" SharedPreferences file: instance methods read typed values with a
 * caller's default and write them with apply(). getUser reads the JSON text stored under USER back
 * into a User with Gson.
 */
package com.lanmevel.doctorcancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanmevel.doctorcancer.model.User;

/**
 * The app's own settings, and the user that LoginActivity stored as JSON under USER.
 */
public class PrefrencesDataUtil {

    public static final String USER = "user";

    private final SharedPreferences sp;

    public PrefrencesDataUtil(Context context) {
        // Every instance opens the same named file, so a value written through one instance is
        // read by the others, and by code that opens "app_data" directly.
        sp = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static User getUser(Context context) {
        String json = new PrefrencesDataUtil(context).getStrValue(USER, "");
        // Missing or blank text (the "" default) gives null without parsing. Any other text goes
        // to Gson, so "{\"userId\":1}" alone yields a non-null User.
        return StringUtil.isNull(json) ? null : new Gson().fromJson(json, User.class);
    }

    public boolean getBoolValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getStrValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putStrValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
