/*
 * Gathers eleven typed view references for the history and live trace map page. They are the
 * selected-event card, the event type, time and position name texts, a direction icon, the time
 * bar, a title and an address text, the track mode label, and the mode and refresh icons. The
 * concrete subclass passes them in a fixed order, and the constructor only stores them, so each
 * field is final and unchecked.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * History and live trace map page: event card, time bar, track mode text and map buttons; the map goes into R.id.mapcontainer.
 */
public abstract class MainHistoryMapBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSelectedInfo;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvEventType;
    @NonNull
    public final android.widget.TextView tvEventTime;
    @NonNull
    public final android.widget.TextView tvEventPositionName;
    @NonNull
    public final android.widget.ImageView ivIconDirect;
    @NonNull
    public final android.widget.RelativeLayout rlTime;
    @NonNull
    public final android.widget.TextView itemTitle;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvTrackMode;
    @NonNull
    public final android.widget.ImageView ivMode;
    @NonNull
    public final android.widget.ImageView ivRefresh;

    /**
     * Parameters run in the same order as the fields. Several share a type, with four TextView,
     * two LocalTextView and three ImageView parameters, so a swapped argument would still compile.
     */
    protected MainHistoryMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSelectedInfo
        , com.syvazo.carego.module_base.widget.LocalTextView tvEventType
        , android.widget.TextView tvEventTime
        , android.widget.TextView tvEventPositionName
        , android.widget.ImageView ivIconDirect
        , android.widget.RelativeLayout rlTime
        , android.widget.TextView itemTitle
        , android.widget.TextView tvAddress
        , com.syvazo.carego.module_base.widget.LocalTextView tvTrackMode
        , android.widget.ImageView ivMode
        , android.widget.ImageView ivRefresh
    ) {
        // Only stores the references; nothing is read or shown here.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSelectedInfo = clSelectedInfo;
        this.tvEventType = tvEventType;
        this.tvEventTime = tvEventTime;
        this.tvEventPositionName = tvEventPositionName;
        this.ivIconDirect = ivIconDirect;
        this.rlTime = rlTime;
        this.itemTitle = itemTitle;
        this.tvAddress = tvAddress;
        this.tvTrackMode = tvTrackMode;
        this.ivMode = ivMode;
        this.ivRefresh = ivRefresh;
    }
}
