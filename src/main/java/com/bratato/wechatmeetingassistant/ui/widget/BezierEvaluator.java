/*
 * Computes points on a cubic Bezier curve for a property animator. The animator supplies the
 * fraction and the start and end PointF, and the two control points are fixed at construction.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔运算器
 */
public class BezierEvaluator implements TypeEvaluator {

    PointF pointF1, pointF2;

    @Override
    public Object evaluate(float v, Object o, Object endValue) {
        // Both values must be PointF, or the casts throw ClassCastException. A new PointF is built
        // on each call.
        return interpolate(v, (PointF) o, (PointF) endValue);
    }

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * 贝塞尔运算工具
     *
     * @param t          当前的百分比
     * @param startPoint 起始点
     * @param endValue   结束点
     * @return                      当前的坐标点
     */
    public PointF interpolate(float t, PointF startPoint, PointF endValue) {
        PointF point = new PointF();
        // These are the cubic Bernstein weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3. At t = 0.5
        // they are 0.125, 0.375, 0.375 and 0.125, and t = 0 or t = 1 returns the start or end
        // point exactly.
        point.x = startPoint.x * (1 - t) * (1 - t) * (1 - t) + 3 * pointF1.x * t * (1 - t) * (1 - t) + 3 * pointF2.x * (1 - t) * t * t + endValue.x * t * t * t;
        point.y = startPoint.y * (1 - t) * (1 - t) * (1 - t) + 3 * pointF1.y * t * (1 - t) * (1 - t) + 3 * pointF2.y * (1 - t) * t * t + endValue.y * t * t * t;
        return point;
    }
}
