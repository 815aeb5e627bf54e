/*
 * A centered popup that shows a title and a confirm label passed to the constructor, with a cancel
 * button and a confirm button. Cancel only dismisses the popup. Confirm runs the callback and then
 * dismisses, and does nothing at all when the callback is null.
 */
package com.veldavio.power.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.power.R;

public class ConfirmDialog extends CenterPopupView {

    private String title;
    private String sure;
    /**
     * Public, so a caller can replace the callback after construction, as long as it does so
     * before confirm is tapped.
     */
    public OnClickLis onClickLis;

    public ConfirmDialog(Context context, String title, String sure, OnClickLis onClickLis) {
        super(context);
        this.title = title;
        this.sure = sure;
        this.onClickLis = onClickLis;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvSure = findViewById(R.id.tvSure);
        tvTitle.setText(title);
        tvSure.setText(sure);

        findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
        tvSure.setOnClickListener(view -> {
            if (onClickLis != null) {
                onClickLis.onClick();
                dismiss();
            }
        });
    }

    public interface OnClickLis{
        void onClick();
    }
}
