/*
 * Abstract binding for the base title page, holding five views: two FrameLayouts, a
 * CoordinatorLayout, a LocalScrollTitleBar and a NestedScrollView. Subclasses pass the views into
 * the constructor, and inflate creates the concrete binding from R.layout.fragment_base_title.
 */
package com.syvazo.carego.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;

/**
 * Views of layout fragment_base_title. The fields are set once by the subclass constructor.
 */
public abstract class FragmentBaseTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalScrollTitleBar titleBar;
    @NonNull
    public final android.widget.FrameLayout contentContainer;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    /**
     * Arguments arrive in field order, so the subclass must pass the five views in the same
     * positions; swapping the two FrameLayout arguments would still compile.
     */
    protected FragmentBaseTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout container
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
            , com.syvazo.carego.module_base.widget.LocalScrollTitleBar titleBar
            , android.widget.FrameLayout contentContainer
            , androidx.core.widget.NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.contentContainer = contentContainer;
        this.scrollView = scrollView;
    }

    @NonNull
    public static FragmentBaseTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes no DataBindingComponent; parent and attachToRoot behave as in
        // LayoutInflater.inflate, so with attachToRoot true the root is added to the given parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_base_title, root, attachToRoot, null);
    }
}
