/*
 * Pairs an ImageView with a boolean flag so both can be kept as one list element; the flag is
 * stored and returned as given, with no check against the view.
 */
package com.bratato.wechatmeetingassistant.mode;

import android.widget.ImageView;

public class IvList {

    private ImageView mImageView;
    private boolean NoEmpty;

    public IvList(ImageView imageView, boolean NoEmpty) {
        this.mImageView = imageView;
        this.NoEmpty = NoEmpty;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public boolean isNoEmpty() {
        return NoEmpty;
    }

    public void setNoEmpty(boolean noEmpty) {
        NoEmpty = noEmpty;
    }
}
