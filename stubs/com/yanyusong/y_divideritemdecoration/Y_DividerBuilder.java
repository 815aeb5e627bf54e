// Stand-in for the Y_DividerItemDecoration library (not served here): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

import androidx.annotation.ColorInt;

/** Builds a {@link Y_Divider}; a side that is never set is not drawn and takes no space. */
public class Y_DividerBuilder {

    private Y_Divider.SideLine left;
    private Y_Divider.SideLine top;
    private Y_Divider.SideLine right;
    private Y_Divider.SideLine bottom;

    public Y_DividerBuilder() {
    }

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp,
                                            float startPaddingDp, float endPaddingDp) {
        left = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp,
                                           float startPaddingDp, float endPaddingDp) {
        top = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp,
                                             float startPaddingDp, float endPaddingDp) {
        right = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp,
                                              float startPaddingDp, float endPaddingDp) {
        bottom = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, top, right, bottom);
    }
}
