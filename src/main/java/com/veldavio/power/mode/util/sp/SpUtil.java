package com.veldavio.power.mode.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltatia.robot.base.common.AppContextKt;

/**
 * The older screens' saved values. Numbers are kept as they are put (a Double as a float) and
 * read back in whatever form is asked: a number put as Int or Double reads with getFloat or
 * getString, an Int put reads with getString as its digits. A missing key reads as "" or 0.
 */
public final class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences sp() {
        return AppContextKt.getAppContext().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Number) editor.putFloat(key, ((Number) value).floatValue());
        else editor.putString(key, value.toString());
        editor.apply();
    }

    public static String getString(String key) {
        Object value = sp().getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static int getInt(String key) {
        Object value = sp().getAll().get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getFloat(String key) {
        Object value = sp().getAll().get(key);
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            return value == null ? 0f : Float.parseFloat(value.toString());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
