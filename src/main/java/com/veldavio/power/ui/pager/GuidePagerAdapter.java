/*
 * Gives a ViewPager three fixed guide images, creating a new image view for each page. The pager
 * calls instantiateItem to add a page's view and destroyItem to remove it, and isViewFromObject
 * matches by identity because the view itself is the page key.
 */
package com.veldavio.power.ui.pager;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.veldavio.power.R;

public final class GuidePagerAdapter extends PagerAdapter {

    private static final int[] DRAWABLES = new int[] {
            R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3};

    @Override
    public int getCount() {
        return DRAWABLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        AppCompatImageView guideView = new AppCompatImageView(parent.getContext());
        // The 50dp bottom padding is converted to pixels for the screen density, for example 100
        // px at density 2.0.
        guideView.setPaddingRelative(0 ,0 ,0 ,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getContext().getResources().getDisplayMetrics()));
        guideView.setImageResource(DRAWABLES[position]);
        parent.addView(guideView);
        return guideView;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
