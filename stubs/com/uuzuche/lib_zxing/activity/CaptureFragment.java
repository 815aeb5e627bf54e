// Stand-in for the zxing-library (lib_zxing, not served here): only the members the app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner screen. It shows the layout given through {@link CodeUtils#setFragmentArgs} (or an
 * empty frame). No camera preview here: a frame is handed in as a Bitmap through
 * {@link #analyzeBitmap(Bitmap)}, which decodes it as a QR code and answers through the callback;
 * the torch is the device's (see {@link CodeUtils#isLightEnable}).
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public CaptureFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CodeUtils.cameraManager = (CameraManager) requireContext().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1 && layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /**
     * Decodes bitmap as a QR code and reports onAnalyzeSuccess(bitmap, text) or onAnalyzeFailed()
     * to the callback. Returns the text, or null if nothing was found.
     */
    public String analyzeBitmap(Bitmap bitmap) {
        String text = decode(bitmap);
        CodeUtils.AnalyzeCallback callback = analyzeCallback;
        if (callback != null) {
            if (text != null) callback.onAnalyzeSuccess(bitmap, text);
            else callback.onAnalyzeFailed();
        }
        return text;
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binary, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
