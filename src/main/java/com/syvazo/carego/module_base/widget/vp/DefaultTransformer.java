/*
 * A page transformer that leaves every page view untouched and reports paging as enabled.
 */
package com.syvazo.carego.module_base.widget.vp;

import android.view.View;

public class DefaultTransformer extends ABaseTransformer {

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
    }
}
