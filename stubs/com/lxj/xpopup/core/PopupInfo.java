// Stand-in for the XPopup library (not served here): only the members the app calls.
package com.lxj.xpopup.core;

/** The options an {@code XPopup.Builder} hands to its popup. */
public class PopupInfo {
    /** Largest width of the popup's content in px; 0 means no limit was set. */
    public int maxWidth = 0;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
}
