package com.veldavio.power.mode.base.action;

import com.veldavio.power.R;

/**
 *
 * 动画资源
 */
public interface AnimAction {

    /** 默认动画 */
    int DEFAULT = R.style.ScaleAnimStyle;
    /** 缩放动画 */
    int SCALE = R.style.ScaleAnimStyle;
    /** 顶部弹出动画 */
    int TOP = R.style.TopAnimStyle;
    /** 底部弹出动画 */
    int BOTTOM = R.style.BottomAnimStyle;
    /** 左边弹出动画 */
    int LEFT = R.style.LeftAnimStyle;
    /** 右边弹出动画 */
    int RIGHT = R.style.RightAnimStyle;
    /** 吐司动画 */
    int TOAST = android.R.style.Animation_Toast;
    /** IOS 动画 */
    int IOS = R.style.IOSAnimStyle;
    /** 没有动画 */
    int NO_ANIM = 0;
}
