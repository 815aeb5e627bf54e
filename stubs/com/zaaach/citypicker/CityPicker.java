// Stand-in for the CityPicker library (not served here): only the members the app calls.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list dialog: the located city first (or a "locate" row when there is none), then the
 * hot cities. A tap on a city calls onPick(its row, the city); the locate row calls onLocate();
 * dismissing without a choice calls onCancel().
 */
public class CityPicker {

    private final FragmentActivity activity;
    private boolean enableAnimation;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        enableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        hotCities = data == null ? new ArrayList<>() : data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    /**
     * This stub offers only the located city and the hot cities, unlike the library, whose picker
     * also lists its full indexed set of cities with a search box.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) return;
        final List<City> cities = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        final boolean located = locatedCity != null && !TextUtils.isEmpty(locatedCity.getName());
        if (located) {
            cities.add(locatedCity);
            labels.add("当前定位：" + locatedCity.getName());
        } else {
            cities.add(null);
            labels.add("定位当前城市");
        }
        for (HotCity city : hotCities) {
            if (city == null) continue;
            cities.add(city);
            labels.add(city.getName());
        }
        final boolean[] picked = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    picked[0] = true;
                    City city = cities.get(which);
                    if (onPickListener == null) return;
                    if (city == null) onPickListener.onLocate();
                    else onPickListener.onPick(which, city);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && onPickListener != null) onPickListener.onCancel();
        });
        if (enableAnimation && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.show();
    }
}
