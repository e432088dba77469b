/*
 * Base page for permission prompts. It reads permission_type and can_back from the arguments, then
 * fills the title, image, hint and action button from abstract getters that subclasses key on
 * those values. Tapping the button calls onOkClick, and can_back controls the back button,
 * swipe-back and whether back presses are swallowed.
 */
package com.syvazo.carego.module_base.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.databinding.FragmentPermissionNewBinding;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.common.util.Logger;

public abstract class BasePermissionFragment extends BaseTitleFragment<FragmentPermissionNewBinding> {

    /**
     * Set from the permission_type argument; each subclass gives the number its own meaning.
     */
    protected int permissionType;
    protected boolean canBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_new;
    }

    protected abstract int getTitleResId();

    protected abstract String getHintStr();

    protected abstract int getImageResId();

    protected abstract void onOkClick();

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // This must run before the getters below and before subclass code that follows
        // super.initBinding, since they read permissionType and canBack; getArguments() must not
        // be null here.
        readArguments();

        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.montserratextrabold);
        binding.titleBar.getSubTitleTextView().setTypeface(typeface);
        setSwipeBackEnable(canBack);
        binding.titleBar.setBackButtonVisibility(canBack ? View.VISIBLE : View.INVISIBLE);

        setScrollEnabled(false);

        // The title is passed as a resource id, while the button text is translated here.
        binding.titleBar.setAllLocalTitle(getTitleResId());

        contentBinding.iconImage.setImageResource(getImageResId());
        contentBinding.contentText.setText(getHintStr());

        contentBinding.actionButton.setText(Translator.translate(getString(getOkButtonResId())));
        contentBinding.actionButton.setOnClickListener(view -> {
            onTitleLeftClicked(view);
        });
    }


    /**
     * Opens the system details page for this app through a package: URI, where the user can change
     * its permissions.
     */
    protected void openAppSettings() {
        Logger.info(TAG, "openSystemSetting");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    protected int getOkButtonResId() {
        return R.string.permission_ok;
    }

    private void onTitleLeftClicked(View v) {
        onOkClick();
    }

    /**
     * Back navigation is blocked while the page may not be left.
     */
    @Override
    public boolean onBackPressedSupport() {
        // canBack defaults to false when can_back is missing, so such a page returns true here.
        return !canBack;
    }

    private boolean readArguments() {
        permissionType = getArguments().getInt("permission_type");
        canBack = getArguments().getBoolean("can_back", false);
        return false;
    }

}
