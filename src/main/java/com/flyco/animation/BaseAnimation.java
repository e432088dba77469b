/*
 * Base for view animations. start runs playAnimation, which resets the view's alpha, scale,
 * translation and rotation. It then lets the subclass fill the shared AnimatorSet in
 * setupAnimation, applies the duration, an optional interpolator and an optional start delay to
 * the whole set, attaches a forwarding listener and starts the set. Setters return this so
 * configuration can be chained before start. The same AnimatorSet instance is kept across runs, so
 * the listener wiring is replaced rather than added on each run.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimation {

    /**
     * Default length in milliseconds; playAnimation applies it to the whole set, which overrides
     * any durations the subclass gave individual animators.
     */
    protected long duration = 500L;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Interpolator interpolator;
    private AnimationCallback listener;
    /**
     * Wrapper currently attached to animatorSet, kept so the next run can detach it before
     * attaching a new one.
     */
    private Animator.AnimatorListener wiredListener;
    private long startDelay;

    //重置位置和执行效果
    public static void reset(View view) {
        // These are the untransformed View values, so end values left by an earlier run do not
        // offset the next one.
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    /**
     * 动画时长
     */
    public BaseAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimation setListener(AnimationCallback listener) {
        this.listener = listener;
        return this;
    }

    public abstract void setupAnimation(View view);

    protected void playAnimation(View view) {
        // Resetting first makes each run begin from the neutral state rather than from where the
        // previous run ended.
        reset(view);
        setupAnimation(view);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        // Because animatorSet is reused, skipping this removal would add one more wrapper per
        // start, and the callback would then fire once for every past run.
        if (wiredListener != null) {
            animatorSet.removeListener(wiredListener);
            wiredListener = null;
        }
        if (null != listener) {
            wiredListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }
            };
            animatorSet.addListener(wiredListener);
        }
        animatorSet.start();
    }

    public void start(View view) {
        playAnimation(view);
    }

    public static interface AnimationCallback {
        void onAnimationStart(Animator animation);

        void onAnimationRepeat(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);
    }
}
