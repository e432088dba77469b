/*
 * Shows the account's current email as read-only and offers to change it. newInstance puts the
 * address into the arguments, initData copies it into a disabled input, and the bottom button
 * opens SetEmailFragment so a new address can be entered.
 */
package com.syvazo.carego.module_login.set_email;

import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBinding;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ResetEmailFragment extends BaseTitleFragment<LoginFragmentSettingCommonBinding> {

    private String email;

    public static ResetEmailFragment newInstance(String email) {
        ResetEmailFragment fragment = new ResetEmailFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle rootView) {
        super.initBinding(rootView);

        binding.titleBar.setAllLocalTitle(R.string.login_setting_email_address);
        // The input is disabled, so the address can only be changed on the next screen.
        contentBinding.etInput.setEnabled(false);
        contentBinding.etInput.setLocalHint(R.string.login_setting_input_email_address_hint);
        contentBinding.btnNext.setLocalText(R.string.login_setting_change_email_address);
        // Tapping the bottom button pushes SetEmailFragment with no arguments, so the current
        // address is not carried over.
        contentBinding.btnNext.setOnClickListener(view -> onTitleLeftClicked(view));
    }

    @Override
    protected void initData() {
        super.initData();
        // This assumes the fragment was created through newInstance so that the arguments Bundle
        // exists, and a missing key gives null.
        email = getArguments().getString("email");
        contentBinding.etInput.setText(email);
    }

    private void onTitleLeftClicked(View view) {
        startFragment(SetEmailFragment.newInstance());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_setting_common;
    }
}
