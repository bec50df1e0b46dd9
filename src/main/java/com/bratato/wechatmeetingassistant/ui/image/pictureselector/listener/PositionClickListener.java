package com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener;

import android.view.View;

/**
 * Click listener that carries the adapter position it was made for.
 */
public abstract class PositionClickListener implements View.OnClickListener {

    private final int position;

    public PositionClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        onClick(v, position);
    }

    public abstract void onClick(View v, int position);
}
