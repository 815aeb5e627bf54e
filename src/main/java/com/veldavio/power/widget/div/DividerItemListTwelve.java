/*
 * Adds a transparent gap of 12 above every item, including the one at position 0, and no spacing
 * on the other sides. Rows therefore sit 12 apart, with a further 12 above the first. The position
 * argument is ignored, and a new divider is created on each call and kept in the field.
 */
package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemListTwelve extends Y_DividerItemDecoration {

    private Context context;
    private Y_Divider divider;

    public DividerItemListTwelve(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The top width of 12 is the only non-zero value, so the divider adds spacing and never a
        // visible line.
        divider = new Y_DividerBuilder()
                .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 12, 0, 0)
                .create();
        return divider;
    }
}
