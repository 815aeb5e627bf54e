// Stand-in for the Y_DividerItemDecoration library (not served here): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

/** The four side lines of one item, as built by {@link Y_DividerBuilder#create()}. */
public class Y_Divider {

    /** One side: whether it is drawn, its colour, its thickness and its two end paddings (in dp). */
    static final class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    static final SideLine NONE = new SideLine(false, 0, 0, 0, 0);

    final SideLine left;
    final SideLine top;
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine left, SideLine top, SideLine right, SideLine bottom) {
        this.left = left == null ? NONE : left;
        this.top = top == null ? NONE : top;
        this.right = right == null ? NONE : right;
        this.bottom = bottom == null ? NONE : bottom;
    }
}
