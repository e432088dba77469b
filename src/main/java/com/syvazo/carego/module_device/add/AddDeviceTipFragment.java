/*
 * Instruction step shown before scanning. Its next button opens AddDeviceScanFragment with the
 * entrance class passed along, but only when Bluetooth is enabled; otherwise it asks the user to
 * enable Bluetooth and stays on this screen. initBinding also initializes BleManager with the
 * application, before any scan starts on the next screen.
 */
package com.syvazo.carego.module_device.add;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.clj.fastble.BleManager;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.databinding.DeviceFragmentAddDeviceTipBinding;

public class AddDeviceTipFragment extends BaseTitleFragment<DeviceFragmentAddDeviceTipBinding> {

    /**
     * Only passed through to the scan step; this screen never pops to it.
     */
    private Class entranceClass;

    public static AddDeviceTipFragment newInstance(Class entranceFragment){

        Bundle args = new Bundle();
        args.putSerializable("entranceFragment", entranceFragment);
        AddDeviceTipFragment fragment = new AddDeviceTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment_add_device_tip;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        entranceClass = (Class) getArguments().getSerializable("entranceFragment");
        binding.titleBar.setAllLocalTitle(R.string.device_add_device);
        contentBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(BleManager.getInstance().isBlueEnable()){
                    startFragment(AddDeviceScanFragment.newInstance(entranceClass));
                }else{
                    BluetoothUtils.requestEnable(getActivity());
                }
            }
        });
        // The application context is cast to Application because that is the type BleManager.init
        // takes.
        BleManager.getInstance().init((Application) getContext().getApplicationContext());
    }
}
