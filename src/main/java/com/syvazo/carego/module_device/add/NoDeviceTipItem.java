/*
 * Recycler item that only supplies its layout: binding does nothing, and it never consumes clicks.
 */
package com.syvazo.carego.module_device.add;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.databinding.DeviceScanNoDeviceTipBinding;
import com.syvazo.common.widget.rv.BindItem;

public class NoDeviceTipItem implements BindItem {

    public void bindView(BaseViewHolder holder, DeviceScanNoDeviceTipBinding binding) {

    }

    @Override
    public void convert(BaseViewHolder helper, ViewDataBinding binding) {
        bindView(helper, (DeviceScanNoDeviceTipBinding) binding);
    }

    @Override
    public int getLayoutID() {
        return R.layout.device_scan_no_device_tip;
    }

    @Override
    public boolean onDo(View v) {
        return false;
    }
}
