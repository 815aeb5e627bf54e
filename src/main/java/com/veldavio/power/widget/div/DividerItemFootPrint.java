/*
 * Dividers for a list where every row after the first gets a transparent 6-wide left side and a
 * light grey 0.5-wide top line. The top line starts 140 in from the start edge. The first row gets
 * zero-width transparent sides everywhere, so it has neither the line above it nor the left
 * offset.
 */
package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemFootPrint extends Y_DividerItemDecoration {
    /**
     * Holds the context used for ContextCompat color lookups when each divider is built.
     */
    private Context context;
    private Y_Divider divider;

    public DividerItemFootPrint(Context context) {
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
            // Only rows from position 1 onward get the left width of 6, so the first row sits 6
            // further toward the start than the rows below it. The top line is inset by 140 from
            // the start and reaches the end edge.
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 6, 0, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.colorEEEEEE), 0.5f, 140, 0)
                    .create();
        }
        return divider;
    }
}
