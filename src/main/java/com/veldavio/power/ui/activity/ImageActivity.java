/*
 * Full-screen viewer that pages through a list of picture urls with ImagePagerAdapter. start wraps
 * a single url in a one-item list and puts it in the intent under PICTURE, and initView reads that
 * list back for the adapter.
 */
package com.veldavio.power.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.veldavio.power.R;
import com.veldavio.power.mode.common.MyActivity;
import com.veldavio.power.ui.pager.ImagePagerAdapter;

import java.util.ArrayList;

/** Shows a picture full screen (ImagePagerAdapter); a tap closes it. */
public final class ImageActivity extends MyActivity {

    private static final String PICTURE = "picture";

    public static void start(Activity activity, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        activity.startActivity(new Intent(activity, ImageActivity.class).putStringArrayListExtra(PICTURE, urls));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        ViewPager pager = findViewById(R.id.vp_image_pager);
        pager.setAdapter(new ImagePagerAdapter(this, getIntent().getStringArrayListExtra(PICTURE)));
    }

    /**
     * Nothing to load here; the pictures come in with the intent.
     */
    @Override
    protected void initData() {
    }
}
