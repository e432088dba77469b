/*
 * Abstract binding for the connected-protector row that holds its avatar, title and status views
 * as final public fields, each assigned once in the constructor.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Protector row: avatar, name and status icon.
 */
public abstract class MainItemConnectedProtectorBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_main.ui.MemberAvatorView avatarView;
    @NonNull
    public final android.widget.TextView titleView;
    /**
     * The subclass puts the action click listener on this icon, separate from the row's own click
     * listener on the root.
     */
    @NonNull
    public final android.widget.ImageView ivStatus;

    protected MainItemConnectedProtectorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.ui.MemberAvatorView avatarView
        , android.widget.TextView titleView
        , android.widget.ImageView ivStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.ivStatus = ivStatus;
    }
}
