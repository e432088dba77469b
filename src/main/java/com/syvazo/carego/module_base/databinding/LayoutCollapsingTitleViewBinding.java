/*
 * Abstract binding for a collapsing title view that exposes ten views as public final fields: a
 * CollapsingToolbarLayout, four LinearLayouts, two plain Views, an ImageView and two TextViews.
 * The concrete subclass finds these views and passes them to the constructor in declaration order.
 */
package com.syvazo.carego.module_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout layout_collapsing_title_view. The fields are set once by the subclass constructor.
 */
public abstract class LayoutCollapsingTitleViewBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.widget.LinearLayout llStatusbarAndToolbar;
    @NonNull
    public final android.view.View statusBar;
    /**
     * Typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.LinearLayout llTitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.LinearLayout llMenu;
    @NonNull
    public final android.widget.LinearLayout llSubTitle;
    @NonNull
    public final android.widget.TextView tvSubTitle;

    /**
     * Ten views follow the three base arguments, and their order must match the field list.
     * Arguments of the same type (four LinearLayouts, two Views, two TextViews) can be swapped
     * without a compile error.
     */
    protected LayoutCollapsingTitleViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , android.widget.LinearLayout llStatusbarAndToolbar
            , android.view.View statusBar
            , android.view.View toolbar
            , android.widget.ImageView btnBack
            , android.widget.LinearLayout llTitle
            , android.widget.TextView tvTitle
            , android.widget.LinearLayout llMenu
            , android.widget.LinearLayout llSubTitle
            , android.widget.TextView tvSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
        this.llStatusbarAndToolbar = llStatusbarAndToolbar;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.btnBack = btnBack;
        this.llTitle = llTitle;
        this.tvTitle = tvTitle;
        this.llMenu = llMenu;
        this.llSubTitle = llSubTitle;
        this.tvSubTitle = tvSubTitle;
    }
}
