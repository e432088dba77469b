/*
 * Shows the confirmation screen after a protector has been added and sends the user back to the
 * dashboard. The back button is hidden, and the hint text depends on the region check. The
 * continue button pops the back stack down to DashBoardFragment.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorSuccessBinding;
import com.syvazo.carego.module_main.ui.DashBoardFragment;

public class AddProtectorSuccessFragment extends BaseTitleFragment<MainFragmentAddProtectorSuccessBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_add_protector_success;
    }

    /**
     * The bundle is empty because this screen needs no input.
     */
    public static AddProtectorSuccessFragment newInstance() {
        Bundle args = new Bundle();
        AddProtectorSuccessFragment fragment = new AddProtectorSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setBackButtonVisibility(View.INVISIBLE);
        binding.titleBar.setAllLocalTitle(R.string.main_add_protector_success_title);
        binding.rootLayout.setBackgroundResource(R.drawable.main_shape_upgrade_success_bg);
        // In the primary region the tip refers to phone, otherwise to email.
        contentBinding.hintText.setLocalText(RegionUtils.isPrimaryRegion() ? R.string.main_add_protector_success_tip_phone : R.string.main_add_protector_success_tip_email);
        contentBinding.confirmButton.setLocalText(R.string.main_continue);
        // The confirm button reuses the title-left handler, so both paths return to the same
        // place.
        contentBinding.confirmButton.setOnClickListener(v -> onTitleLeftClicked(v));
        binding.contentContainer.setNestedScrollingEnabled(false);
    }

    private void onTitleLeftClicked(View v) {
        // The second argument is passed as false to the pop-to-dashboard call.
        popToFragment(DashBoardFragment.class, false);
    }
}
