/*
 * Base for the older tabs, hosted by a MyActivity subclass. onAttach stores the context and the
 * host, and onCreateView inflates getLayoutId. onViewCreated then wires the title bar and runs
 * initView and initData, so both hooks see a view. The title bar search reuses MyActivity's tree
 * walk, limited to this fragment's own view.
 */
package com.veldavio.power.mode.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.veldavio.power.mode.action.ToastAction;
import com.veldavio.power.mode.base.action.BundleAction;
import com.veldavio.power.mode.base.action.HandlerAction;

/**
 * Base of the older tabs: inflates the layout, wires the title bar, then calls initView and
 * initData once the view exists.
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements HandlerAction, ToastAction, BundleAction, OnTitleBarListener {

    protected A mActivity;
    protected Context mContext;
    private TitleBar mTitleBar;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Because A is erased, the cast checks only MyActivity. A host of a different MyActivity
        // subclass passes here and fails later, where A's own type is assumed.
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less gives no view. Fragment then does not call onViewCreated, so
        // initView and initData never run.
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTitleBar() != null) getTitleBar().setOnTitleBarListener(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    public TitleBar getTitleBar() {
        // The bar is searched for only once the view exists and is cached when found. Before
        // onCreateView, this returns null.
        if (mTitleBar == null && getView() != null) mTitleBar = MyActivity.obtainTitleBar(getView());
        return mTitleBar;
    }

    protected boolean isStatusBarEnabled() {
        return false;
    }

    /** Key presses the host activity hands to the visible tab first; true consumes them. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default of false leaves the key to the activity.
        return false;
    }

    public void finish() {
        // Does nothing before attach or while the host is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) mActivity.finish();
    }

    @Override
    public void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
