/*
 * Exposes four views of one layout as public final fields, filled once by the constructor from
 * references that the implementation resolves. The superclass receives the root view and the count
 * of observed fields.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class MainDialogSurveyImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageDelete;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The implementation passes the views by position, so swapping the two ImageView arguments
     * would compile and put each image in the other's field.
     */
    protected MainDialogSurveyImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageBack, ImageView imageDelete, TextView countText, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.imageDelete = imageDelete;
        this.countText = countText;
        this.viewPager = viewPager;
    }
}
