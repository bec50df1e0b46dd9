/*
 * Image viewer for tall images, built on BitmapRegionDecoder. setImage opens the decoder and, once
 * the view has a size, setupScale fixes the zoom, offsets, sample size and strip height. onDraw
 * decodes only the strips overlapping the view, caches them in strips and drops those scrolled
 * away. The zoom stays fixed after setup; scrolling changes only the offsets, which clampOffsets
 * keeps in range.
 */
package com.bratato.wechatmeetingassistant.ui.image.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * 大图（长图）查看：不整张解码，而是按屏幕高度分成横条，只解码看得见的条，采样率按显示比例取。
 * 打开时按最小比例显示（CENTER_INSIDE整张可见，CENTER_CROP铺满View），可拖动，单击触发OnClickListener。
 */
public class SubsamplingScaleImageView extends View {

    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    /**
     * Decoded strips keyed by strip index; valid only for the current sampleSize and stripHeight.
     */
    private final SparseArray<Bitmap> strips = new SparseArray<>();
    private final GestureDetector gestureDetector;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private BitmapRegionDecoder decoder;
    /**
     * Kept so the state given to setImage is applied when the view gets its size later.
     */
    private ImageViewState pendingState;
    private int sourceWidth, sourceHeight, sampleSize, stripHeight;
    /**
     * scale is screen pixels per image pixel; offsetX and offsetY are where the image's top-left
     * lands on screen.
     */
    private float scale, offsetX, offsetY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting moves the image with the finger.
                offsetX -= distanceX;
                offsetY -= distanceY;
                clampOffsets();
                invalidate();
                return true;
            }
        });
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        // Recomputes with no saved state, so zoom and centre return to their defaults.
        if (decoder != null && getWidth() > 0) setupScale(null);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        recycle();
        try {
            InputStream in = getContext().getContentResolver().openInputStream(source.getUri());
            try {
                decoder = BitmapRegionDecoder.newInstance(in, false);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            decoder = null;
            return;
        }
        sourceWidth = decoder.getWidth();
        sourceHeight = decoder.getHeight();
        pendingState = state;
        if (getWidth() > 0) setupScale(state);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (decoder != null) setupScale(pendingState);
    }

    private float minScale() {
        // For a 1080x1920 view and a 1080x8000 image, sx is 1 and sy is 0.24, so CENTER_INSIDE
        // gives 0.24 and CENTER_CROP gives 1.
        float sx = getWidth() / (float) sourceWidth, sy = getHeight() / (float) sourceHeight;
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void setupScale(ImageViewState state) {
        scale = Math.max(minScale(), state != null ? state.scale : 0);
        float centerX = state != null && state.center != null ? state.center.x : sourceWidth / 2f;
        float centerY = state != null && state.center != null ? state.center.y : sourceHeight / 2f;
        offsetX = getWidth() / 2f - centerX * scale;
        offsetY = getHeight() / 2f - centerY * scale;
        clampOffsets();
        sampleSize = 1;
        while (scale * sampleSize * 2 <= 1) sampleSize *= 2;
        stripHeight = Math.max(1, (int) (getHeight() / scale));
        // Cached strips were cut for the old sample size and height, so they are dropped.
        clearStrips();
        invalidate();
    }

    /** An image smaller than the view is centred; a larger one may not leave a gap at either edge. */
    private void clampOffsets() {
        float w = sourceWidth * scale, h = sourceHeight * scale;
        offsetX = w <= getWidth() ? (getWidth() - w) / 2 : Math.min(0, Math.max(getWidth() - w, offsetX));
        offsetY = h <= getHeight() ? (getHeight() - h) / 2 : Math.min(0, Math.max(getHeight() - h, offsetY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (decoder == null || stripHeight == 0) return;
        int first = Math.max(0, (int) (-offsetY / scale / stripHeight));
        // The index range of the strips crossing the view's top and bottom, capped at the image's
        // last strip.
        int last = Math.min((sourceHeight - 1) / stripHeight, (int) ((getHeight() - offsetY) / scale / stripHeight));
        // Strips scrolled out of sight are let go.
        for (int k = strips.size() - 1; k >= 0; k--) {
            // Walks backwards because removeAt shifts the entries after it.
            if (strips.keyAt(k) < first || strips.keyAt(k) > last) {
                strips.valueAt(k).recycle();
                strips.removeAt(k);
            }
        }
        for (int i = first; i <= last; i++) {
            Bitmap strip = strips.get(i);
            Rect region = new Rect(0, i * stripHeight, sourceWidth, Math.min(sourceHeight, (i + 1) * stripHeight));
            if (strip == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                strip = decoder.decodeRegion(region, options);
                // A strip that fails to decode is skipped and tried again on the next draw.
                if (strip == null) continue;
                strips.put(i, strip);
            }
            // The destination rectangle is in screen pixels, so a strip decoded at reduced size is
            // stretched back to its full displayed size.
            canvas.drawBitmap(strip, null, new RectF(offsetX + region.left * scale, offsetY + region.top * scale,
                    offsetX + region.right * scale, offsetY + region.bottom * scale), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        // ACTION_DOWN is claimed so the detector gets the moves and taps that follow.
        return gestureDetector.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the strips and the decoder; the view shows nothing until setImage is called again.
        recycle();
    }

    private void clearStrips() {
        for (int i = 0; i < strips.size(); i++) strips.valueAt(i).recycle();
        strips.clear();
    }

    private void recycle() {
        clearStrips();
        if (decoder != null) decoder.recycle();
        decoder = null;
    }
}
