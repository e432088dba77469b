/*
 * First screen of the add-device flow, with a title bar close button plus invite and add-device
 * buttons. The entrance class, read from arguments in initBinding, marks where the flow returns.
 * The close button pops straight back to it. The add-device button moves on to
 * AddDeviceTipFragment, carrying the same class. The invite button opens the main provider's home
 * fragment for a result and pops back to the entrance on RESULT_OK.
 */
package com.syvazo.carego.module_device.add;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.databinding.DeviceFragmentAddDeviceBinding;
import com.syvazo.common.component.ComponentManager;

public class AddDeviceFragment extends BaseTitleFragment<DeviceFragmentAddDeviceBinding> {

    /**
     * Fragment class to pop back to when the flow ends; forwarded to each following step.
     */
    private Class entranceClass;

    public static AddDeviceFragment newInstance(Class entranceClass) {

        Bundle args = new Bundle();

        // Stored under the same "entranceFragment" key that initBinding reads back.
        args.putSerializable("entranceFragment", entranceClass);
        AddDeviceFragment fragment = new AddDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment_add_device;
    }

    /**
     * Wired to the add-device button in initBinding, not to the title bar; it starts the tip step
     * with the same entrance class.
     */
    private void onTitleLeftClicked(View view) {
        startFragment(AddDeviceTipFragment.newInstance(entranceClass));
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        setScrollEnabled(false);
        // Read here, before any button can be clicked, so every handler below sees it set.
        entranceClass = (Class) getArguments().getSerializable("entranceFragment");
        binding.titleBar.setAllLocalTitle(R.string.device_get_start);
        binding.titleBar.setBackButtonRes(R.drawable.appbar_close);
        binding.titleBar.setBackButtonVisibility(View.VISIBLE);
        binding.titleBar.getTitleLeftBtn().setOnClickListener(this::startScanFragment);
        contentBinding.inviteButton.setOnClickListener(this::openMainFragment);
        contentBinding.addDeviceButton.setOnClickListener(this::onTitleLeftClicked);
    }

    private void openMainFragment(View view){
        IMainProvider mainProvider = (IMainProvider) ComponentManager.getInstance().getProvider("/main/provider");
        if(mainProvider != null){
            MyBaseFragment mainFragment = mainProvider.createHomeFragment();
            if(mainFragment != null){
                // Request code 2 is matched in onFragmentResult; if the provider or its home
                // fragment is null, the click does nothing.
                startFragmentForResult(mainFragment, 2);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The pop is skipped once the fragment is detached.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            if(getActivity() != null){
                popToFragment(entranceClass, false);
            }
        }
    }

    private void startScanFragment(View view) {
        popToFragment(entranceClass, false);
    }
}
