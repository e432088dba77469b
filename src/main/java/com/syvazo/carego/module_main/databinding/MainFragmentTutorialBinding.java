/*
 * Keeps a typed reference to the NoSlidingViewPager that is the root of the tutorial page. A
 * subclass finds the pager and hands it to the protected constructor, which stores it in a final
 * field without any check.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Tutorial page: the root is the pager.
 */
public abstract class MainFragmentTutorialBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_main.widget.NoSlidingViewPager viewPager;

    protected MainFragmentTutorialBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.widget.NoSlidingViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
