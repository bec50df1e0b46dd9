/*
 * Three matrices work together. baseMatrix fits the drawable into the view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is their product, which is handed to the ImageView. Every
 * gesture changes only suppMatrix and then calls apply. apply rebuilds the other two matrices from
 * the current drawable and view size, then pushes a correction back into suppMatrix so the image
 * stays centred or edge-aligned. The constructor takes over the view's scale type and its touch
 * and layout listeners.
 */
package com.bratato.wechatmeetingassistant.ui.image.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上缩放查看：双指缩放（1到3倍）、双击放大/还原、放大后拖动、单击回调。
 * 图片先按fitCenter放进View，缩放和拖动叠加在其上，拖动不会让图片离开View的边。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Upper limit for pinch zoom only. Double-tap toggles between 1 and 2 and never reaches it.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 1.5 the zoom jumps to exactly 2, otherwise it returns to 1. At scale 1 the
                // factor is 2/1 = 2; at scale 3 it is 1/3. Either way postScale lands on 2 or 1.
                float factor = getScale() < 1.5f ? 2f / getScale() : 1f / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports distance as the previous position minus the current one,
                // hence the negation. apply then pulls the image back if the pan would open a gap
                // at an edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target zoom is clamped to [1, 3] and divided by the current zoom to give the
                // factor to post. Example: at zoom 2.5 with a detector factor of 1.4, the target
                // 3.5 becomes 3, so the factor is 1.2.
                float factor = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor())) / getScale();
                // The check uses the unclamped product, so pinching inward at zoom 1 calls onExit
                // on each such scale event, possibly several times in one gesture.
                if (getScale() * detector.getScaleFactor() < 1f && viewTapListener != null) viewTapListener.onExit();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        // The drawable usually arrives just after the attacher is made.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                apply();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** The zoom on top of the fitted image: 1 when not zoomed. */
    public float getScale() {
        // MSCALE_X equals the zoom because suppMatrix only ever receives uniform scales and
        // translations.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While zoomed the image keeps the gesture; otherwise a pager around it may take it.
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this listener.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A new view size changes the fit, so the base matrix is rebuilt while the user's zoom is
        // kept.
        apply();
    }

    private void apply() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
        // Nothing is laid out until there is a drawable with a known width and the view has been
        // measured. This is why the constructor also posts one apply for later.
        if (drawable == null || viewWidth == 0 || drawable.getIntrinsicWidth() <= 0) return;
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // CENTER keeps the aspect ratio and centres the image. A 2000x1000 bitmap in a 1000x1000
        // view is scaled by 0.5 to 1000x500 and placed 250 px down.
        baseMatrix.setRectToRect(src, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(src);
        drawMatrix.mapRect(rect);
        // On each axis, an image no larger than the view is centred, and a larger one is shifted
        // only if an edge has come inside the view. Example: in a view 1000 wide, a 2000-wide
        // image mapped to left = 100 gives dx = -100, which pins its left edge to 0.
        float dx = rect.width() <= viewWidth ? (viewWidth - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < viewWidth ? viewWidth - rect.right : 0;
        float dy = rect.height() <= viewHeight ? (viewHeight - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < viewHeight ? viewHeight - rect.bottom : 0;
        // The correction also goes into suppMatrix, so the next gesture starts from the clamped
        // position instead of reapplying the overshoot.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Receives single taps and the pinch-below-fit event. The listener may be left unset, since
     * every call site checks for null.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);

        /** The user pinched the image below its fitted size. */
        void onExit();
    }
}
