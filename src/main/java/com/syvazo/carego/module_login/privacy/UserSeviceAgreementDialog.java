/*
 * Shows the user service agreement as a bundled HTML page in a WebView, built on the same layout
 * as the privacy dialog, and two constructor flags decide whether the user can close it or must
 * make a choice. initViews sets up the close icon and the accept/decline panel, and the page loads
 * only after the enter animation ends. Accepting stores true under the agreement key, delivers a
 * Bundle with DATA=true and dismisses. Declining stores false and dismisses, and in the primary
 * region it also finishes the host activity.
 */
package com.syvazo.carego.module_login.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentPrivacyBinding;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;

public class UserSeviceAgreementDialog extends BaseScaleFragmentDialog<LoginFragmentPrivacyBinding> {
    // international
    private String internationalAgreementUrl = "file:///android_asset/www/international/index.html";
    // domestic
    private String domesticAgreementUrl = "file:///android_asset/www/domestic/index.html";

    private boolean cancelable;
    private boolean requireCheckbox;

    public UserSeviceAgreementDialog(MyBaseFragment fragment, boolean cancelable, boolean requireCheckbox, ResultListener resultListener) {
        super(fragment, resultListener);

        this.cancelable = cancelable;
        this.requireCheckbox = requireCheckbox;
    }

    @Override
    protected void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        // The page loads here rather than in initViews, so it starts after the scale-in animation.
        // The primary region gets the domestic asset page, and every other region gets the
        // international one.
        binding.webView.loadUrl(RegionUtils.isPrimaryRegion() ? domesticAgreementUrl : internationalAgreementUrl);
    }

    @Override
    protected int getLayoutRes() {
        // This layout is shared with PrivacyPolicyDialog, so the binding fields used below must
        // stay in it for both dialogs.
        return R.layout.login_fragment_privacy;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (cancelable) {
            binding.ivAppbarClose.setVisibility(View.VISIBLE);
            binding.ivAppbarClose.setOnClickListener(new UserSeviceAgreementCloseClickListener(this));
        } else {
            binding.ivAppbarClose.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
            // With no close icon, taps outside the dialog and the back key are also blocked.
            setCancelable(false);
        }

        if (requireCheckbox) {
            binding.flBottomPanel.setVisibility(View.VISIBLE);
            bindListeners();
        } else {
            binding.flBottomPanel.setVisibility(View.GONE);
        }

        // Color 0 is fully transparent, so the dialog's own background shows behind the page.
        binding.webView.setBackgroundColor(0);
    }

    private void bindListeners() {
        // Accept starts disabled and onCheckedChanged enables it only while the checkbox is
        // ticked.
        binding.btnAccept.setCanTouchWithTextColor(false);
        binding.cbAccept.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckedChanged(compoundButton, isChecked));
        binding.btnAccept.setOnClickListener(view -> onAcceptClick(view));
        binding.tvDoNotAccept.setOnClickListener(v -> onRejectClick(v));
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        binding.btnAccept.setCanTouchWithTextColor(isChecked);
    }

    private void onAcceptClick(View v) {
        Logger.log(tag, "Accept user sevice agreement");
        // The flag is written before the result is delivered, so a listener that reads KvStorage
        // already sees true.
        KvStorage.putBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", true);
        Bundle data = new Bundle();
        data.putBoolean("DATA", true);
        deliverResult(data);
        dismiss();
    }

    private void onRejectClick(View v) {
        KvStorage.putBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", false);
        dismiss();
        // Outside the primary region, declining closes only the dialog and the host screen stays
        // open.
        if (RegionUtils.isPrimaryRegion()) {
            fragment.getActivity().finish();
        }
    }

}
