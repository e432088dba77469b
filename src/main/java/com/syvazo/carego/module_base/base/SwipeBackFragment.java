package com.syvazo.carego.module_base.base;

import androidx.databinding.ViewDataBinding;

/**
 * Full-screen page without the title bar; binding is the page's layout.
 */
public abstract class SwipeBackFragment<V extends ViewDataBinding> extends MyBaseFragment<V> {
}
