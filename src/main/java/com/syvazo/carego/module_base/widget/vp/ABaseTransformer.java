package com.syvazo.carego.module_base.widget.vp;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer base: subclasses move each page in onTransform. Unless paging is enabled the
 * page is held in place against the pager's scroll.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {
    protected abstract void onTransform(View view, float position);

    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * The value, but not below min.
     */
    protected static float limit(float value, float min) {
        return Math.max(value, min);
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(isPagingEnabled() ? 0 : -page.getWidth() * position);
        onTransform(page, position);
    }
}
