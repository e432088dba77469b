/*
 * Holds final, non-null references to the views of an app settings layout: one LinearLayout row
 * container, two SwitchButton views and five LocalTextView views. The constructor sets them once,
 * and ViewDataBinding receives the component, root and local field count unchanged.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.suke.widget.SwitchButton;

public abstract class MainFragmentAppSettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout soundLayout;
    @NonNull
    public final SwitchButton closeFollowSwitch;
    @NonNull
    public final SwitchButton openFollowSwitch;
    @NonNull
    public final LocalTextView closeFollowText;
    @NonNull
    public final LocalTextView languageText;
    @NonNull
    public final LocalTextView openFollowText;
    @NonNull
    public final LocalTextView sosSoundText;
    @NonNull
    public final LocalTextView sosSoundTypeText;

    /**
     * Each argument is assigned to the field of the same name. The two SwitchButton parameters sit
     * side by side, and so do the five LocalTextView ones, so a swapped argument still compiles. A
     * subclass must pass every view into its matching slot.
     */
    protected MainFragmentAppSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout soundLayout, SwitchButton closeFollowSwitch, SwitchButton openFollowSwitch, LocalTextView closeFollowText, LocalTextView languageText, LocalTextView openFollowText, LocalTextView sosSoundText, LocalTextView sosSoundTypeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.soundLayout = soundLayout;
        this.closeFollowSwitch = closeFollowSwitch;
        this.openFollowSwitch = openFollowSwitch;
        this.closeFollowText = closeFollowText;
        this.languageText = languageText;
        this.openFollowText = openFollowText;
        this.sosSoundText = sosSoundText;
        this.sosSoundTypeText = sosSoundTypeText;
    }
}
