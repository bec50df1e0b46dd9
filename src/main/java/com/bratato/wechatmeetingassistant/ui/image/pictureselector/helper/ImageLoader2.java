/*
 * Static helpers that load an image into an ImageView through Glide, from a drawable resource or a
 * file path, with a loading drawable as the placeholder and on error.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bumptech.glide.Glide;

/**
 * 图片加载器
 */
public class ImageLoader2 {


    /**
     * Glide.with ties the request to the context's lifecycle; the same loading drawable shows both
     * while loading and on failure.
     */
    public static void loadResId(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.ps_img_loading)
                .error(R.drawable.ps_img_loading)
                .into(imageView);
    }

    /**
     * path is passed to Glide as a String, so it may be a file path or a URI string.
     */
    public static void loadPath(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ps_img_loading)
                .error(R.drawable.ps_img_loading)
                .into(imageView);
    }

    /**
     * Shows black while loading instead of the loading drawable, and passes request events to
     * listener, for example to learn when the image is ready.
     */
    public static void loadPathWithListener(Context context, String path, ImageView imageView, com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> listener) {
        Glide.with(context)
                .load(path)
                .listener(listener)
                .placeholder(android.R.color.black)
                .error(R.drawable.ps_img_loading)
                .into(imageView);
    }

}
