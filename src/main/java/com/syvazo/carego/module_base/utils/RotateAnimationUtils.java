/*
 * Spins a view in two ways. startRotation plays the R.anim.rotation view animation with a linear
 * interpolator. createRotationAnimator starts an endless property animation from 0 to 360 degrees
 * at 500 ms per turn and returns it. stopRotation clears the view animation and resets the
 * rotation to 0.
 */
package com.syvazo.carego.module_base.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.syvazo.carego.module_base.R;


/**
 * 旋转动画工具类
 */
public class RotateAnimationUtils {

    public static void startRotation(View view) {
        // Clearing first replaces any view animation that is already running.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotation);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    public static void stopRotation(View view) {
        view.clearAnimation();
        // Resets the rotation property, which the property animator changes directly on the view.
        view.setRotation(0);
    }

    /**
     * The returned animator runs until cancelled by the caller; stopRotation only clears view
     * animations and resets the angle.
     */
    public static ObjectAnimator createRotationAnimator(View view) {
        view.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(0);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(500).setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        return animator;
    }
}
