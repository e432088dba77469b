/*
 * Holds five views of one layout as public final fields, including the LinearLayout root, which is
 * exposed to callers here. Each field is assigned once in the constructor and passed on unchanged.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_base.widget.NoScrollRecyclerView;

public abstract class MainDialogSurveyStepBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final NoScrollRecyclerView stepRecycler;

    @NonNull
    public final LocalTextView rightText;

    /**
     * The root is one of the arguments, so the implementation can use rootLayout as soon as this
     * constructor returns.
     */
    protected MainDialogSurveyStepBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView leftIcon, LinearLayout rootLayout, LinearLayout titleLayout
            , NoScrollRecyclerView stepRecycler, LocalTextView rightText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.stepRecycler = stepRecycler;
        this.rightText = rightText;
    }
}
