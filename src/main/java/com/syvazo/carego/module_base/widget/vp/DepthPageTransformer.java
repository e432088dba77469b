/*
 * A page transformer that resets pages at or left of center and fades, shrinks and holds in place
 * pages between center and one page right, giving a stacked depth effect.
 */
package com.syvazo.carego.module_base.widget.vp;

import android.view.View;

public class DepthPageTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        if (position <= 0f) {
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) {
            // At position 0.5 the scale is 0.75 + 0.5 * 0.25 = 0.875 and the alpha is 0.5.
            // Translating by -width * position cancels the normal slide, so the page stays put.
            // Positions above 1 are left unchanged.
            final float scale = 0.75f + (1 - Math.abs(position)) * 0.25f;
            view.setAlpha(1 - position);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
