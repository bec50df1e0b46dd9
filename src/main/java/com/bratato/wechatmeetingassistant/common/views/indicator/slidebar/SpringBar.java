/*
 * Draws a spring-like indicator: two filled circles joined by a band whose long edges are
 * quadratic Bezier curves, inside a view two tabs wide. measureHeight has to run before scrolling,
 * because it sets the circles' shared y and the radius bounds; measureWidth stores the tab width
 * that computeX uses. onPageScrolled moves and resizes both circles from the page offset, using an
 * arctan easing curve so one circle leads and the other lags. onDraw rebuilds the path from the
 * current circle state. Offsets near either end collapse both circles into one full-size circle at
 * the rest x.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 弹力条
 */
public class SpringBar extends View implements SlideBar {

    private Paint paint;

    /**
     * Both circles share the y value set in measureHeight; only x and radius change while
     * scrolling.
     */
    private Circle footPoint;
    private Circle headPoint;

    /**
     * Scales the arctan easing curve used for both circles; a larger value makes the middle of the
     * curve steeper.
     */
    private float tension;  //张力
    /**
     * For offsets up to headStart the foot's lag k stays 0, and for offsets from footEnd upward
     * the head's lag k stays 1.
     */
    private float headStart;
    private float footEnd;

    private Path path;

    //较小的半径点与较大的半径点比例
    private float footRatio;
    /**
     * Multiplied by half the tab height to give the radius bounds: a tabHeight of 40 gives y 20,
     * maxRadius 16, minRadius 4 and radiusRange 12.
     */
    private float headRatio;

    //最小半径
    private float minRadius;
    //最大半径
    private float maxRadius;
    //半径范围
    private float radiusRange;

    private int tabWidth;
    /**
     * The most recent offset, which measureWidth uses to tell whether the bar is at rest.
     */
    private float lastOffset;

    public SpringBar(Context context) {
        super(context);
        lastOffset = 0.0f;

        //unique variables for spring
        tension = 1.0f;
        headStart = 0.4f;
        footEnd = 0.6f;
        footRatio = 0.2f;
        headRatio = 0.8f;

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);

        footPoint = new Circle();
        headPoint = new Circle();
    }

    @Override
    public int measureHeight(int tabHeight) {
        // Integer division happens before the float conversion, so a tabHeight of 41 gives y 20.
        float y = tabHeight / 2;

        headPoint.setY(y);
        footPoint.setY(y);

        maxRadius = y * headRatio;
        minRadius = y * footRatio;
        radiusRange = maxRadius - minRadius;

        return tabHeight;
    }

    @Override
    public int measureWidth(int tabWidth) {
        this.tabWidth = tabWidth;

        // Only at rest are the circles re-laid with the new width; mid-scroll, the current
        // positions are kept.
        if (lastOffset < 0.02f || lastOffset > 0.98f) {
            onPageScrolled(0, 0, 0);
        }

        // Twice the tab width leaves room for the circles to stretch to either side of the rest x,
        // computeX(0) = tabWidth.
        return tabWidth * 2;
    }

    @Override
    public View getSlideView() {
        return this;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.CENTENT_BACKGROUND;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastOffset = positionOffset;
        // Offsets within 0.02 of either end count as rest: both circles sit at the rest x with
        // maxRadius, so they draw as one circle.
        if (positionOffset < 0.02f || positionOffset > 0.98f) {
            footPoint.setX(computeX(0.0f));
            headPoint.setX(computeX(0.0f));

            footPoint.setRadius(maxRadius);
            headPoint.setRadius(maxRadius);
        } else {
            //footPoint 半径随着positionOffset增大而增大
            if (positionOffset < 0.5f) {
                footPoint.setRadius(minRadius);
            } else {
                // The foot grows from minRadius at offset 0.5 up to maxRadius at 1; for example,
                // 0.75 gives minRadius + 0.5 * radiusRange.
                footPoint.setRadius((positionOffset - 0.5f) / (1 - 0.5f) * radiusRange + minRadius);
            }

            // headPoint 半径随着positionOffset减小而增大
            if (positionOffset < 0.5f) {
                // The head shrinks from maxRadius at offset 0 down to minRadius at 0.5; for
                // example, 0.25 gives minRadius + 0.5 * radiusRange.
                headPoint.setRadius((1.0f - positionOffset / 0.5f) * radiusRange + minRadius);
            } else {
                headPoint.setRadius(minRadius);
            }

            float k = 0.0f;//k表示的是移动一个tab(即position位置)的缩放大小
            if (positionOffset > headStart) {
                float positionOffsetTemp = (positionOffset - headStart) / (1 - headStart);
                // The offset is rescaled to 0..1 past headStart, and the arctan ease maps it to k
                // from 0 to 1. With tension 1, a scaled value of 0.5 gives (atan(0) + atan(1)) /
                // (2 atan(1)) = 0.5.
                k = (float) ((Math.atan(tension * positionOffsetTemp * 2 - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
            }
            //尾巴的坐标X = positionOffset处的X坐标 - 一个tab的大小 * k
            footPoint.setX(computeX(positionOffset) - tabWidthAt(position) * k);

            // 当positionOffset小于footEnd的时候，k小于1，headPoint尾巴比较快的跟上去
            k = 1.0f;
            if (positionOffset < footEnd) {
                float positionOffsetTemp = positionOffset / footEnd;
                k = (float) ((Math.atan(tension * positionOffsetTemp * 2 - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
            }

            //headPoint的坐标X也是根据positionOffset处的X坐标 - 一个tab的大小 * k决定
            headPoint.setX(computeX(positionOffset) - tabWidthAt(position) * k);
        }
    }

    private float computeX(float percentComplete) {
        // With tabWidth 100 this is 200 - 25 - 100(1 - p) + 25 = 100 + 100p, so the rest x of 100
        // is the middle of the 200-wide view.
        return tabWidth * 2 - tabWidth / 4 -
                tabWidth * (1 - percentComplete) + tabWidth / 4.0f ;
    }

    /**
     * The position is ignored, so every tab is treated as having the same width.
     */
    private float tabWidthAt(int position) {
        return tabWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath();

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
        canvas.drawCircle(footPoint.getX(), footPoint.getY(), footPoint.getRadius(), paint);
        canvas.drawCircle(headPoint.getX(), headPoint.getY(), headPoint.getRadius(), paint);

        super.onDraw(canvas);
    }

    /**
     * 更新路径需要计算四个头尾点坐标。
     * 四边形的一对对边用二阶贝塞尔曲线连接，控制点为headPoint与footPoint的中点
     */
    private void updatePath() {
        //两圆半径在垂直于圆心连线方向上的分量
        float dx = (float) (headPoint.getRadius() * Math.sin(Math.atan((footPoint.getY() - headPoint.getY()) / (footPoint.getX() - headPoint.getX()))));
        // The angle comes from the slope between the two centres. Since measureHeight gives both
        // centres the same y, the angle is 0 whenever their x values differ, so dx is 0 and dy is
        // the full radius.
        float dy = (float) (headPoint.getRadius() * Math.cos(Math.atan((footPoint.getY() - headPoint.getY()) / (footPoint.getX() - headPoint.getX()))));

        float dx2 = (float) (footPoint.getRadius() * Math.sin(Math.atan((footPoint.getY() - headPoint.getY()) / (footPoint.getX() - headPoint.getX()))));
        float dy2 = (float) (footPoint.getRadius() * Math.cos(Math.atan((footPoint.getY() - headPoint.getY()) / (footPoint.getX() - headPoint.getX()))));

        // Points 1 and 2 are the bottom and top of the head circle, and points 3 and 4 are the
        // same for the foot; y grows downward on a Canvas.
        float x1 = headPoint.getX() - dx;
        float y1 = headPoint.getY() + dy;

        float x2 = headPoint.getX() + dx;
        float y2 = headPoint.getY() - dy;

        float x3 = footPoint.getX() - dx2;
        float y3 = footPoint.getY() + dy2;

        float x4 = footPoint.getX() + dx2;
        float y4 = footPoint.getY() - dy2;

        // 两条曲线的控制点都取两圆心的中点
        float x5 = (footPoint.getX() + headPoint.getX()) / 2;
        // Using the midpoint of the two centres as the control point makes each curved edge bend
        // toward the centre line, which pinches the band into a waist between the circles.
        float y5 = (footPoint.getY() + headPoint.getY()) / 2;
        float x6 = x5;
        float y6 = y5;

        path.reset();
        // Outline order: head bottom, curve to foot bottom, straight up to foot top, curve back to
        // head top, straight down to close.
        path.moveTo(x1, y1);
        path.quadTo(x6, y6, x3, y3);
        path.lineTo(x4, y4);
        path.quadTo(x5, y5, x2, y2);
        path.lineTo(x1, y1);
    }

    /**
     * 圆
     */
    private class Circle {

        private float x, y, radius;

        Circle() {
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

}
