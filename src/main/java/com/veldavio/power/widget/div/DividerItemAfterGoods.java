package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemAfterGoods extends Y_DividerItemDecoration {
    /**
     * Used only to look up the transparent and grey colors when a divider is built.
     */
    private Context context;
    private Y_Divider divider;

    public DividerItemAfterGoods(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        if (itemPosition == 0) {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .create();
        } else {
            // In order, the values after the color are width 0.5, start padding 14 and end padding
            // 0. Only this top side is visible, because the other three sides have width 0.
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.colorEEEEEE), 0.5f, 14, 0)
                    .create();
        }
        return divider;
    }
}
