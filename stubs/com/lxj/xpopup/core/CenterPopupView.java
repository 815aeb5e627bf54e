// Stand-in for the XPopup library (not served here): only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.util.XPopupUtils;

/** A popup centred on the screen, at most 80% of the window wide unless a max width is set. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0
                ? (int) (XPopupUtils.getWindowWidth(getContext()) * .8f) : popupInfo.maxWidth;
    }

    @Override
    int getPopupGravity() {
        return Gravity.CENTER;
    }
}
