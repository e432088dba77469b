/*
 * Holds final, non-null references to 22 views of a device settings layout: seven LinearLayout row
 * containers, three SwitchButton views, eleven LocalTextView views and one plain View. Within each
 * type group the fields are listed alphabetically, and the constructor takes them in that same
 * order. Four of the text fields end in ValueText and sit beside a text field with the same
 * prefix. A subclass locates every view and passes it in once, and the references never change
 * after that.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.suke.widget.SwitchButton;

public abstract class MainFragmentDeviceAdvanceSettingBinding extends ViewDataBinding {
    /**
     * Row containers come first in alphabetical order, and the constructor's first seven view
     * parameters match this list.
     */
    @NonNull
    public final LinearLayout alarmSoundLayout;
    @NonNull
    public final LinearLayout awayRemindLayout;
    @NonNull
    public final LinearLayout delayedAlarmLayout;
    @NonNull
    public final LinearLayout deviceBatteryLayout;
    @NonNull
    public final LinearLayout deviceIdLayout;
    @NonNull
    public final LinearLayout deviceVersionLayout;
    @NonNull
    public final LinearLayout operationSoundLayout;
    /**
     * The three switches follow in the same alphabetical order.
     */
    @NonNull
    public final SwitchButton alarmSoundSwitch;
    @NonNull
    public final SwitchButton awayRemindSwitch;
    @NonNull
    public final SwitchButton operationSoundSwitch;
    /**
     * The eleven text views come next, again in alphabetical order. Label fields and ValueText
     * fields are interleaved by name.
     */
    @NonNull
    public final LocalTextView alarmSoundText;
    @NonNull
    public final LocalTextView awayRemindText;
    @NonNull
    public final LocalTextView delayedAlarmText;
    @NonNull
    public final LocalTextView delayedAlarmValueText;
    @NonNull
    public final LocalTextView deviceBatteryText;
    @NonNull
    public final LocalTextView deviceBatteryValueText;
    @NonNull
    public final LocalTextView deviceIdText;
    @NonNull
    public final LocalTextView deviceIdValueText;
    @NonNull
    public final LocalTextView deviceVersionText;
    @NonNull
    public final LocalTextView deviceVersionValueText;
    @NonNull
    public final LocalTextView operationSoundText;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View deviceVersionDivider;

    /**
     * The constructor takes the 22 views in field order. Many parameters share a type (eleven
     * LocalTextView in a row), so a subclass that swaps two still compiles. Each argument must
     * therefore match its field exactly.
     */
    protected MainFragmentDeviceAdvanceSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout alarmSoundLayout, LinearLayout awayRemindLayout, LinearLayout delayedAlarmLayout, LinearLayout deviceBatteryLayout, LinearLayout deviceIdLayout, LinearLayout deviceVersionLayout, LinearLayout operationSoundLayout, SwitchButton alarmSoundSwitch, SwitchButton awayRemindSwitch, SwitchButton operationSoundSwitch, LocalTextView alarmSoundText, LocalTextView awayRemindText, LocalTextView delayedAlarmText, LocalTextView delayedAlarmValueText, LocalTextView deviceBatteryText, LocalTextView deviceBatteryValueText, LocalTextView deviceIdText, LocalTextView deviceIdValueText, LocalTextView deviceVersionText, LocalTextView deviceVersionValueText, LocalTextView operationSoundText, View deviceVersionDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmSoundLayout = alarmSoundLayout;
        this.awayRemindLayout = awayRemindLayout;
        this.delayedAlarmLayout = delayedAlarmLayout;
        this.deviceBatteryLayout = deviceBatteryLayout;
        this.deviceIdLayout = deviceIdLayout;
        this.deviceVersionLayout = deviceVersionLayout;
        this.operationSoundLayout = operationSoundLayout;
        this.alarmSoundSwitch = alarmSoundSwitch;
        this.awayRemindSwitch = awayRemindSwitch;
        this.operationSoundSwitch = operationSoundSwitch;
        this.alarmSoundText = alarmSoundText;
        this.awayRemindText = awayRemindText;
        this.delayedAlarmText = delayedAlarmText;
        this.delayedAlarmValueText = delayedAlarmValueText;
        this.deviceBatteryText = deviceBatteryText;
        this.deviceBatteryValueText = deviceBatteryValueText;
        this.deviceIdText = deviceIdText;
        this.deviceIdValueText = deviceIdValueText;
        this.deviceVersionText = deviceVersionText;
        this.deviceVersionValueText = deviceVersionValueText;
        this.operationSoundText = operationSoundText;
        this.deviceVersionDivider = deviceVersionDivider;
    }
}
