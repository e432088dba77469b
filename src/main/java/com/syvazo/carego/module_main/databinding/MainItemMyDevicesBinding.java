/*
 * Holds the views of a device list card as public final fields that callers reach directly, plus
 * two bindable click listeners that a subclass stores and applies. The constructor takes the views
 * in a fixed order: guardian icon, item icon, small icon, action icon, state text, title text,
 * state view. This order differs from the field declarations, so a subclass must pass its views in
 * this order or they land in the wrong fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainItemMyDevicesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView guardianIcon;
    @NonNull
    public final CircleImageView itemIcon;
    @NonNull
    public final ImageView itemSmallIcon;
    @NonNull
    public final LocalTextView itemStateText;
    @NonNull
    public final View itemStateView;
    @NonNull
    public final LocalTextView itemTitleText;

    /**
     * The implementation applies this listener to actionIcon; null removes the icon's listener.
     */
    @Bindable
    protected OnClickListener actionClickListener;

    /**
     * The implementation applies this listener to the CardView root; null removes it.
     */
    @Bindable
    protected OnClickListener cardClickListener;

    protected MainItemMyDevicesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       ImageView guardianIcon, CircleImageView itemIcon, ImageView itemSmallIcon, ImageView actionIcon,
                                       LocalTextView itemStateText, LocalTextView itemTitleText, View itemStateView) {
        super(bindingComponent, root, localFieldCount);
        this.actionIcon = actionIcon;
        this.guardianIcon = guardianIcon;
        this.itemIcon = itemIcon;
        this.itemSmallIcon = itemSmallIcon;
        this.itemStateText = itemStateText;
        this.itemTitleText = itemTitleText;
        this.itemStateView = itemStateView;
    }
}
