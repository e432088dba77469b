/*
 * Lets the user enter a verification code and submit it through ProtectorViewModel. The confirm
 * button stays disabled until the input holds text, and a click shows a loading indicator and
 * calls verifyCode with the current text. The view model's verify-code LiveData, observed with
 * this fragment as lifecycle owner, ends the flow: success posts a RefreshDeviceEvent, dispatches
 * a result and pops back to DashBoardFragment, while failure shows a tip chosen by the error code.
 */
package com.syvazo.carego.module_main.ui.setting.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingCommonHintBinding;
import com.syvazo.carego.module_main.model.protector.ProtectorViewModel;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BeProtectorFragment extends BaseTitleFragment<MainFragmentSettingCommonHintBinding> {

    /**
     * Scoped to this fragment and created in initBinding before anything calls or observes it.
     */
    private ProtectorViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_setting_common_hint;
    }

    public static BeProtectorFragment newInstance() {
        BeProtectorFragment beProtectorFragment = new BeProtectorFragment();
        return beProtectorFragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Must be obtained before the click listener and observer below use it.
        viewModel = ViewModelProviders.of(this).get(ProtectorViewModel.class);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_be_protector);

        contentBinding.tvInputHint.setLocalText(R.string.main_setting_protector_hint);
        contentBinding.etInput.setLocalHint(R.string.main_setting_input_verification_code);
        contentBinding.btnNext.setLocalText(R.string.main_confirm);
        // Starts disabled because the input is empty at first.
        contentBinding.btnNext.setCanTouchWithTextColor(false);
        contentBinding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Checked on every edit: clearing the field disables the button again, and any
                // character enables it.
                if (TextUtils.isEmpty(s.toString())) {
                    contentBinding.btnNext.setCanTouchWithTextColor(false);
                } else {
                    contentBinding.btnNext.setCanTouchWithTextColor(true);
                }
            }
        });
        contentBinding.btnNext.setOnClickListener(v -> {
            // The indicator stays up until the success or error callback below hides it.
            showLoading(false);
            viewModel.verifyCode(contentBinding.etInput.getText().toString());
        });

        viewModel.getVerifyCodeLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> data) {
                super.onSuccess(data);
                // RefreshDeviceEvent subscribers are notified before the result is dispatched
                // and the stack is popped.
                EventBusUtils.post(new RefreshDeviceEvent());
                hideLoading();
                // Result code -1 with no data is dispatched while this fragment is still on the
                // stack, before the pop.
                dispatchResult(-1, null);
                popToFragment(DashBoardFragment.class, false);
            }

            @Override
            public void onError(Resource<BaseResponse> error) {
                super.onError(error);
                hideLoading();
                // Error code -13 selects the invite-code-expired tip; any other code gets the
                // generic retry tip.
                showTipFromResource(-13 == error.getCode() ? R.string.main_dialog_protector_invite_code_expired_content : R.string.failed_try_again);
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Horizontal slide transitions for this screen.
        return new DefaultHorizontalAnimator();
    }
}
