package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bumptech.glide.g_2;

/**
 * 图片加载器
 */
public class ImageLoader2 {


    /**
     * resId must be a drawable resource; ps_img_loading is passed to both calls that follow.
     */
    public static void loadResId(Context context, @DrawableRes int resId, ImageView imageView) {
        g_2.b(context)
                .a(resId)
                .a(R.drawable.ps_img_loading)
                .b(R.drawable.ps_img_loading)
                .a(imageView);
    }

    public static void loadPath(Context context, String path, ImageView imageView) {
        g_2.b(context)
                .a(path)
                .a(R.drawable.ps_img_loading)
                .b(R.drawable.ps_img_loading)
                .a(imageView);
    }

    /**
     * Same chain as loadPath, but the listener is attached and android.R.color.black is passed in
     * place of the first ps_img_loading.
     */
    public static void loadPathWithListener(Context context, String path, ImageView imageView, com.bumptech.glide.f.f<String, com.bumptech.glide.load.resource.a.b> listener) {
        g_2.b(context)
                .a(path)
                .a(listener)
                .a(android.R.color.black)
                .b(R.drawable.ps_img_loading)
                .a(imageView);
    }

}
