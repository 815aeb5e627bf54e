/*
 * Reads typed values out of an optional Bundle that the implementing class supplies through
 * getBundle. Each typed getter first checks getBundle for null and returns the default, or null
 * for object types, when it is absent. Otherwise it passes the same key to the matching Bundle
 * getter. The one-argument numeric getters pass 0 to their two-argument forms, so a missing bundle
 * and a missing key both give zero.
 */
package com.veldavio.power.mode.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 获取传入的Bundle参数
 */
public interface BundleAction {
    /**
     * 获取 Bundle 数据
     */
    @Nullable
    Bundle getBundle();

    /**
     * 获取 int 类型的数据
     */
    default int getInt(String key) {
        // Delegates with 0, so getInt("page") returns 0 both when no bundle is attached and when
        // the key is absent.
        return getInt(key, 0);
    }

    /**
     * 获取 int 类型的数据
     */
    default int getInt(String key, int defaultValue) {
        return getBundle() != null ? getBundle().getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 获取 long 类型的数据
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * 获取 long 类型的数据
     */
    default long getLong(String key, int defaultValue) {
        // The default is declared as int and widened to long here, so only whole-number defaults
        // can be given.
        return getBundle() == null ? defaultValue : getBundle().getLong(key, defaultValue);
    }

    /**
     * 获取 float 类型的数据
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * 获取 float 类型的数据
     */
    default float getFloat(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getFloat(key, defaultValue);
    }

    /**
     * 获取 Double 类型的数据
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * 获取 Double 类型的数据
     */
    default double getDouble(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getDouble(key, defaultValue);
    }

    /**
     * 获取 String 类型的数据
     */
    @Nullable
    default String getString(String key) {
        return getBundle() == null ? null : getBundle().getString(key);
    }

    /**
     * 获取 Parcelable 类型的数据
     */
    @Nullable
    default <P extends Parcelable> P getParcelable(String key) {
        return getBundle() == null ? null : getBundle().getParcelable(key);
    }

    /**
     * 获取 Serializable 类型的数据
     */
    @Nullable
    default <S extends Serializable> S getSerializable(String key) {
        // The cast to S is unchecked, so a stored value of another type surfaces as
        // ClassCastException where the caller assigns the result.
        return getBundle() == null ? null : (S) getBundle().getSerializable(key);
    }

    /**
     * 获取 String 集合类型的数据
     */
    @Nullable
    default ArrayList<String> getStringArrayList(String key) {
        return getBundle() == null ? null : getBundle().getStringArrayList(key);
    }

    /**
     * 获取 Integer 集合类型的数据
     */
    @Nullable
    default ArrayList<Integer> getIntegerArrayList(String key) {
        return getBundle() == null ? null : getBundle().getIntegerArrayList(key);
    }
}
