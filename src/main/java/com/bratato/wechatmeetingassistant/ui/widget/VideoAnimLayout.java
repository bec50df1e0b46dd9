/*
 * Adds a short-lived ImageView on each addBanana call and drives it through two stages: a 500 ms
 * fade and grow in place, then a 1500 ms flight along a cubic curve computed by BezierEvaluator.
 * Path points come from the size cached in onMeasure. addBanana therefore needs the layout to have
 * been measured with a width of at least 1 and a height of at least 2, or Random.nextInt throws.
 * All spawned views share one LayoutParams object pinned to the bottom centre, and each view
 * removes itself when its animation set ends.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratato.wechatmeetingassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spawns a banana at the bottom centre that fades and scales in, then flies along a random cubic
 * Bezier path to the top edge while fading out, and is removed when it lands.
 */
public class VideoAnimLayout extends RelativeLayout{
    private Drawable mDrawableHeart1;
    private Drawable mDrawableHeart2;
    private Drawable mDrawableHeart3;
    /**
     * The list holds three entries from the same drawable resource. addBanana picks one with
     * nextInt(3), so the list must keep at least three items.
     */
    List<Drawable> mDrawables = new ArrayList<>();//设置图片的资源
    private Random random = new Random();
    private int measuredWidth;
    private int measuredHeight;
    private RelativeLayout.LayoutParams params;
    private int drawableHeight;
    private int drawableWidth;

    public VideoAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    private void initDrawables(){
        mDrawableHeart1 = getResources().getDrawable(R.drawable.banana_iv);
        mDrawables.add(mDrawableHeart1);
        mDrawableHeart2 = getResources().getDrawable(R.drawable.banana_iv);
        mDrawables.add(mDrawableHeart2);
        mDrawableHeart3 = getResources().getDrawable(R.drawable.banana_iv);
        mDrawables.add(mDrawableHeart3);
        // Spawned views are sized to the intrinsic size of the first drawable.
        drawableHeight = mDrawableHeart1.getIntrinsicHeight();
        drawableWidth = mDrawableHeart1.getIntrinsicWidth();
        params = new RelativeLayout.LayoutParams(drawableWidth, drawableHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the path maths in createBezierAnimator and randomPoint. Both values stay 0
        // until the first measure.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * 添加表情
     */
    public void addBanana(){
        //动态设置效果(直接设置底部居中)
        ImageView mImageView = new ImageView(getContext());
        mImageView.setImageDrawable(mDrawables.get(random.nextInt(3)));
        mImageView.setLayoutParams(params);
        // The layout rules place the view at bottom centre first. The curve stage later moves it
        // with setX and setY.
        this.addView(mImageView);

        AnimatorSet animSet = buildAnimatorSet(mImageView);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once both stages have finished, so finished bananas do not pile up in the
                // layout.
                removeView(mImageView);
            }
        });
        animSet.start();
    }

    /**
     * 构建动画
     */
    private AnimatorSet buildAnimatorSet(ImageView mImageView) {
        //属性动画
        ObjectAnimator alpha=ObjectAnimator.ofFloat(mImageView, "alpha", 0.3f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", 0.2f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 0.2f, 0.6f);
        AnimatorSet anim1 = new AnimatorSet();
        anim1.setDuration(500);
        anim1.playTogether(alpha, scaleX, scaleY);
        anim1.setTarget(mImageView);
        //贝塞尔动画
        ValueAnimator bezierValueAnimator = createBezierAnimator(mImageView);

        AnimatorSet set = new AnimatorSet();
        // Played in sequence, the flight starts only after the 500 ms entry, so each banana lives
        // about 2000 ms.
        set.playSequentially(anim1, bezierValueAnimator);
        set.setTarget(mImageView);

        return set;
    }

    /**
     * 创建贝塞尔动画效果
     */
    private ValueAnimator createBezierAnimator(ImageView mImageView) {
        // pointF1, the control point nearer the start, comes from the lower half. pointF2, nearer
        // the end, comes from the upper half. So the curve bends through the lower half first and
        // the upper half later.
        PointF pointF2 = randomPoint(2);
        PointF pointF1 = randomPoint(1);
        // The start is the top-left corner that centres the image at the bottom: a width of 1080
        // and a drawable width of 100 give x = 490. The end lies on the top edge at a random x in
        // [0, width).
        PointF startPointF = new PointF(measuredWidth/2 - drawableWidth/2, measuredHeight-drawableHeight);
        PointF endPointF = new PointF(random.nextInt(measuredWidth), 0);

        BezierEvaluator evaluator = new BezierEvaluator(pointF1, pointF2);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, startPointF, endPointF);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                mImageView.setX(pointF.x);
                mImageView.setY(pointF.y);
                // Fades from 1 to 0 with the animated fraction, replacing the alpha of 1.0 left by
                // the first stage.
                mImageView.setAlpha(1-animation.getAnimatedFraction());
            }
        });
        animator.setTarget(mImageView);
        animator.setDuration(1500);

        return animator;
    }

    /**
     * 获取贝塞尔曲线的控制点
     * @param scale 1 取下半部分的点，2 取上半部分的点
     */
    private PointF randomPoint(int scale){
        PointF pointF = new PointF();
        pointF.x = random.nextInt(measuredWidth);
        if(scale == 1){
            // Lower half: y falls in [h/2, h), so a height of 800 gives 400 to 799.
            pointF.y = random.nextInt(measuredHeight/2) + measuredHeight/2;
        }else if(scale == 2) {
            // Upper half: y falls in [0, h/2). Any other scale value leaves y at 0.
            pointF.y = random.nextInt(measuredHeight/2);
        }
        return pointF;
    }
}
