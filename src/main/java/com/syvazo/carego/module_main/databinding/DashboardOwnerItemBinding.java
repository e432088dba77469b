/*
 * Abstract holder for the owner list item. The avatar view, the isMyDeviceImage view and the name
 * view are final fields set once in the constructor. Two bindable click-listener fields are filled
 * by a subclass through its setters.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardOwnerItemBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_main.ui.MemberAvatorView avatorView;
    @NonNull
    public final ImageView isMyDeviceImage;
    @NonNull
    public final TextView nameText;
    /**
     * Protected and non-final so the subclass setters can replace it; the setters accept null.
     */
    @Bindable
    protected View.OnClickListener avatorClickListener;
    @Bindable
    protected View.OnClickListener itemClickListener;

    protected DashboardOwnerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.ui.MemberAvatorView avatorView
        , ImageView isMyDeviceImage
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatorView = avatorView;
        this.isMyDeviceImage = isMyDeviceImage;
        this.nameText = nameText;
    }
}
