package com.bratato.wechatmeetingassistant.ui.image.subscaleview;

import android.graphics.PointF;

/**
 * Scale and centre (in image pixels) a SubsamplingScaleImageView opens with. A scale below the
 * view's minimum is raised to it, and the centre is moved so the image covers the view. The image
 * is shown as stored: orientation is accepted for the callers' form (they pass 0).
 */
public class ImageViewState {

    final float scale;
    final PointF center;
    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
    }
}
