/*
 * Abstract binding for one tutorial page that holds five views as final public fields, fixed at
 * construction from the generated subclass's slots 1 to 5.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One tutorial page: skip link, animation, title, description and next button.
 */
public abstract class MainLayoutTutorialBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView quitText;
    /**
     * The animation view comes from the Lottie library. This binding only exposes it, so starting,
     * stopping or choosing its animation falls to the code that uses the page.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView titleText;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView description;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton nextButton;

    /**
     * Three parameters share the LocalTextView type, so quitText, titleText and description must
     * line up with bindings[1], [3] and [4]; a mismatch would bind the wrong texts with no compile
     * error.
     */
    protected MainLayoutTutorialBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView quitText
        , com.airbnb.lottie.LottieAnimationView animationView
        , com.syvazo.carego.module_base.widget.LocalTextView titleText
        , com.syvazo.carego.module_base.widget.LocalTextView description
        , com.syvazo.carego.module_base.widget.LocalCustomButton nextButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quitText = quitText;
        this.animationView = animationView;
        this.titleText = titleText;
        this.description = description;
        this.nextButton = nextButton;
    }
}
