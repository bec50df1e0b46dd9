/*
 * One method that stops a frame animation and frees its frames; a null animation is ignored.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Frees a frame animation: it stops, lets go of its view and recycles each frame's bitmap.
 */
public class DrawableUtils {
    public static void recycle(AnimationDrawable animation) {
        if (animation == null) return;
        animation.stop();
        // Clears the link to the view that hosts the animation.
        animation.setCallback(null);
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            Drawable frame = animation.getFrame(i);
            if (frame instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                // Already recycled bitmaps are skipped, so frames sharing a bitmap or a second
                // call do not fail.
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            }
            // Each frame's callback is cleared as well.
            frame.setCallback(null);
        }
    }
}
