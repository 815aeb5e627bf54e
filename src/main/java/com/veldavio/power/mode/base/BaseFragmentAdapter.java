/*
 * Holds fragments as ViewPager pages in the order they were added and tracks which page the pager
 * shows. The pager reports the shown page through setPrimaryItem and hands itself over in
 * startUpdate. setCurrentItem uses that remembered pager to jump to the page holding a given
 * fragment class.
 */
package com.veldavio.power.mode.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments for a ViewPager; knows the page on screen. */
public final class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private F mCurrentFragment;
    private ViewPager mViewPager;

    public BaseFragmentAdapter(FragmentActivity activity) {
        // Only the shown page reaches the resumed state; the other pages stop at started.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast is unchecked: the object is the page the pager created, which this adapter
        // serves from its list through getItem.
        if (mCurrentFragment != object) mCurrentFragment = (F) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // The pager is kept so setCurrentItem can move it. It stays null until the first update,
        // so setCurrentItem before then does nothing.
        if (container instanceof ViewPager) mViewPager = (ViewPager) container;
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    public F getCurrentFragment() {
        return mCurrentFragment;
    }

    public void setCurrentItem(Class<? extends Fragment> clazz) {
        for (int i = 0; i < mFragmentSet.size(); i++) {
            // Classes must match exactly, so a subclass of clazz does not count. The first match
            // wins, and with no match nothing happens.
            if (mFragmentSet.get(i).getClass() == clazz) {
                if (mViewPager != null) mViewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
