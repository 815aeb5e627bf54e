/*
 * Spaces three items placed side by side using transparent sides only. Each item gets a top gap of
 * 12. The left item gets 4 on its right, the middle item 2 on each side, and the right item 4 on
 * its left. The space between neighbouring items therefore comes to 6 in both places: 4 plus 2
 * between the left and middle items, and 2 plus 4 between the middle and right items.
 */
package com.veldavio.power.widget.div;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldavio.power.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemImage extends Y_DividerItemDecoration {
    private Context context;
    /**
     * Assigned only by the three switch cases. For any other position, the method returns whatever
     * this field held from the previous call, or null if no earlier call has set it.
     */
    private Y_Divider divider;

    public DividerItemImage(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        switch (itemPosition) {
            case 0:
                // Position 0 has no left gap and a right gap of 4, so its outer edge stays flush
                // with the start edge.
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 4, 0, 0)
                        .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                        .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                        .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 12, 0, 0)
                        .create();
                break;
            case 1:
                // The middle item splits its share evenly, 2 on the left and 2 on the right.
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 2, 0, 0)
                        .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 2, 0, 0)
                        .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                        .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 12, 0, 0)
                        .create();
                break;
            case 2:
                // Position 2 mirrors position 0, with a left gap of 4 and no right gap.
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                        .setLeftSideLine(true, ContextCompat.getColor(context, R.color.transparent), 4, 0, 0)
                        .setBottomSideLine(true, ContextCompat.getColor(context, R.color.transparent), 0, 0, 0)
                        .setTopSideLine(true, ContextCompat.getColor(context, R.color.transparent), 12, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
