/*
 * Crop view: a full-size ImageView drawn through one Matrix, with a dimmed overlay and a square
 * frame painted on top. Touches feed a pinch detector and single-finger panning, each of which
 * changes the matrix. Every change goes through applyMatrix, which enforces the covering rule
 * before the ImageView gets the matrix. clip() then renders the ImageView alone into a frame-sized
 * bitmap.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 裁剪区域：居中的正方形框（两边各留horizontalPadding），框外变暗；图片可拖动、双指缩放，
 * 但始终盖满整个框。clip()取出框内的图像。
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView imageView;
    /**
     * Only ever receives uniform scales and translations, so MSCALE_X alone gives the zoom.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    private float lastX, lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        matrix.reset();
        // Before the first layout there is no frame to fit to; onSizeChanged applies the matrix
        // then.
        if (getWidth() > 0) applyMatrix();
    }

    /** The square the image is cut to, in this layout's coordinates. */
    public Rect getClipRect() {
        int side = Math.min(getWidth(), getHeight()) - 2 * horizontalPadding;
        // For a 1080x1800 layout with 60px padding: side 960, left 60, top 420.
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The image inside the frame, at the frame's size on screen. */
    public Bitmap clip() {
        Rect frame = getClipRect();
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the frame's top-left to the bitmap origin. The dimming from dispatchDraw is left
        // out because only the ImageView is rendered.
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only on one-finger moves while no pinch is running, so a pinch is not also read as
        // a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        // When pointer 0 is the one leaving, the remaining finger at index 1 becomes the
        // reference, so the next move starts from that finger.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    /** Keeps the image at least as large as the frame and covering it. */
    private void applyMatrix() {
        if (imageView.getDrawable() == null || getWidth() == 0) return;
        Rect frame = getClipRect();
        float[] values = new float[9];
        matrix.getValues(values);
        int w = imageView.getDrawable().getIntrinsicWidth(), h = imageView.getDrawable().getIntrinsicHeight();
        // The smallest zoom at which the image covers the frame both ways: a 2000x1500 image under
        // a 960 frame needs max(0.48, 0.64) = 0.64.
        float minScale = Math.max(frame.width() / (float) w, frame.height() / (float) h);
        if (values[Matrix.MSCALE_X] < minScale) {
            // Too small: snap to that zoom, centred on the frame.
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(frame.centerX() - w * minScale / 2, frame.centerY() - h * minScale / 2);
            matrix.getValues(values);
        }
        float scale = values[Matrix.MSCALE_X];
        // Keeps the left edge at or left of frame.left and the right edge at or right of
        // frame.right; dx is the correction, and it is 0 when the image already covers the frame.
        float dx = Math.min(frame.left, Math.max(frame.right - w * scale, values[Matrix.MTRANS_X])) - values[Matrix.MTRANS_X];
        float dy = Math.min(frame.top, Math.max(frame.bottom - h * scale, values[Matrix.MTRANS_Y])) - values[Matrix.MTRANS_Y];
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect frame = getClipRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        // Four bands around the frame; the side bands span only the frame's height, so no area is
        // darkened twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }
}
