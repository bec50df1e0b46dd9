/*
 * A FrameLayout that at construction prepares a list of eight drawable resource ids, all the same,
 * four animation interpolators (linear, accelerate, decelerate and accelerate-decelerate) and a
 * random number source. It also records its own size on each measure.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.bratato.wechatmeetingassistant.R;

import java.util.ArrayList;
import java.util.Random;

public class SendRewardView extends FrameLayout {
    private long width;
    private long height;
    private Random random;
    private ArrayList<Integer> drawableIds;
    private ArrayList<Interpolator> interpolators;

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight report the size from the last layout pass, not the one being
        // measured, so on the first measure both are 0.
        width = getWidth();
        height = getHeight();
    }

    /**
     * Called from every constructor, so the lists and the Random exist once the view is built.
     */
    private void init() {
        drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);
        drawableIds.add(R.drawable.banana_iv);

        interpolators = new ArrayList<>();
        interpolators.add(new LinearInterpolator());
        interpolators.add(new AccelerateInterpolator());
        interpolators.add(new DecelerateInterpolator());
        interpolators.add(new AccelerateDecelerateInterpolator());
        random = new Random();
    }

    public SendRewardView(Context context) {
        super(context);
        init();
    }

    public SendRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
