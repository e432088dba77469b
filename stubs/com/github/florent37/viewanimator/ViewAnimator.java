// Stand-in for florent37 ViewAnimator (com.github.florent37.viewanimator, not served on Maven
// Central): ViewAnimator.animate(views) gives a builder of property animations played together.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {
    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}
