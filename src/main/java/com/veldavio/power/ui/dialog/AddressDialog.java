/*
 * Builds a dialog that steps through three lists in one ListView: provinces, then the chosen
 * province's cities, then the chosen city's districts. load reads the whole tree from
 * province.json with Gson into Province and City objects. The click listener keeps the picks made
 * so far and replaces the adapter and the title at each step. The cancel button closes the dialog
 * and calls onCancel; the third pick closes it and calls onSelected with the three names.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldavio.power.mode.base.BaseDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then a city, then a district (from assets/province.json); the last pick closes
 * the dialog and hands the three names to the listener.
 */
public final class AddressDialog {

    private AddressDialog() {
    }

    /**
     * Gson fills these fields by name, so each entry in province.json needs a name and a city
     * list.
     */
    static final class Province {
        String name;
        List<City> city;
    }

    /**
     * area holds the city's district names.
     */
    static final class City {
        String name;
        List<String> area;
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            // The json is read again on each show, on the calling thread; a missing file throws
            // IllegalStateException.
            List<Province> provinces = load(context);
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout box = DialogViews.column(context);
            TextView titleView = DialogViews.text(context, title, 17);
            box.addView(titleView);
            ListView list = new ListView(context);
            box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 320)));
            // Only a cancel button is made, since buttons leaves out the confirm button for a null
            // text and the third pick closes the dialog.
            box.addView(DialogViews.buttons(context, "取消", v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, null, null));
            List<String> names = new ArrayList<>();
            for (Province p : provinces) names.add(p.name);
            show(list, names);
            list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                // province and city record the picks, and which of them is still null decides the
                // level a click belongs to; they are not reset, so a click cannot go back a level.
                private Province province;
                private City city;

                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    if (province == null) {
                        province = provinces.get(position);
                        List<String> cities = new ArrayList<>();
                        for (City c : province.city) cities.add(c.name);
                        titleView.setText(province.name);
                        show(list, cities);
                    } else if (city == null) {
                        // position indexes the list shown at this level, which was built in the
                        // same order as province.city.
                        city = province.city.get(position);
                        titleView.setText(province.name + city.name);
                        show(list, city.area);
                    } else {
                        dialog.dismiss();
                        // Example: picks at positions 0, 2 and 1 give the first province, its
                        // third city and that city's second district.
                        if (listener != null) listener.onSelected(dialog, province.name, city.name, city.area.get(position));
                    }
                }
            });
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }

        private void show(ListView list, List<String> names) {
            // A new adapter for each level replaces the whole list.
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        }
    }

    static List<Province> load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the generic type, so Gson builds a List of Province from the
            // json array.
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("assets/province.json is missing", e);
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * Handling cancel is optional.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
