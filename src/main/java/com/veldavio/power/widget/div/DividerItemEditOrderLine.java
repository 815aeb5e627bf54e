/*
 * Separates rows with a 1-wide light grey line on the top side of every item except the first. The
 * line starts 40 in from the start edge. The other sides stay transparent with width 0, so the
 * line adds no horizontal offset.
 */
package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemEditOrderLine extends Y_DividerItemDecoration {
    private Context context;
    private Y_Divider divider;

    public DividerItemEditOrderLine(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        if (itemPosition == 0) {
            // A builder with no sides set, so the first row has no line above it.
            divider = new Y_DividerBuilder().create();
        }else{
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.colorEEEEEE), 1, 40, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .create();
        }
        return divider;
    }
}
