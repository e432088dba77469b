/*
 * Holds final, non-null references to a device settings layout: a CircleImageView avatar, one
 * LinearLayout row container and five LocalTextView views. The constructor assigns them once, and
 * ViewDataBinding receives the component, root and local field count unchanged.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainFragmentDeviceSettingBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final LinearLayout imageLayout;
    @NonNull
    public final LocalTextView advancedSettingText;
    @NonNull
    public final LocalTextView changeNameText;
    @NonNull
    public final LocalTextView connectProtectorText;
    @NonNull
    public final LocalTextView deleteDeviceText;
    @NonNull
    public final LocalTextView imageText;

    /**
     * Five LocalTextView parameters sit side by side, so a caller that swaps two still compiles.
     * Each view must land in the parameter of its own name.
     */
    protected MainFragmentDeviceSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImage, LinearLayout imageLayout, LocalTextView advancedSettingText, LocalTextView changeNameText, LocalTextView connectProtectorText, LocalTextView deleteDeviceText, LocalTextView imageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.imageLayout = imageLayout;
        this.advancedSettingText = advancedSettingText;
        this.changeNameText = changeNameText;
        this.connectProtectorText = connectProtectorText;
        this.deleteDeviceText = deleteDeviceText;
        this.imageText = imageText;
    }
}
