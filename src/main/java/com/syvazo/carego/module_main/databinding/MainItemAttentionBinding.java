/*
 * Holds one typed reference, to the MemberAvatorView that is the root of the read-list row. The
 * subclass passes the inflated root itself, and the constructor stores it in a final field without
 * checks.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Read-list row: the root is the avatar.
 */
public abstract class MainItemAttentionBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_main.ui.MemberAvatorView avatarView;

    protected MainItemAttentionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.ui.MemberAvatorView avatarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
    }
}
