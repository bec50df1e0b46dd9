/*
 * Interpolates each ARGB channel separately.
 */
package com.bratato.wechatmeetingassistant.common.views.indicator;

import android.graphics.Color;

/**
 * 在两种颜色之间按步数线性渐变（ARGB各通道分别插值）。
 */
public class ColorEvaluator {

    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorEvaluator(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    /**
     * Step 0 gives the start color and step {@code steps} the end color; steps outside are clamped.
     */
    public int evaluate(int step) {
        // With steps 10 and step 5, f is 0.5.
        float f = Math.max(0, Math.min(steps, step)) / (float) steps;
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), f),
                mix(Color.red(startColor), Color.red(endColor), f),
                mix(Color.green(startColor), Color.green(endColor), f),
                mix(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int mix(int from, int to, float f) {
        // Rounds to the nearest integer, so going from 0 to 255 at f 0.5 gives 128, from
        // round(127.5).
        return Math.round(from + (to - from) * f);
    }
}
