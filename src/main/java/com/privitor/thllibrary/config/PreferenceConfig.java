package com.privitor.thllibrary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.privitor.thllibrary.BaseApplication;

/**
 * Typed key/value settings over the SharedPreferences file "app_config".
 */
public class PreferenceConfig {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Integer -> 0, Boolean -> false, other types -> String (null) when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> cls) {
        SharedPreferences sp = sp();
        Object value;
        if (cls == Integer.class || cls == int.class) {
            value = sp.getInt(key, 0);
        } else if (cls == Boolean.class || cls == boolean.class) {
            value = sp.getBoolean(key, false);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types are stored as their toString(), e.g. Long 5 becomes "5". Storing null
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new value.
        editor.apply();
    }

    /**
     * Stores a bean as JSON under its class name.
     */
    public static void saveObject(Object bean) {
        // The key is the simple class name, so same-named classes in different packages share one
        // slot.
        setKeyValue(bean.getClass().getSimpleName(), new Gson().toJson(bean));
    }

    /**
     * Fills target from the JSON stored under its class name; returns target, or null when nothing is stored.
     */
    public static <T> T loadObject(T target) {
        String json = getKeyValue(target.getClass().getSimpleName(), String.class);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The InstanceCreator hands Gson the target itself, so parsing writes into target and the
        // return value is not needed.
        new GsonBuilder()
                .registerTypeAdapter(target.getClass(), (InstanceCreator<T>) type -> target)
                .create()
                .fromJson(json, target.getClass());
        return target;
    }

    public static void clearObject(Class<?> cls) {
        sp().edit().remove(cls.getSimpleName()).apply();
    }
}
