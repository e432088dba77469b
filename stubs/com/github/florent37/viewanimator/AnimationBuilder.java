// Stand-in for florent37 ViewAnimator's AnimationBuilder (not served on Maven Central): the
// animations the app asks for on its views, played together by an AnimatorSet on start().
// A builder may be started again; each start plays it anew with the listeners set then.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class AnimationBuilder {
    private final View[] views;
    private final List<Function<View, Animator>> animations = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private boolean dp;
    private AnimationListener.Start onStart;
    private AnimationListener.Stop onStop;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** Sizes given after this are in dp. */
    public AnimationBuilder dp() {
        dp = true;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start onStart) {
        this.onStart = onStart;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop onStop) {
        this.onStop = onStop;
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder width(float... values) {
        float density = dp ? views[0].getResources().getDisplayMetrics().density : 1f;
        float[] px = values.clone();
        for (int i = 0; i < px.length; i++) {
            px[i] *= density;
        }
        animations.add(view -> {
            ValueAnimator animator = ValueAnimator.ofFloat(px);
            animator.addUpdateListener(a -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = Math.round((float) a.getAnimatedValue());
                view.setLayoutParams(params);
            });
            return animator;
        });
        return this;
    }

    public AnimationBuilder fadeIn() {
        return alpha(0, 1);
    }

    public AnimationBuilder fadeOut() {
        return alpha(1, 0);
    }

    public AnimationBuilder zoomIn() {
        scale(0.45f, 1);
        return alpha(0, 1);
    }

    public AnimationBuilder zoomOut() {
        scale(1, 0.3f);
        return alpha(1, 0);
    }

    public ViewAnimator start() {
        List<Animator> all = new ArrayList<>();
        for (View view : views) {
            for (Function<View, Animator> animation : animations) {
                Animator animator = animation.apply(view);
                animator.setTarget(view);
                all.add(animator);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(all);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        AnimationListener.Start start = onStart;
        AnimationListener.Stop stop = onStop;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (start != null) {
                    start.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stop != null) {
                    stop.onStop();
                }
            }
        });
        set.start();
        // The ViewAnimator returned here is a new one, not linked to the AnimatorSet, so it cannot
        // stop this run; in the library, start() returns the animator that is playing.
        return new ViewAnimator();
    }

    private AnimationBuilder property(String name, float... values) {
        animations.add(view -> ObjectAnimator.ofFloat(view, name, values));
        return this;
    }
}
