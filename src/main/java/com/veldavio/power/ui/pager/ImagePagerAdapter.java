/*
 * Shows a list of image addresses in a ViewPager, one zoomable PhotoView per page loaded by Glide,
 * and closes the hosting activity when any page is tapped. instantiateItem creates pages on demand
 * and destroyItem removes them. Each view is returned as its own page key, so isViewFromObject
 * compares by identity.
 */
package com.veldavio.power.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.photoview.PhotoView;
import com.veldavio.power.mode.aop.SingleClick;

import java.util.List;

/**
 * 图片滑动适配器
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Activity mActivity;
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, and the pager then never calls instantiateItem.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        Glide.with(parent.getContext())
                .load(mData.get(position))
                .into(photoView);
        parent.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The check stops a later tap from calling finish again while the activity is already
        // closing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
