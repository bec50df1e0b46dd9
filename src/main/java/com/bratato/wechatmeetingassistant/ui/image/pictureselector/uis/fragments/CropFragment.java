/*
 * Crop page: decodes the chosen image at a reduced size and hands it to the ClipImageLayout. On
 * ensure, the framed part is saved through CropImageHelper and posted as the only selected image.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.PageArgs;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.CropImageHelper;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.views.ClipImageLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * 裁剪页：图片（参数"key1"）在方框下可拖动缩放，确定后把框内部分存成文件作为唯一结果。
 */
public class CropFragment extends BaseFragment {

    private ClipImageLayout clipLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ps_fragment_crop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        pageTextView.setText(R.string.ps_crop_title);
        ensureView.setText(R.string.ps_ensure);
        clipLayout = (ClipImageLayout) findView(R.id.ps_clip_layout);
        ImageEntity image = getArguments().getParcelable("key1");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        // Decoded at most about twice the screen width, which is all the frame can show.
        int maxSide = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        // A file that fails to decode leaves the layout empty.
        if (bitmap != null) clipLayout.setImageBitmap(bitmap);
    }

    @Override
    protected void sendResult() {
        CropImageHelper.clipToFile(clipLayout).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) {
                File file = new File(path);
                // Whatever was selected is replaced by the one cropped file, with its time and
                // size read from disk.
                selectedImages.clear();
                selectedImages.add(new ImageEntity(path, file.lastModified(), file.length()));
                CropFragment.super.sendResult();
            }
        });
    }

    @Override
    public void onBack() {
        // Posts a PageArgs for the PictureSelector page with no payload, instead of a result.
        EventBus.getDefault().post(new PageArgs(PageArgs.Page.PictureSelector, null));
    }
}
