package com.bratato.wechatmeetingassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bratato.wechatmeetingassistant.ui.activity.CropActivity;

import java.io.File;

/**
 * Opens CropActivity for a square crop of an image into an output Uri (a new file in the cache dir
 * when the caller gives none), and reads its answer: the cropped Uri, or (result code 96) the error.
 */
public class ImageCropper {
    private static final String EXTRA = "com.kevin.crop.";

    public void crop(Context context, Uri source, Uri output, Activity activity, int requestCode) {
        if (output == null) {
            output = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        }
        Intent intent = new Intent(context, CropActivity.class)
                .putExtra(EXTRA + "InputUri", source)
                .putExtra(EXTRA + "OutputUri", output)
                .putExtra(EXTRA + "AspectRatioSet", true)
                .putExtra(EXTRA + "AspectRatioX", 1f)
                .putExtra(EXTRA + "AspectRatioY", 1f);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startCrop(Context context, Uri source, Uri output, Activity activity, int requestCode) {
        crop(context, source, output, activity, requestCode);
    }

    /** The cropped image's Uri, or null when the answer carries none. */
    public Uri getCropResult(Intent data, Uri source) {
        return data == null ? null : (Uri) data.getParcelableExtra(EXTRA + "OutputUri");
    }

    public Uri handleCropResult(Intent data, Uri source) {
        return getCropResult(data, source);
    }

    public Uri getPickedUri(Intent data, Uri source) {
        return getCropResult(data, source);
    }

    /** Shows why the crop failed. */
    public void handleCropError(Intent data) {
        Throwable error = data == null ? null : (Throwable) data.getSerializableExtra(EXTRA + "Error");
        ToastUtils.show(error != null && error.getMessage() != null ? error.getMessage() : "无法剪切选择图片");
    }

    public void handleCropResult(Intent data) {
        handleCropError(data);
    }

    public void onCropResult(Intent data) {
        handleCropError(data);
    }
}
