/*
 * Runs three looping ripple animations on three wave views when the data step starts. Each view
 * gets an AnimationSet that joins a centre-anchored scale with a fade. The ranges continue one
 * another: the first view grows from 1 to 1.2 while fading from full to two thirds, the second
 * from 1.2 to 1.4, and the third from 1.4 to 1.6 down to fully transparent. Together they read as
 * one ring that spreads out and fades.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.veldavio.power.R;
import com.veldavio.power.mode.common.MyActivity;

public class TestActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        View heartAmin1 = findViewById(R.id.iv_wave_1);
        View heartAmin2 = findViewById(R.id.iv_wave_2);
        View heartAmin3 = findViewById(R.id.iv_wave_3);
        setAnim(heartAmin1, heartAmin2, heartAmin3);
    }

    /**
     * 设置动画
     */
    private void setAnim(View heartAmin1, View heartAmin2, View heartAmin3) {
        heartAmin1.startAnimation(getAnimationSet(1, 1.2f, 1, 0.6666666f));
        heartAmin2.startAnimation(getAnimationSet(1.2f, 1.4f, 0.6666666f, 0.3333333f));
        heartAmin3.startAnimation(getAnimationSet(1.4f, 1.6f, 0.3333333f, 0));
    }

    /**
     * 这个地方设置透明度的改变，设置的是渐变的变化动画。
     * 两个参数，一个是起始值，一个是最终值，为0的时候意味着完全透明
     *
     * @return AlphaAnimation
     */
    private AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setRepeatCount(-1); // 这个是设置循环次数的多少的，-1 代表的是无限次数。
        return alphaAnimation;
    }

    /**
     * 这个地方设置比例变化，以自身中心为缩放点的缩放动画。
     */
    private ScaleAnimation getScaleAnimation(float fromScale, float toScale) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale,
                fromScale, toScale,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setDuration(500 + 300);
        scaleAnimation.setRepeatCount(-1);
        return scaleAnimation;
    }

    /**
     * 获取一个动画集合的过程
     */
    private AnimationSet getAnimationSet(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        // Passing true makes the children share the set's interpolator, so the linear interpolator
        // set below paces both the scale and the fade.
        AnimationSet animationSet = new AnimationSet(true);
        // The set's 1000 ms duration is pushed to every child when the set is initialised, so it
        // replaces the scale's own 800 ms and the two parts stay in step.
        animationSet.setDuration(500 + 500);
        animationSet.addAnimation(getScaleAnimation(fromScale, toScale));
        animationSet.addAnimation(getAlphaAnimation(fromAlpha, toAlpha));
        animationSet.setInterpolator(new LinearInterpolator()); // 设置线性插值器，均匀地进行当前的动画过程。
        return animationSet;
    }
}
