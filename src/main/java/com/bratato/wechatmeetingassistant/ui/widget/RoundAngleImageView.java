/*
 * Converts whatever image it is given into a RoundedBitmapDrawable built from a bitmap and two
 * corner radii, so images set from a bitmap, a resource or Glide are shown with rounded corners.
 * setImageBitmap wraps the bitmap directly, and setImageResource loads the drawable and passes it
 * to setImageDrawable. setImageDrawable pulls a bitmap out of plain, Glide, transition and
 * squaring drawables. The radii are fixed at construction from XML attributes or a density-scaled
 * default, and are read again on each later set call.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.bratato.wechatmeetingassistant.R;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

public class RoundAngleImageView extends AppCompatImageView {

    /**
     * 圆角大小
     */
    private int radiusX = 5;
    /**
     * Corner radii in pixels once readAttributes has run; the starting 5 is used as pixels when
     * attributes are present and is scaled by density otherwise.
     */
    private int radiusY = 5;

    public RoundAngleImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Sets both radii in pixels; the image already shown keeps its old corners until the next set
     * call.
     */
    public void setRound(int round) {
        this.radiusX = round;
        this.radiusY = round;
    }

    /**
     * With attributes, styleable indices 0 and 1 give the X and Y radius, falling back to the
     * unscaled 5 when one is absent. Without attributes, 5 is multiplied by the screen density and
     * truncated, e.g. density 2.75 gives (int) 13.75 = 13 px.
     */
    private void readAttributes(Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);

            radiusX = typedArray.getDimensionPixelSize(0,
                    radiusX);
            radiusY = typedArray.getDimensionPixelSize(1,
                    radiusY);
            // Recycling returns the TypedArray to the shared pool, so it must not be read after
            // this.
            typedArray.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }
    }

    @Override public void setImageBitmap(Bitmap bm) {
        RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(bm, radiusX, radiusY);
        super.setImageDrawable(drawable);
    }

    @Override public void setImageDrawable(@Nullable Drawable drawable) {
        // A null drawable clears the image.
        if (drawable != null) {
            Bitmap bitmap = null;
            if (drawable instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof TransitionDrawable) {
                // Layer 1 is the drawable a TransitionDrawable fades into, so the rounded result
                // shows the finished image rather than the layer it fades from.
                Drawable dra = ((TransitionDrawable) drawable).getDrawable(1);
                if (dra instanceof GlideBitmapDrawable) {
                    bitmap = ((GlideBitmapDrawable) dra).getBitmap();
                } else if (dra instanceof SquaringDrawable
                        && dra.getCurrent() instanceof GlideBitmapDrawable) {
                    bitmap = ((GlideBitmapDrawable) dra.getCurrent()).getBitmap();
                }
            } else if (drawable instanceof SquaringDrawable
                    && drawable.getCurrent() instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
            }

            // No bitmap could be found, so the drawable is shown as given, with square corners,
            // and its class name is logged.
            if (bitmap == null) {
                Log.i("RoundAngleImageView===>", drawable.getClass().getName() + "");
                super.setImageDrawable(drawable);
            } else {
                final RoundedBitmapDrawable rd = new RoundedBitmapDrawable(bitmap, radiusX,
                        radiusY);
                super.setImageDrawable(rd);
            }
        } else {
            super.setImageDrawable(null);
        }
    }

    @Override public void setImageResource(@DrawableRes int resId) {
        // Resource id 0 becomes null, which clears the image through setImageDrawable.
        final Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        setImageDrawable(drawable);
    }
}
