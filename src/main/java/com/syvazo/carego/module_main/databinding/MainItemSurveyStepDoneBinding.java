/*
 * Holds the views of a survey step as public final fields, with no bindable variables, so callers
 * set content and listeners on these views directly. The views are a title layout with a left
 * icon, a scroll view, a subject title, a write-comment layout, a not-now text, and a gift hint
 * layout with message and code texts. The constructor's parameter order differs from the field
 * order, so subclasses must pass the views in that order. The order is: icon, gift layout, comment
 * layout, title layout, scroll view, then the four texts.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainItemSurveyStepDoneBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final LocalTextView subjectTitleText;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final LinearLayout giftHintLayout;
    @NonNull
    public final LocalTextView giftCodeText;
    @NonNull
    public final LocalTextView giftMessageText;
    @NonNull
    public final NestedScrollView itemScrollView;
    @NonNull
    public final LinearLayout writeCommentLayout;
    @NonNull
    public final LocalTextView notNowText;

    protected MainItemSurveyStepDoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView leftIcon, LinearLayout giftHintLayout, LinearLayout writeCommentLayout
            , LinearLayout titleLayout, NestedScrollView itemScrollView
            , LocalTextView subjectTitleText, LocalTextView giftCodeText, LocalTextView giftMessageText
            , LocalTextView notNowText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.giftHintLayout = giftHintLayout;
        this.writeCommentLayout = writeCommentLayout;
        this.titleLayout = titleLayout;
        this.itemScrollView = itemScrollView;
        this.subjectTitleText = subjectTitleText;
        this.giftCodeText = giftCodeText;
        this.giftMessageText = giftMessageText;
        this.notNowText = notNowText;
    }
}
