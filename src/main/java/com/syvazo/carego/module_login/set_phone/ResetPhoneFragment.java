/*
 * Shows the current phone number read-only and offers a button that leads to SetPhoneFragment to
 * change it. The number arrives as the "phone" argument and is split on whitespace into area code
 * and local number for display. The arrow is hidden and the input is disabled, so nothing can be
 * edited on this screen.
 */
package com.syvazo.carego.module_login.set_phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBinding;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ResetPhoneFragment extends BaseTitleFragment<LoginFragmentSettingCommonBinding> {

    private String phone;

    public static ResetPhoneFragment newInstance(String phone) {
        ResetPhoneFragment fragment = new ResetPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bound to the change button, not the title bar; it opens SetPhoneFragment, which collects and
     * verifies the new number.
     */
    private void onTitleLeftClicked(View view) {
        startFragment(SetPhoneFragment.newInstance());
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        contentBinding.ivArrow.setVisibility(View.INVISIBLE);
        contentBinding.tvAreaCode.setVisibility(View.VISIBLE);
        binding.titleBar.setAllLocalTitle(R.string.login_setting_phone_number);

        contentBinding.etInput.setLocalHint(R.string.login_setting_input_phone_number_hint);
        contentBinding.etInput.setEnabled(false);

        contentBinding.btnNext.setLocalText(R.string.login_setting_change_phone_number);


        contentBinding.btnNext.setOnClickListener(this::onTitleLeftClicked);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the arguments set by newInstance.
        phone = getArguments().getString("phone");
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // stored as "<area code> <number>"
        String[] numbers = phone.split("\\s+");
        if (numbers.length >= 2) {
            contentBinding.etInput.setText(numbers[1]);
            contentBinding.tvAreaCode.setText(numbers[0]);
        } else {
            // A value with no whitespace is shown whole in the input, and the area code label is
            // cleared.
            contentBinding.tvAreaCode.setLocalText("");
            contentBinding.etInput.setText(phone);
        }
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_setting_common;
    }
}
