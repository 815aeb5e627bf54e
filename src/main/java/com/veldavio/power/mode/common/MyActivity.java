/*
 * Base for the older screens. onCreate runs initLayout, then initView, then initData, so
 * subclasses see bound views and a wired title bar in both hooks. It also keeps one wait dialog,
 * built lazily and not cancelable, and counts the calls that open and close it. Nested loads
 * therefore close it only at the last hideDialog. onDestroy closes the dialog before the screen
 * goes away.
 */
package com.veldavio.power.mode.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.veldavio.power.mode.action.SwipeAction;
import com.veldavio.power.mode.action.ToastAction;
import com.veldavio.power.mode.base.BaseDialog;
import com.veldavio.power.mode.base.action.ClickAction;
import com.veldavio.power.mode.base.action.HandlerAction;

/**
 * Base of the older screens: sets the layout, binds ButterKnife fields, wires the title bar, then
 * calls initView and initData. Also the wait dialog, toasts, clicks by id and delayed posts.
 */
public abstract class MyActivity extends AppCompatActivity
        implements ClickAction, HandlerAction, ToastAction, SwipeAction, OnTitleBarListener {

    /**
     * Points at this activity, typed as MyActivity, for code that needs it as a context.
     */
    protected MyActivity mContext;
    private TitleBar mTitleBar;
    private BaseDialog mDialog;
    /** showDialog calls not yet matched by hideDialog; the dialog closes when it falls to 0. */
    private int mDialogTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initView and initData can already use it.
        mContext = this;
        initLayout();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initLayout() {
        // A layout id of 0 or less skips setContentView, binding, the title bar and the status
        // bar. The subclass must then build its own views.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // Binding must follow setContentView, because the annotated views are looked up in the
            // layout just set.
            ButterKnife.bind(this);
            if (getTitleBar() != null) getTitleBar().setOnTitleBarListener(this);
            // The status bar is styled only when the subclass leaves isStatusBarEnabled true, with
            // dark icons unless isStatusBarDarkFont returns false.
            if (isStatusBarEnabled()) ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).init();
        }
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    public MyActivity getActivity() {
        return this;
    }

    public TitleBar getTitleBar() {
        // The result is cached once found. When no bar exists, the field stays null, so every
        // later call searches the tree again.
        if (mTitleBar == null) mTitleBar = obtainTitleBar(findViewById(android.R.id.content));
        return mTitleBar;
    }

    /** The first TitleBar in the view tree, or null. */
    static TitleBar obtainTitleBar(View view) {
        // The search goes depth-first through children in index order, so a bar in an earlier
        // branch wins over one in a later branch.
        if (view instanceof TitleBar) return (TitleBar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = obtainTitleBar(group.getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the window title and the bar's title the same.
        if (getTitleBar() != null) getTitleBar().setTitle(title);
    }

    @Override
    public void onLeftClick(View v) {
        // The bar's left button acts as the back key.
        onBackPressed();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public Bitmap getBitmap(@DrawableRes int id) {
        return BitmapFactory.decodeResource(getResources(), id);
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new BaseDialog(this);
            LinearLayout box = new LinearLayout(this);
            // Converts 24 dp to pixels: at a density of 3 that is 72 px on each side.
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(this));
            mDialog.setContentView(box);
            // Back cannot close it, so only hideDialog or onDestroy does.
            mDialog.setCancelable(false);
        }
        // A second showDialog does not show the dialog again, but it still raises the count.
        if (!mDialog.isShowing()) mDialog.show();
        mDialogTotal++;
    }

    public void hideDialog() {
        // Dismisses only when this call closes the last open request. With two showDialog calls,
        // the first hideDialog drops the count to 1 and the second closes the dialog.
        if (mDialogTotal == 1 && mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        // The count never goes below 0, so extra hideDialog calls do nothing.
        if (mDialogTotal > 0) mDialogTotal--;
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        if (isShowDialog()) mDialog.dismiss();
        // The dialog is dropped with the screen, but mDialogTotal is not reset here.
        mDialog = null;
        removeCallbacks();
        super.onDestroy();
    }
}
