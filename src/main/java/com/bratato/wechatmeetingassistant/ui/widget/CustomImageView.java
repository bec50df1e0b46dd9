/*
 * Draws an image with independently rounded corners. onDraw renders the normal image into an
 * offscreen bitmap. It then erases each corner wedge with a DST_OUT paint and draws the bitmap
 * onto the real canvas. The bitmap is reused while the view size stays the same. Radii come from
 * XML attributes in pixels. When the two-argument constructor gets null attrs, the defaults are
 * scaled by screen density; the one- and three-argument constructors keep the raw defaults.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bratato.wechatmeetingassistant.R;

/**
 * 自定义圆角型ImageView
 **/
public class CustomImageView extends AppCompatImageView {
	/**
	 * Default radii: 5px as written, or 5dp when scaled by density (15px at density 3); 0 means a
	 * square corner.
	 */
	private int topLeftRadius = 5;
	private int topRightRadius = 5;
	private int bottomLeftRadius = 5;
	private int bottomRightRadius = 5;
	private Canvas maskCanvas;
	private Paint maskPaint, bitmapPaint;
	private Bitmap cacheBitmap;

	public CustomImageView(Context context) {
		super(context);
		initPaints();
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);

			// Indices 0–3 of the styleable array are read as top-left, top-right, bottom-left and
			// bottom-right.
			topLeftRadius = typedArray.getDimensionPixelSize(0, topLeftRadius);
			topRightRadius = typedArray.getDimensionPixelSize(1, topRightRadius);
			bottomLeftRadius = typedArray.getDimensionPixelSize(2, bottomLeftRadius);
			bottomRightRadius = typedArray.getDimensionPixelSize(3, bottomRightRadius);

			typedArray.recycle();
		} else {
			final float density = context.getResources().getDisplayMetrics().density;

			topLeftRadius = (int) (topLeftRadius * density);
			topRightRadius = (int) (topRightRadius * density);
			bottomLeftRadius = (int) (bottomLeftRadius * density);
			bottomRightRadius = (int) (bottomRightRadius * density);
		}

		initPaints();
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		maskCanvas = new Canvas();
		maskPaint = new Paint();
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setAntiAlias(true);

		// With DST_OUT, each pixel the opaque mask covers is cleared from the bitmap, leaving
		// transparency.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cacheBitmap == null || cacheBitmap.isRecycled()
				|| cacheBitmap.getWidth() != getWidth() || cacheBitmap.getHeight() != getHeight()) {
			// ARGB_4444 keeps an alpha channel for the erased corners; the bitmap is kept
			// between draws and a new one is made only when the view size changes.
			cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
		} else {
			// Clears the reused bitmap so that the previous frame does not show through the new
			// one.
			cacheBitmap.eraseColor(0);
		}
		maskCanvas.setBitmap(cacheBitmap);

		// The image must be in the bitmap before the corners are cut, because the mask only
		// removes pixels that are already there.
		super.onDraw(maskCanvas);

		if (topLeftRadius != 0) {
			drawTopLeftCorner(maskCanvas);
		}
		if (topRightRadius != 0) {
			drawTopRightCorner(maskCanvas);
		}
		if (bottomLeftRadius != 0) {
			drawBottomLeftCorner(maskCanvas);
		}
		if (bottomRightRadius != 0) {
			drawBottomRightCorner(maskCanvas);
		}
		canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
	}

	public void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();

		// Encloses the region between the corner and a quarter circle of radius r centred at
		// (r,r), starting at (0,r) and arcing back from (r,0). Only that outer wedge is erased.
		// The other three corners mirror this.
		path.moveTo(0, topLeftRadius);
		path.lineTo(0, 0);
		path.lineTo(topLeftRadius, 0);
		path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
		path.close();

		canvas.drawPath(path, maskPaint);
	}

	public void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();

		path.moveTo(0, getHeight() - bottomLeftRadius);
		path.lineTo(0, getHeight());
		path.lineTo(bottomLeftRadius, getHeight());
		path.arcTo(new RectF(0, getHeight() - bottomLeftRadius * 2, bottomLeftRadius * 2, getHeight()), 90, 90);
		path.close();

		canvas.drawPath(path, maskPaint);
	}

	public void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();

		path.moveTo(getWidth() - bottomRightRadius, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - bottomRightRadius);
		path.arcTo(new RectF(getWidth() - bottomRightRadius * 2, getHeight() - bottomRightRadius * 2, getWidth(), getHeight()), 0, 90);
		path.close();

		canvas.drawPath(path, maskPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();

		path.moveTo(getWidth(), topRightRadius);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - topRightRadius, 0);
		path.arcTo(new RectF(getWidth() - topRightRadius * 2, 0, getWidth(), topRightRadius * 2), -90, 90);
		path.close();

		canvas.drawPath(path, maskPaint);
	}
}
