// Stand-in for florent37 ViewAnimator's AnimationListener (not served on Maven Central).
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
