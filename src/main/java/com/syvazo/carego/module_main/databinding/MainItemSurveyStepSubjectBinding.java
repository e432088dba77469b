/*
 * Exposes a survey subject step's scroll view, container layout and title text as public fields,
 * with no bindable variables. The constructor takes the container, then the scroll view, then the
 * title, which differs from the field order.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainItemSurveyStepSubjectBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView subjectScrollView;
    @NonNull
    public final LinearLayout subjectContainer;
    @NonNull
    public final LocalTextView subjectTitleText;

    protected MainItemSurveyStepSubjectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout subjectContainer, NestedScrollView subjectScrollView, LocalTextView subjectTitleText) {
        super(bindingComponent, root, localFieldCount);
        this.subjectScrollView = subjectScrollView;
        this.subjectContainer = subjectContainer;
        this.subjectTitleText = subjectTitleText;
    }
}
