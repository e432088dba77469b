/*
 * Shows DeviceInfo2 items in a three-column grid. Each tile is a PinAvatorView that stacks an
 * avatar bitmap loaded in the background, ownership and ready badges, a battery corner icon and an
 * alarm ring. Binding first resets the view, then cancels any earlier Glide load tracked for that
 * view in avatarTargets, then starts a new load whose bitmap is appended when it arrives. The
 * recycle callback routes through recycleItem, which also clears images and stops the alarm, so a
 * view sent back to the pool carries no leftover badges or animation.
 */
package com.syvazo.carego.module_main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.ui.PinAvatorView;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Three-column grid of PinAvatorView tiles. The list is raw, so onBindItem casts each item to
 * DeviceInfo2.
 */
public class DashBoardMultiDeviceAdapter extends BaseRecyclerAdapter {

    private String logTag = "PinAvatorView";

    /**
     * Weak keys let an entry drop out once its PinAvatorView is garbage collected, so the map does
     * not keep detached views alive.
     */
    private final Map<PinAvatorView, CustomTarget<Bitmap>> avatarTargets = new WeakHashMap<>();

    public DashBoardMultiDeviceAdapter(Context context, List<DeviceInfo2> dataList) {
        super(context, dataList, R.layout.dashboard_multi_device_item);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context,3);
    }

    /**
     * Calls the base onViewRecycled directly, not the override below, which would route back here.
     */
    public void recycleItem(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        PinAvatorView pinView = ((PinAvatorView) holder.findView(R.id.multi_avator));
        Log.d(logTag, "onViewRecycled: "+pinView.hashCode());
        pinView.clearImages();
        pinView.stopAlarm();
    }

    protected void bindItem(BaseViewHolder holder, DeviceInfo2 itemData, int position) {
        // Asks RecyclerView to keep this holder out of the recycle pool while it is bound.
        holder.setIsRecyclable(false);
        PinAvatorView pinView = ((PinAvatorView) holder.findView(R.id.multi_avator));
        // The reset comes before anything is added because the add calls append, so binding the
        // same view again without it would duplicate badges.
        pinView.clearImages();
        pinView.stopAlarm();

        // The Bitmap from onResourceReady is appended to pinView. The placeholder callback
        // does nothing, so the clear above is the only reset.
        CustomTarget<Bitmap> oldTarget = avatarTargets.remove(pinView);
        // Clearing the earlier target cancels its request, so a slow load for the previously bound
        // item cannot append its bitmap after this one.
        if (oldTarget != null) {
            Glide.with(context).clear(oldTarget);
        }
        CustomTarget<Bitmap> avatarTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                pinView.addAvatarBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        avatarTargets.put(pinView, avatarTarget);
        // The result goes into avatarTarget rather than straight into an ImageView, because
        // PinAvatorView takes avatars through addAvatarBitmap.
        Glide.with(context).asBitmap().load(itemData.getAvatar()).into(avatarTarget);

        if (itemData.isMyDevice()) {
            // The ready badge is checked only for the user's own devices, so a ready device owned
            // by someone else gets no badge.
            pinView.addImageId(R.drawable.list_mine);
            if (itemData.isReady()) {
                pinView.addImageId(R.drawable.list_read);
            }
        }
        if (itemData.isLowPowerLevel()) {
            pinView.setRightBottomImage(R.drawable.list_battery);
        }

        // Priority runs SOS, then follow-me, then bound: a device with both isSos and isFm set
        // gets the SOS color and a running alarm.
        if (itemData.isSos()) {
            pinView.setAlarmColor(ContextCompat.getColor(context, R.color.main_sos_status));
            pinView.startAlarm();
        } else {
            if (itemData.isFm()) {
                pinView.setAlarmColor(ContextCompat.getColor(context, R.color.main_follow_me_status));
                pinView.startAlarm();
            } else {
                // Bound devices get the overhang color with the static alarm style instead of
                // startAlarm. Unbound ones turn the static style off and stop any alarm.
                if (itemData.isBound()) {
                    pinView.setAlarmColor(ContextCompat.getColor(context, R.color.main_overhang_status));
                    pinView.setIsStaticAlarmAnim(true);
                } else {
                    pinView.setIsStaticAlarmAnim(false);
                    pinView.stopAlarm();
                }
            }

        }
        // Requests a single redraw after all badge and alarm setters have run.
        pinView.invalidate();
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object itemData, int position) {
        bindItem(holder, (DeviceInfo2) itemData, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        recycleItem(vh);
    }

}
