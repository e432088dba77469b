/*
 * Shows a tip screen before the add-protector flow and routes the user onward with the device id
 * it was created with. The next button checks contacts permission and either opens
 * AddProtectorFragment directly or first opens a permission-request screen whose callbacks lead to
 * that same fragment. The quit text pops this screen, while the back button is hidden, swipe-back
 * is off and system back is swallowed.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.permission.OnPermissonRequestCallback;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorTipBinding;
import com.syvazo.common.util.PermissionUtils;

public class AddProtecterTipFragment extends BaseTitleFragment<MainFragmentAddProtectorTipBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_add_protector_tip;
    }

    private String deviceId;

    /**
     * The device id travels in the arguments bundle so initBinding can read it back, including
     * after the fragment is recreated.
     */
    public static AddProtecterTipFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        AddProtecterTipFragment fragment = new AddProtecterTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Swipe-back is disabled and the left title button hidden, so leaving is only possible
        // through next or quit.
        setSwipeBackEnable(false);
        binding.titleBar.getTitleLeftBtn().setVisibility(View.INVISIBLE);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_add_protector);
        // Assumes creation through newInstance; without arguments, getArguments returns null and
        // this line throws.
        deviceId = getArguments().getString("deviceId");
        contentBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                    startFragment(AddProtectorFragment.newInstance(deviceId));
                } else {
                    // Denied and granted both continue to AddProtectorFragment, so refusing
                    // contacts access never blocks adding a protector.
                    BaseTitleFragment fragment = RequestContactPermissionFragment.newInstance(new OnPermissonRequestCallback() {
                        @Override
                        public void onDenied() {
                            startFragment(AddProtectorFragment.newInstance(deviceId));
                        }

                        @Override
                        public void onGranted() {
                            startFragment(AddProtectorFragment.newInstance(deviceId));
                        }
                    });
                    startFragment(fragment);
                }
            }
        });
        contentBinding.quitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
    }

    /**
     * Returning true consumes the back press, matching the hidden back button above.
     */
    @Override
    public boolean onBackPressedSupport() {
        return true;
    }
}
