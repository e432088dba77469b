/*
 * Binds DeviceModel items into a vertical list of dashboard rows. Each row shows owner and device
 * names, ownership and low-power markers, an avatar, and a status dot whose background is picked
 * from the device status code. The base adapter inflates dashboard_device_item and calls
 * onBindItem for each row. createLayoutManager supplies the matching vertical LinearLayoutManager
 * for whatever RecyclerView hosts the adapter.
 */
package com.syvazo.carego.module_main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.DeviceModel;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;

import java.util.List;

public class DashBoardDeviceAdapter extends BaseRecyclerAdapter<DeviceModel> {

    public DashBoardDeviceAdapter(Context context, List<DeviceModel> dataList) {
        super(context, dataList, R.layout.dashboard_device_item);
    }

    /**
     * Each call builds a new vertical manager, and a RecyclerView holds only one, so call this
     * once per list.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, DeviceModel itemData, int position) {
        holder.setText(R.id.owner_name, itemData.getOwnName());
        holder.setText(R.id.device_name, itemData.getDeviceName());
        // GONE rather than INVISIBLE drops the marker's space, so the row's other views close up
        // around it.
        holder.setVisibility(R.id.is_my_device_img, itemData.isMyDevice() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.device_lowpower_status, itemData.isLowPower() ? View.VISIBLE : View.GONE);
        // A null or empty URL falls back to the bundled default head image, so a reused row shows
        // the default rather than another device's avatar.
        if (!TextUtils.isEmpty(itemData.getAvatorurl())) {
            ImageLoader.loadUrl((ImageView) holder.findView(R.id.avator), itemData.getAvatorurl());
        } else {
            ImageLoader.loadResource((ImageView) holder.findView(R.id.avator), R.drawable.head_device_default);
        }
        // Status: 2 SOS, 1 follow me, 3 overhang, 0 none
        if (itemData.getDeviceStatus() == 2) {
            holder.setVisibility(R.id.device_status, View.VISIBLE);
            holder.findView(R.id.device_status).setBackgroundResource(R.drawable.sos_status_circle);
        }
        if (itemData.getDeviceStatus() == 1) {
            holder.setVisibility(R.id.device_status, View.VISIBLE);
            holder.findView(R.id.device_status).setBackgroundResource(R.drawable.follow_me_status_circle);
        }
        if (itemData.getDeviceStatus() == 3) {
            holder.setVisibility(R.id.device_status, View.VISIBLE);
            holder.findView(R.id.device_status).setBackgroundResource(R.drawable.overhang_status_circle);
        }
        // Status 0 uses INVISIBLE, not GONE, so the dot keeps its space and rows line up whether
        // or not a status is shown.
        if (itemData.getDeviceStatus() == 0) {
            holder.setVisibility(R.id.device_status, View.INVISIBLE);
        }
    }
}
