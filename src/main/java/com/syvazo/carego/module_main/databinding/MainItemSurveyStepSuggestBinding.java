/*
 * Abstract binding for the survey suggestion page that exposes six views as final public fields.
 * All six are set once in the constructor, from the generated subclass's slots 1 to 6 in parameter
 * order.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Survey comment page: back and send icons, the comment input, its counter and the image list.
 */
public abstract class MainItemSurveyStepSuggestBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivLeft;
    @NonNull
    public final android.widget.ImageView ivRight;
    @NonNull
    public final androidx.core.widget.NestedScrollView itemScrollView;
    @NonNull
    public final android.widget.EditText etSuggestion;
    @NonNull
    public final android.widget.TextView inputCount;
    /**
     * This binding sets no adapter or layout manager on the list; the code using it must supply
     * both before any item shows.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestImagesList;

    /**
     * Parameter order must match the subclass's casts of bindings[1] to bindings[6]; the two
     * ImageViews share a type, so swapping them would compile and bind the wrong icons.
     */
    protected MainItemSurveyStepSuggestBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivLeft
        , android.widget.ImageView ivRight
        , androidx.core.widget.NestedScrollView itemScrollView
        , android.widget.EditText etSuggestion
        , android.widget.TextView inputCount
        , androidx.recyclerview.widget.RecyclerView suggestImagesList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.itemScrollView = itemScrollView;
        this.etSuggestion = etSuggestion;
        this.inputCount = inputCount;
        this.suggestImagesList = suggestImagesList;
    }
}
