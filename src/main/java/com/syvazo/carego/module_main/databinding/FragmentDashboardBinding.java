/*
 * Abstract holder for the dashboard fragment layout. Its constructor takes one reference for every
 * view the layout exposes, from buttons and map containers to the marker-detail header views and
 * the scroll layout, and stores each in a public final field. Three of the arguments are bindings
 * of included layouts rather than views, and each is registered as a contained binding as soon as
 * it is assigned. A subclass supplies all arguments after mapping the inflated tree, and the
 * fields are never reassigned afterwards.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.ui.DashBoardSearchView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final Guideline centerHorizontalGuideline;
    /**
     * The ContentScrollView from the scrolllayout library; the subclass passes slot 2, the view
     * that hosts the marker detail sheet include.
     */
    @NonNull
    public final ContentScrollView detailContent;
    /**
     * The layout root; the subclass passes slot 0 here, so this FrameLayout is what getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout mapContainer;
    /**
     * Child binding of an included layout rather than a view; the subclass passes slot 4.
     */
    @NonNull
    public final com.syvazo.carego.module_main.databinding.DashboardDeviceListBinding devicePanel;
    @NonNull
    public final ImageView devicesBackground;
    @NonNull
    public final RelativeLayout multiDevicePanel;
    @NonNull
    public final RecyclerView multiDeviceList;
    @NonNull
    public final ConstraintLayout dashboardLayout;
    @NonNull
    public final ImageView locationButton;
    @NonNull
    public final FrameLayout mapOverlayLayout;
    @NonNull
    public final ImageView meButton;
    @NonNull
    public final com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding detailPanel;
    @NonNull
    public final ImageView markerDetailCloseButton;
    @NonNull
    public final com.syvazo.carego.module_main.databinding.DashboardOwnerListBinding ownerPanel;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final DashBoardSearchView searchView;
    /**
     * LinearLayout from slot 1 that hosts both the owner list and device list includes.
     */
    @NonNull
    public final LinearLayout dashboardDevicesContainer;
    @NonNull
    public final LocalTextView markerDetailLastUpdateText;
    @NonNull
    public final TextView markerDetailDeviceNameText;
    @NonNull
    public final TextView markerDetailPositionText;
    @NonNull
    public final ImageView markerDetailPowerIcon;
    @NonNull
    public final View markerDetailDivider;
    @NonNull
    public final ConstraintLayout markerDetailHeaderLayout;
    /**
     * ScrollLayout from the scrolllayout library, found under scroll_down_layout in the subclass
     * id table.
     */
    @NonNull
    public final ScrollLayout scrollLayout;
    /**
     * Found by tag in slot 25 rather than by id.
     */
    @NonNull
    public final LocalTextView addDeviceView;
    @NonNull
    public final ImageView refreshButton;
    /**
     * Plain View found by tag in slot 27, so only View methods are available without a cast.
     */
    @NonNull
    public final View bottomMask;

    protected FragmentDashboardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView addButton
        , Guideline centerHorizontalGuideline
        , ContentScrollView detailContent
        , FrameLayout mapContainer
        , com.syvazo.carego.module_main.databinding.DashboardDeviceListBinding devicePanel
        , ImageView devicesBackground
        , RelativeLayout multiDevicePanel
        , RecyclerView multiDeviceList
        , ConstraintLayout dashboardLayout
        , ImageView locationButton
        , FrameLayout mapOverlayLayout
        , ImageView meButton
        , com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding detailPanel
        , ImageView markerDetailCloseButton
        , com.syvazo.carego.module_main.databinding.DashboardOwnerListBinding ownerPanel
        , ImageView searchIcon
        , DashBoardSearchView searchView
        , LinearLayout dashboardDevicesContainer
        , LocalTextView markerDetailLastUpdateText
        , TextView markerDetailDeviceNameText
        , TextView markerDetailPositionText
        , ImageView markerDetailPowerIcon
        , View markerDetailDivider
        , ConstraintLayout markerDetailHeaderLayout
        , ScrollLayout scrollLayout
        , LocalTextView addDeviceView
        , ImageView refreshButton
        , View bottomMask
    ) {
        // Sets how many observable fields the ViewDataBinding base tracks; the subclass passes 3,
        // one per included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.centerHorizontalGuideline = centerHorizontalGuideline;
        this.detailContent = detailContent;
        this.mapContainer = mapContainer;
        this.devicePanel = devicePanel;
        // Called right after the field is set, so the child's later requestRebind calls go to this
        // binding instead of scheduling on their own.
        setContainedBinding(this.devicePanel);;
        this.devicesBackground = devicesBackground;
        this.multiDevicePanel = multiDevicePanel;
        this.multiDeviceList = multiDeviceList;
        this.dashboardLayout = dashboardLayout;
        this.locationButton = locationButton;
        this.mapOverlayLayout = mapOverlayLayout;
        this.meButton = meButton;
        this.detailPanel = detailPanel;
        // Same registration for the marker detail sheet binding.
        setContainedBinding(this.detailPanel);;
        this.markerDetailCloseButton = markerDetailCloseButton;
        this.ownerPanel = ownerPanel;
        // Same registration for the owner list binding, the last of the three children.
        setContainedBinding(this.ownerPanel);;
        this.searchIcon = searchIcon;
        this.searchView = searchView;
        this.dashboardDevicesContainer = dashboardDevicesContainer;
        this.markerDetailLastUpdateText = markerDetailLastUpdateText;
        this.markerDetailDeviceNameText = markerDetailDeviceNameText;
        this.markerDetailPositionText = markerDetailPositionText;
        this.markerDetailPowerIcon = markerDetailPowerIcon;
        this.markerDetailDivider = markerDetailDivider;
        this.markerDetailHeaderLayout = markerDetailHeaderLayout;
        this.scrollLayout = scrollLayout;
        this.addDeviceView = addDeviceView;
        this.refreshButton = refreshButton;
        this.bottomMask = bottomMask;
    }
}
