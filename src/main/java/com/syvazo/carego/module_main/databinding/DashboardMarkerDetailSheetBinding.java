/*
 * Gives direct access to eighteen views of the dashboard's device detail sheet. They are a close
 * image, four text views, two LinearLayout groups, the PlaySoundLayout, StopAlarmLayout and
 * AttentionListLayout views, and eight LocalTextView buttons. The subclass passes them once in
 * slot order and nothing reassigns them, so each field holds the same view for the binding's life.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Device detail sheet of the dashboard: texts, own-device and other-device action groups, and the read list.
 */
public abstract class DashboardMarkerDetailSheetBinding extends ViewDataBinding {
    /**
     * This is slot 1. Each field below takes the next slot in declaration order, ending with
     * alarmView at slot 18.
     */
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView addressText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView distanceText;
    @NonNull
    public final android.widget.LinearLayout myDeviceGroup;
    /**
     * The Impl casts slots 7 and 8 to PlaySoundLayout and StopAlarmLayout, so changing either
     * declared type means changing that cast as well.
     */
    @NonNull
    public final com.syvazo.carego.module_main.ui.PlaySoundLayout deviceFunctionView;
    @NonNull
    public final com.syvazo.carego.module_main.ui.StopAlarmLayout sosView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView myTraceButton;
    @NonNull
    public final android.widget.LinearLayout otherDeviceGroup;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView otherTraceButton;
    /**
     * navigateButton through traceButton are slots 12 to 17, in the order declared.
     */
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView navigateButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView callButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView deleteButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView settingButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView reminderButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView traceButton;
    /**
     * This is the last slot, 18, cast to AttentionListLayout.
     */
    @NonNull
    public final com.syvazo.carego.module_main.ui.AttentionListLayout alarmView;

    /**
     * The parameter order is the contract with DashboardMarkerDetailSheetBindingImpl, which passes
     * bindings[1] through bindings[18] by position. Many parameters share a type (four TextViews
     * and eight LocalTextViews), so swapping two of them still compiles but wires fields to the
     * wrong views.
     */
    protected DashboardMarkerDetailSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.TextView nameText
        , android.widget.TextView addressText
        , android.widget.TextView timeText
        , android.widget.TextView distanceText
        , android.widget.LinearLayout myDeviceGroup
        , com.syvazo.carego.module_main.ui.PlaySoundLayout deviceFunctionView
        , com.syvazo.carego.module_main.ui.StopAlarmLayout sosView
        , com.syvazo.carego.module_base.widget.LocalTextView myTraceButton
        , android.widget.LinearLayout otherDeviceGroup
        , com.syvazo.carego.module_base.widget.LocalTextView otherTraceButton
        , com.syvazo.carego.module_base.widget.LocalTextView navigateButton
        , com.syvazo.carego.module_base.widget.LocalTextView callButton
        , com.syvazo.carego.module_base.widget.LocalTextView deleteButton
        , com.syvazo.carego.module_base.widget.LocalTextView settingButton
        , com.syvazo.carego.module_base.widget.LocalTextView reminderButton
        , com.syvazo.carego.module_base.widget.LocalTextView traceButton
        , com.syvazo.carego.module_main.ui.AttentionListLayout alarmView
    ) {
        // _localFieldCount is passed on unchanged, and the Impl gives 0, so no observed fields are
        // tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.nameText = nameText;
        this.addressText = addressText;
        this.timeText = timeText;
        this.distanceText = distanceText;
        this.myDeviceGroup = myDeviceGroup;
        this.deviceFunctionView = deviceFunctionView;
        this.sosView = sosView;
        this.myTraceButton = myTraceButton;
        this.otherDeviceGroup = otherDeviceGroup;
        this.otherTraceButton = otherTraceButton;
        this.navigateButton = navigateButton;
        this.callButton = callButton;
        this.deleteButton = deleteButton;
        this.settingButton = settingButton;
        this.reminderButton = reminderButton;
        this.traceButton = traceButton;
        this.alarmView = alarmView;
    }
}
