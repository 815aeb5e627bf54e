/*
 * Spaces a two-column list using only transparent sides. Even positions get a right gap of 6 and
 * odd positions a left gap of 6, so each pair of neighbours is 12 apart. Every item gets a bottom
 * gap of 11, which separates the rows. A fresh divider is built on each call and kept in the
 * field.
 */
package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemRecharge extends Y_DividerItemDecoration {
    private Context context;
    private Y_Divider divider;

    public DividerItemRecharge(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Parity decides the column. Position 4 is even and gets the right gap, while position 5
        // is odd and gets the left gap, which puts the 6 plus 6 between them.
        if (itemPosition % 2 == 0) {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 6, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 11, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .create();
        } else {
            // Mirror of the even case: the inner gap moves to the left side and the outer edge
            // stays flush.
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 6, 0, 0)
                    .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 11, 0, 0)
                    .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                    .create();
        }
        return divider;
    }
}
