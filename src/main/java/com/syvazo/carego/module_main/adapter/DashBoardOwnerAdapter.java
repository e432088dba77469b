/*
 * Binds OwnerModel items into a horizontal strip of owner tiles. Each tile has a name, an
 * own-device marker and a MemberAvatorView that is styled and filled on every bind. The base
 * adapter inflates dashboard_owner_item, and createLayoutManager returns the horizontal manager
 * the strip needs.
 */
package com.syvazo.carego.module_main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.OwnerModel;
import com.syvazo.carego.module_main.ui.MemberAvatorView;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;

import java.util.List;

public class DashBoardOwnerAdapter extends BaseRecyclerAdapter<OwnerModel> {

    public DashBoardOwnerAdapter(Context context, List<OwnerModel> dataList) {
        super(context, dataList, R.layout.dashboard_owner_item);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return manager;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, OwnerModel itemData, int position) {
        Logger.log("test", "itemdata:" + itemData.getAvatorurl());
        holder.setText(R.id.name, itemData.getName());
        holder.setVisibility(R.id.is_my_device_img, itemData.isMyDevice() ? View.VISIBLE : View.GONE);
        // Styling is reapplied on every bind, so a reused view cannot keep settings left over from
        // another owner.
        MemberAvatorView avatarView = (MemberAvatorView) holder.findView(R.id.avator);
        avatarView.setBackgroundColor(Color.TRANSPARENT);
        // The 2 dp width is converted to pixels for the first stroke, and the other two strokes
        // are set to 0.
        avatarView.setStrokeWidths(DensityUtil.dpToPx(context, 2f), 0, 0);
        avatarView.setTextSize(14);
        // The owner's name is passed as both of the first two arguments.
        avatarView.setUserInfo(itemData.getName(), itemData.getName(), itemData.getAvatorurl());
    }
}
