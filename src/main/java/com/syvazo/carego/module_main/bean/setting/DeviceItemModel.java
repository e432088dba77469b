/*
 * Binds one device to a row of the my-devices list: avatar, name, low-power badge, a coloured
 * status pill, a play-sound action icon and a guardian icon. setDevice and setConnecting only
 * replace fields, and convert reads them when it runs, so a change appears once the row is bound
 * again. Every view is set on each bind, so a reused row does not keep another device's state.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemMyDevicesBinding;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.widget.rv.BindItem;

public class DeviceItemModel implements BindItem<MainItemMyDevicesBinding> {

    private Context context;

    private boolean isConnecting;

    private DeviceInfo2 device;

    public DeviceItemModel(Context context, DeviceInfo2 device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemMyDevicesBinding baseBinding) {
        ImageLoader.loadImage(baseBinding.itemIcon, device.getAvatar(), R.drawable.head_device_default);
        baseBinding.itemTitleText.setLocalText(device.getName());

        //电量
        if (device.isLowPowerLevel()) {
            baseBinding.itemSmallIcon.setVisibility(View.VISIBLE);
        } else {
            baseBinding.itemSmallIcon.setVisibility(View.GONE);
        }

        // The state view's background must be a GradientDrawable, or this cast throws; its fill
        // colour is set below.
        GradientDrawable stateDrawable = (GradientDrawable) baseBinding.itemStateView.getBackground();
        int stateColor;
        int stateText;

        // Reset to VISIBLE first because only the unbound branch hides these views, so a row
        // reused after an unbound device would otherwise stay hidden.
        baseBinding.itemStateView.setVisibility(View.VISIBLE);
        baseBinding.itemStateText.setVisibility(View.VISIBLE);

        // Checks run in priority order: SOS beats follow-me, which beats unbound, and a bound
        // device with neither flag is shown as out of range. For example, a device with both isSos
        // and isFm true gets the SOS text and colour.
        if (device.isSos()) {
            stateText = R.string.main_setting_device_state_sos;
            stateColor = context.getResources().getColor(R.color.main_setting_device_state_color_sos);
        } else if (device.isFm()) {
            stateText = R.string.main_setting_device_state_follow_me;
            stateColor = context.getResources().getColor(R.color.main_setting_device_state_color_follow);
        } else if (!device.isBound()) {
            stateText = R.string.main_setting_device_state_normal;
            stateColor = Color.WHITE;
            // INVISIBLE keeps the pill's space in the layout, unlike GONE.
            baseBinding.itemStateView.setVisibility(View.INVISIBLE);
            baseBinding.itemStateText.setVisibility(View.INVISIBLE);
        } else {
            stateText = R.string.main_setting_device_state_out_of_range;
            stateColor = context.getResources().getColor(R.color.main_setting_device_state_color_out_of_range);
        }
        baseBinding.itemStateText.setLocalText(stateText);
        stateDrawable.setColor(stateColor);

        if (isConnecting) {
            baseBinding.actionIcon.setImageResource(R.drawable.list_play_sound_loading);
            RotateAnimationUtils.startRotation(baseBinding.actionIcon);
        } else {
            baseBinding.actionIcon.setImageResource(R.drawable.list_play_sound);
            // Stopping rotation here keeps a reused row from spinning after its device is no
            // longer connecting.
            RotateAnimationUtils.stopRotation(baseBinding.actionIcon);
        }
        baseBinding.guardianIcon.setVisibility(DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? View.VISIBLE : View.GONE);
    }

    public DeviceInfo2 getDevice() {
        return device;
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_my_devices;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setDevice(DeviceInfo2 device) {
        this.device = device;
    }
}
