/*
 * Gives static access to the app's resources, display metrics and one shared toast, all through
 * the context that AppContext holds. Every getter goes through getContext, so none of them may run
 * before DataApplication.onCreate sets that context. The unit conversions read density or
 * scaledDensity from getDisplayMetrics and round to the nearest whole number. showToast keeps its
 * Toast, the last message and call times in static fields.
 */
package com.daltatia.robot.base.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.daltatia.robot.base.common.AppContextKt;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResUtil {
	
	/** 获取Context对象 */
	public static Context getContext() {
		// Reading the lateinit context before it is set throws
		// UninitializedPropertyAccessException.
		return AppContextKt.getAppContext();
	}

	/** 获取Resources对象 */
	public static Resources getResources() {
		return getContext().getResources();
	}

	/** 获取字体 */
	public static Typeface getTypeface() {
		// Each call builds a new Typeface from the asset.
		return Typeface.createFromAsset(getContext().getAssets(), "font/aaa.ttf");
	}

	/** 获取字符串 */
	public static String getString(int resId) {
		return getResources().getString(resId);
	}
	/** 获取占位符字符串 */
	public static String getString(int resId, Object... args) {
		// The args fill the resource's format placeholders by the rules of String.format.
		return getResources().getString(resId, args);
	}
	

	/** 获取字符串数组 */
	public static String[] getStringArr(int resId) {
		return getResources().getStringArray(resId);
	}

	/** 获取颜色资源 */
	public static int getColor(int resId) {
		return ContextCompat.getColor(getContext(), resId);
	}

	/** 获取上下文包名 */
	public static String getPackageName() {
		return getContext().getPackageName();
	}

	/**
	 * One Toast serves the whole app. Later messages reuse it through setText rather than making a
	 * new one.
	 */
	private static Toast toast;
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;
	public static void showToast(String msg) {
		// Null or empty messages are dropped without touching any state.
		if (!TextUtils.isEmpty(msg)) {
			boolean sameMsg = false;
			if (null == toast) {
				toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
				oneTime = System.currentTimeMillis();
			} else {
				twoTime = System.currentTimeMillis();
				// msg 和上次弹吐司的 msg 是否相同
				sameMsg = msg.equals(oldMsg);
				if (!sameMsg) {
					oldMsg = msg;
					toast.setText(msg);
					toast.show();
				} else {
					// The same message shows again only when the clock has moved since the
					// previous call. oldMsg is set only in the branch above, so the very first
					// message is never stored in it.
					if (twoTime - oneTime > 0) {
						toast.show();
					}
				}
			}
			oneTime = twoTime;
		}
	}

	/** 去获取图片资源 */
	public static Drawable getDrawable(int resId) {
		return ContextCompat.getDrawable(getContext(), resId);
	}

	/** 设置饱和度 */
	public static void convertBlackWhite(ImageView iv, int setSaturation) {
		ColorMatrix cm = new ColorMatrix();
		// A saturation of 0 gives a grey image, and 1 leaves the colours unchanged.
		cm.setSaturation(setSaturation);
		iv.setColorFilter(new ColorMatrixColorFilter(cm));

	}

	/** 记录时间 */
	public static String getDate() {
		Date date = new Date();
		// A new formatter is made on each call, in the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sdf.format(date);
	}

	/**
	 * 获得当前屏幕的密度
	 */
	public static float getDensity() {
		return getDisplayMetrics().density;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	/**
	 * dip 转成 px
	 */
	public static int dip2Px(int dip) {
		float density = getDensity();
		// Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 3 dip gives 4.5
		// + 0.5 = 5, and 10 dip gives 15.5, which is cast to 15.
		return (int) (dip*density + 0.5f);
	}

	/**
	 * px 转成 dip
	 */
	public static int px2Dip(int px) {
		float density = getDensity();
		return (int)(px/density + 0.5f);
	}

	/**
	 * px 转成 sp
	 */
	public static int px2sp(float px) {
		DisplayMetrics displayMetrics = getDisplayMetrics();
		// scaledDensity includes the user's font size setting, so the result follows that as well
		// as the screen density.
		return (int)(px/displayMetrics.scaledDensity + 0.5f);
	}
	/**
	 * sp 转成  px
	 */
	public static int sp2px(float sp) {
		DisplayMetrics displayMetrics = getDisplayMetrics();
		return (int) (sp*displayMetrics.scaledDensity + 0.5f);
	}

}
