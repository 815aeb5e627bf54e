/*
 * A bottom popup that shows a non-cyclic wheel of strings and hands the chosen string to a
 * callback when confirm is tapped. The constructor seeds the stored text with the first entry. The
 * wheel's selection listener overwrites it each time a position is selected. Confirm passes
 * whatever is stored at that moment, so a wheel that is never moved reports the first entry.
 */
package com.veldavio.power.widget.dialog;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.power.R;

import java.util.ArrayList;
import java.util.List;

public class SingleDialog extends BottomPopupView {

    private List<String> mData = new ArrayList<>();
    public OnSingleListener onSingleListener;
    private String text;
    public SingleDialog(Context context, List<String> data, OnSingleListener onSingleListener) {
        super(context);
        this.mData = data;
        this.onSingleListener = onSingleListener;
        // The list must not be empty: an empty list throws IndexOutOfBoundsException here, before
        // any view is built.
        text = data.get(0);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_wheel_single;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WheelView wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setItemsVisibleCount(5);
        wheelView.setLineSpacingMultiplier(2);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mData.size();
            }

            @Override
            public Object getItem(int i) {
                return mData.get(i);
            }

            @Override
            public int indexOf(Object o) {
                return 1;
            }
        });
        wheelView.setOnItemSelectedListener((index)->{
            // The wheel index is used directly against the same list the adapter reads, so for
            // example index 2 yields the third string.
            text = mData.get(index);
        });

        findViewById(R.id.tvCancel).setOnClickListener((view)->{
            dismiss();
        });
        // The callback runs before dismiss, so the listener sees the selection while the popup is
        // still showing.
        findViewById(R.id.tvSure).setOnClickListener((view)->{
            onSingleListener.onSelectText(text);
            dismiss();
        });
    }

    public interface OnSingleListener{
        void onSelectText(String text);
    }
}
