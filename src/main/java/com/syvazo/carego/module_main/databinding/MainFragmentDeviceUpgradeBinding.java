/*
 * Holds final, non-null references to a device upgrade layout: a LocalCustomButton, a
 * CircleImageView avatar, an ImageView icon, a ProgressBar, four LocalTextView views and one
 * LocalScrollTextView. A subclass locates each view and passes it to the constructor once, and
 * ViewDataBinding receives the component, root and local field count unchanged.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalScrollTextView;
import com.syvazo.carego.module_base.widget.LocalTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainFragmentDeviceUpgradeBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton upgradeButton;
    @NonNull
    public final CircleImageView deviceAvatar;
    @NonNull
    public final ImageView upgradeIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LocalTextView titleText;
    @NonNull
    public final LocalTextView versionText;
    @NonNull
    public final LocalTextView statusText;
    /**
     * Typed as LocalScrollTextView, unlike the four LocalTextView fields.
     */
    @NonNull
    public final LocalScrollTextView descriptionText;
    @NonNull
    public final LocalTextView footerText;

    /**
     * The parameters mix types: the button, then the two image views, the progress bar and the
     * texts, with the scrolling description placed between statusText and footerText. A subclass
     * must pass the views in exactly this order, since swapping two LocalTextView arguments still
     * compiles.
     */
    protected MainFragmentDeviceUpgradeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LocalCustomButton upgradeButton, CircleImageView deviceAvatar, ImageView upgradeIcon, ProgressBar progressBar, LocalTextView titleText, LocalTextView versionText, LocalTextView statusText, LocalScrollTextView descriptionText, LocalTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.upgradeButton = upgradeButton;
        this.deviceAvatar = deviceAvatar;
        this.upgradeIcon = upgradeIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.versionText = versionText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }
}
