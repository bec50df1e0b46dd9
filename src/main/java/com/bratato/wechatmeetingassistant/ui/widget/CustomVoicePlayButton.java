/*
 * Circular progress button. It draws a filled circle, then a centered play image, then a clockwise
 * arc from 12 o'clock whose sweep is progress/max of a full turn. Colors, stroke width and max
 * come from the RoundProgressBar styleable. The geometry is computed from the view width on the
 * first draw and reused after that. setProgress validates and clamps its value, posts an event on
 * the default EventBus when given exactly 100, and then requests a redraw.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.event.RecorderVideoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义Voice播放按钮
 **/
public class CustomVoicePlayButton extends View {


    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 最大进度
     */
    private int maxProgress;

    /**
     * 几何图形画笔
     */
    private Paint paint = new Paint();
    private int bgColor;
    private float strokeWidth;
    private int progressColor;
    private int trackColor;
    private int outerRadius;
    private int innerRadius;
    private int center;
    private boolean firstDraw = true;

    public CustomVoicePlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indices read: 0 background, 1 track, 2 progress color, 3 stroke width (default 5), 4 max
        // (default 100).
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性值
        bgColor = mTypedArray.getColor(0, Color.RED);
        strokeWidth = mTypedArray.getDimension(3, 5);
        progressColor = mTypedArray.getColor(2, Color.GREEN);
        trackColor = mTypedArray.getColor(1, Color.BLUE);
        maxProgress = mTypedArray.getInteger(4, 100);
        mTypedArray.recycle();

    }

    public CustomVoicePlayButton(Context context) {
        this(context, null);
    }

    public CustomVoicePlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed only once, from the width alone, with center used for both x and y. For width
        // 200 and stroke 5: center 100, outerRadius (int)97.5-20 = 77, innerRadius 57.
        if (firstDraw) {
            firstDraw = false;

            //中心点
            center = getWidth() / 2;
            //外圆半径
            outerRadius = (int) (center - strokeWidth / 2) - 20;
            //内圆半径
            innerRadius = outerRadius - 20;
        }
        // The paint is shared, so each draw step sets its own color, style and stroke before
        // drawing; the circle goes first so the image and arc lie on top.
        drawCircleBackground(canvas);
        drawBackgroundBitmap(canvas);
        drawProgressArc(canvas);
    }

    /**
     * 画进度圆弧
     */
    private void drawProgressArc(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        //设置进度的颜色
        paint.setColor(progressColor);
        // The arc bounds sit 5px inside the outer circle; with center 100 and radius 77 they run
        // from 28 to 172.
        RectF outerRect = new RectF(center - outerRadius + 5, center - outerRadius + 5,
                center + outerRadius - 5, center + outerRadius - 5);  //用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        if (maxProgress > 0) {
            // Integer math: progress 25 of 100 gives a 90° sweep from the top. A max of 0 skips
            // the arc and avoids division by zero.
            canvas.drawArc(outerRect, -90, progress * 360 / maxProgress, false, paint);
        }
    }

    /**
     * 在圆内居中画播放背景图片
     */
    private void drawBackgroundBitmap(Canvas canvas) {
        // Decoded on every draw and centered from half the view and half the bitmap dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.voice_play_bg);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int X = getWidth() / 2 - width / 2;
        int Y = getHeight() / 2 - height / 2;
        canvas.drawBitmap(bitmap, X, Y, paint);
    }

    private void drawCircleBackground(Canvas canvas) {
        //设置内部颜色
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        //画背景圆
        canvas.drawCircle(center, center, outerRadius, paint);
    }

    public synchronized int getMax() {
        return maxProgress;
    }

    public synchronized void setMax(int max) {
        // A max of 0 is allowed and hides the arc; the current progress is neither clamped nor
        // redrawn here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxProgress = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        Log.d("CustomVoicePlayButton", "setProgress: -----" + progress);
        // Negative values throw. Exactly 100 posts RecorderVideoEvent(20) before clamping,
        // whatever max is. Values above max are cut to max, e.g. 150 with max 120 stores 120.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress == 100) {
            EventBus.getDefault().post(new RecorderVideoEvent(progress / 5));
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
        }
        // postInvalidate lets this be called off the UI thread; the redraw runs later on it.
        postInvalidate();
    }

}
