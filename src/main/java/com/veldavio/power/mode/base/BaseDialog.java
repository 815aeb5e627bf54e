/*
 * A dialog that is its own platform dismiss listener and passes each dismiss on to any number of
 * added listeners, handing them itself.
 */
package com.veldavio.power.mode.base;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/** The dialog type the older screens' dialog callbacks receive; tells its dismiss listeners. */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        // This takes the one platform listener slot. A later setOnDismissListener call would
        // replace it and silence the added listeners.
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The loop iterates a copy, so a listener may add listeners during the callback without
        // breaking the loop.
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) listener.onDismiss(this);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }
}
