// Stand-in for the kevin crop (uCrop fork) GestureCropImageView: pinch to scale, drag to move, two-finger turn to rotate; the crop rect is the largest centred rect of the target aspect ratio; cropImage() cuts it out.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends TransformImageView {
    OverlayView overlay;
    private final ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = true, rotateEnabled = true;
    private float targetAspectRatio, lastX = Float.NaN, lastY, lastAngle;
    private int maxResultX, maxResultY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                postScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (bitmap != null) onImageLaidOut();
        if (overlay != null) overlay.invalidate();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio > 0 || bitmap == null ? targetAspectRatio : bitmap.getWidth() / (float) bitmap.getHeight();
    }

    public void setMaxResultImageSizeX(int max) {
        maxResultX = max;
    }

    public void setMaxResultImageSizeY(int max) {
        maxResultY = max;
    }

    RectF getCropRect() {
        float pad = 16 * getResources().getDisplayMetrics().density;
        float w = Math.max(1, getWidth() - 2 * pad), h = Math.max(1, getHeight() - 2 * pad), ratio = getTargetAspectRatio();
        if (ratio <= 0) ratio = w / h;
        float cw = Math.min(w, h * ratio), ch = cw / ratio;
        float left = (getWidth() - cw) / 2, top = (getHeight() - ch) / 2;
        return new RectF(left, top, left + cw, top + ch);
    }

    private RectF imageRect() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }

    @Override
    protected void onImageLaidOut() {
        RectF crop = getCropRect();
        float s = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(crop.centerX() - bitmap.getWidth() * s / 2, crop.centerY() - bitmap.getHeight() * s / 2);
        super.onImageLaidOut();
        if (overlay != null) overlay.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) onImageLaidOut();
    }

    // Scales the image up to cover the crop rect and moves it so no empty edge shows inside the rect.
    public void setImageToWrapCropBounds() {
        // The image jumps into place at once, where uCrop animates it back into the crop bounds.
        if (bitmap == null) return;
        RectF crop = getCropRect(), img = imageRect();
        float s = Math.max(crop.width() / img.width(), crop.height() / img.height());
        if (s > 1) {
            postScale(s, crop.centerX(), crop.centerY());
            img = imageRect();
        }
        postTranslate(img.left > crop.left ? crop.left - img.left : img.right < crop.right ? crop.right - img.right : 0,
                img.top > crop.top ? crop.top - img.top : img.bottom < crop.bottom ? crop.bottom - img.bottom : 0);
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    /**
     * No double-tap zoom and no scale limits here; uCrop's gesture view zooms on double tap and
     * keeps the scale between a minimum and a maximum.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        if (scaleEnabled) scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = angle(e);
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    float a = angle(e);
                    if (rotateEnabled) postRotate(a - lastAngle, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    lastAngle = a;
                } else {
                    if (!Float.isNaN(lastX)) postTranslate(e.getX() - lastX, e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                break;
        }
        return true;
    }

    public Bitmap cropImage() {
        if (bitmap == null) return null;
        setImageToWrapCropBounds();
        RectF crop = getCropRect();
        float s = getCurrentScale(), w = crop.width() / s, h = crop.height() / s;
        float fit = Math.min(1, Math.min(maxResultX > 0 ? maxResultX / w : 1, maxResultY > 0 ? maxResultY / h : 1));
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(w * fit)), Math.max(1, Math.round(h * fit)), Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix(matrix);
        m.postTranslate(-crop.left, -crop.top);
        m.postScale(out.getWidth() / crop.width(), out.getHeight() / crop.height());
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
