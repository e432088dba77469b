/*
 * A scanned device as a list row. It inherits the BLE device, id, name and model from DeviceInfo,
 * and implements BindItem so the list can inflate its layout. convert casts the generic binding to
 * this row's binding type and passes it to bindView.
 */
package com.syvazo.carego.module_device.add;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.DeviceInfo;
import com.syvazo.carego.module_device.databinding.DeviceItemScanDeviceResultBinding;
import com.syvazo.common.widget.rv.BindItem;

public class ScanDeviceResultModel extends DeviceInfo implements BindItem {

    public ScanDeviceResultModel(BleDevice bleDevice, String id, int type, String device_model) {
        super(bleDevice, id, type, device_model);
    }

    public void bindView(BaseViewHolder holder, DeviceItemScanDeviceResultBinding binding) {
        binding.avatar.setVisibility(View.VISIBLE);
        binding.addressText.setVisibility(View.VISIBLE);
        // getName returns the id passed at construction, because DeviceInfo copies the id into
        // name.
        binding.addressText.setLocalText(getName());
        // The icon is visible only when DeviceInfo2.isEnabledFlag accepts this device's model, and
        // gone otherwise.
        binding.icon.setVisibility(!DeviceInfo2.isEnabledFlag(getDeviceModel()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void convert(BaseViewHolder helper, ViewDataBinding binding) {
        bindView(helper, (DeviceItemScanDeviceResultBinding) binding);
    }

    @Override
    public int getLayoutID() {
        return R.layout.device_item_scan_device_result;
    }

    @Override
    public boolean onDo(View v) {
        return false;
    }
}
