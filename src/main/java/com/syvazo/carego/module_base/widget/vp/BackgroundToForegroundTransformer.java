/*
 * A page transformer that keeps pages left of center full size and slides them by their whole
 * offset, while pages on the right shrink and drift.
 */
package com.syvazo.carego.module_base.widget.vp;

import android.view.View;

public class BackgroundToForegroundTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float height = view.getHeight();
        float width = view.getWidth();
        float scale = limit(position < 0 ? 1f : Math.abs(1f - position), 0.5f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(width * .5f);
        view.setPivotY(height * .5f);
        // At position 0.4 the scale input is abs(1 - 0.4) = 0.6 before limit, and the translation
        // is -width * 0.4 * 0.25, a tenth of the width.
        view.setTranslationX(position < 0 ?
                width * position :
                -width * position * 0.25f);
    }
}
