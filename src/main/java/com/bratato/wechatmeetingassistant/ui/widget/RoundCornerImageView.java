/*
 * Rounds the view's corners by drawing the normal image into an offscreen ARGB bitmap, cutting the
 * four corner wedges out of it and then copying the result to the screen canvas. Each wedge is a
 * closed path between the square corner and a quarter arc of an ellipse with radii cornerWidth and
 * cornerHeight.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Corner sizes in raw pixels, not scaled by density; the setters do not trigger a redraw.
     */
    private int cornerHeight = 6;
    private int cornerWidth = 6;
    private Paint cornerPaint;
    private Paint bitmapPaint;
    private Canvas canvas;
    private Bitmap bitmap;

    public RoundCornerImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        canvas = new Canvas();
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT erases the destination wherever the path is painted, in proportion to the
        // paint's alpha, so the opaque white paint clears those pixels to transparent instead of
        // drawing white.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas c) {
        // The bitmap is recycled at the end of every draw, so this allocates a new view-sized
        // bitmap each frame; width and height must be above 0 because createBitmap rejects a zero
        // size.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap
                    .createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        canvas.setBitmap(bitmap);
        // super.onDraw targets the offscreen canvas here, so the corners can be erased before
        // anything reaches the screen.
        super.onDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        c.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    /**
     * Starts at (0, cornerHeight), goes to the corner and on to (cornerWidth, 0), then follows the
     * oval (0, 0, 2w, 2h) from -90 degrees, sweeping -90, back to the left edge; with 6 by 6 the
     * wedge is the 6 px square minus the quarter circle.
     */
    public void drawTopLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Mirror of the top-left wedge: the arc starts at 90 degrees, the bottom of the oval, and
     * sweeps to 180 on the left edge.
     */
    public void drawBottomLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        path.arcTo(
                new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs from 0 degrees, the right-edge point (width, height - cornerHeight), to 90, the
     * bottom point.
     */
    public void drawBottomRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2,
                getWidth(),
                getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }


    /**
     * The arc runs from -90 degrees, the top point (width - cornerWidth, 0), to 0, the right-edge
     * point.
     */
    private void drawTopRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2), -90,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    public void setRoundHeight(int roundHeight) {
        this.cornerHeight = roundHeight;
    }

    public void setRoundWidth(int roundWidth) {
        this.cornerWidth = roundWidth;
    }
}
