/*
 * Draws a bitmap inside a rounded rectangle by filling that rectangle with a paint whose shader is
 * built from the bitmap. The rectangle is taken from setBounds, so bounds must be set before draw
 * is called.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
	private int radiusX = 5;
	private int radiusY = 5;
	private Bitmap bitmap;
	private Paint paint;
	private RectF rectF;

	public RoundedBitmapDrawable(Bitmap bitmap, int radiusX, int radiusY) {
		this.bitmap = bitmap;
		// 创建画笔应用的位图（相当于画板）
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿
		paint.setShader(bitmapShader);

		// The constructor arguments replace the default radius of 5.
		this.radiusY = radiusY;
		this.radiusX = radiusX;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// draw reads rectF, which stays null until setBounds has run.
		rectF = new RectF(left, top, right, bottom);
	}

	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rectF, radiusX, radiusY, paint);// 画圆角矩形
	}

	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	public int getOpacity() {
		// The cut corners leave transparent pixels, so the result is reported as translucent.
		return PixelFormat.TRANSLUCENT;
	}

}
