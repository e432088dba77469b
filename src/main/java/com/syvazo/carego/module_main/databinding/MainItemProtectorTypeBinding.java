/*
 * Exposes a type row's icon and title text as public fields and declares a bindable type listener
 * kept for the subclass. The constructor takes the icon first, then the title.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainItemProtectorTypeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final LocalTextView typeTitleText;

    /**
     * The implementation attaches this listener to typeIcon only, not to the row's root.
     */
    @Bindable
    protected OnClickListener typeClickListener;

    protected MainItemProtectorTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                           ImageView typeIcon, LocalTextView typeTitleText) {
        super(bindingComponent, root, localFieldCount);
        this.typeIcon = typeIcon;
        this.typeTitleText = typeTitleText;
    }
}
