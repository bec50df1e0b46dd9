/*
 * Slides a view vertically with translationY animators. hide moves the view up by its own height,
 * and show brings it back to 0. Both methods share static fields holding the last show and last
 * hide animators, so a new slide on the same view first cancels any earlier slide, in either
 * direction, that is still running.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideAnimator {

    /**
     * 显示动画
     */
    private static ObjectAnimator showAnimator, lastShowAnimator;

    /**
     * 隐藏动画
     */
    private static ObjectAnimator hideAnimator, lastHideAnimator;

    /**
     * Animates from the view's current translationY to 0, so a half-hidden view resumes from where
     * it is.
     */
    public static ObjectAnimator show(View view) {
        showAnimator = ObjectAnimator.ofFloat(view, "translationY", 0);
        // Both checks apply only when the last animator targets this same view. An animator stored
        // for a different view is replaced without being cancelled.
        if (lastShowAnimator != null && lastShowAnimator.getTarget() == view) {
            lastShowAnimator.cancel();
        }
        if (lastHideAnimator != null && lastHideAnimator.getTarget() == view) {
            lastHideAnimator.cancel();
        }
        lastShowAnimator = showAnimator;
        showAnimator.addListener(new SlideListener(showAnimator));
        showAnimator.start();
        return showAnimator;
    }

    public static ObjectAnimator hide(View view) {
        // Starts at 0 and ends at minus the height; for example, a view 120 px tall ends at -120.
        // Before layout, getHeight() is 0 and the view does not move.
        hideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight() * -1);
        if (lastHideAnimator != null && lastHideAnimator.getTarget() == view) {
            lastHideAnimator.cancel();
        }
        if (lastShowAnimator != null && lastShowAnimator.getTarget() == view) {
            lastShowAnimator.cancel();
        }
        lastHideAnimator = hideAnimator;
        hideAnimator.addListener(new SlideListener(hideAnimator));
        hideAnimator.start();
        return hideAnimator;
    }

    /**
     * Clears only its own field when the animation ends; the static last-animator fields still
     * hold the finished animator, and cancelling an ended animator has no effect.
     */
    static class SlideListener extends AnimatorListenerAdapter {

        ObjectAnimator animator;

        public SlideListener(ObjectAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animator = null;
        }
    }
}
