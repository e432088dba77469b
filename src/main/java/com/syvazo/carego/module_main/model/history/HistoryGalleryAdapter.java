package com.syvazo.carego.module_main.model.history;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_main.MainResources.ColorRes;
import com.syvazo.carego.module_main.MainResources.DrawableRes;
import com.syvazo.carego.module_main.MainResources.StringResources;
import com.syvazo.carego.module_main.MainResources.ViewIds;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;
import com.syvazo.carego.module_main.utils.TimeUtils;

/**
 * Enabled items render as SOS events and the rest as follow-me events. Only the label, its colour
 * and the icon differ between the two.
 */
public class HistoryGalleryAdapter extends BaseRecyclerAdapter<HistoryItemInfo> {
    protected HistoryGalleryAdapter(){
        super(null, null, 0);
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, HistoryItemInfo item, int position) {
        if (item.isEnabled()) {
            viewHolder.setText(ViewIds.event_type, context.getString(StringResources.main_sos));
            viewHolder.setTextColor(ViewIds.event_type,
                    ContextCompat.getColor(context, ColorRes.main_sos_status));
            viewHolder.setText(ViewIds.event_position_name, item.getName());
            // getTime is taken as seconds and multiplied into milliseconds, e.g. 1600000000
            // becomes 1600000000000. 1000L keeps the product in long arithmetic.
            viewHolder.setText(ViewIds.event_time, TimeUtils.formatRelativeTime(item.getTime() * 1000L));
            viewHolder.setImageResource(ViewIds.event_icon, DrawableRes.history_direction_sos);
        } else {
            viewHolder.setText(ViewIds.event_type, context.getString(StringResources.main_follow_me));
            viewHolder.setTextColor(ViewIds.event_type,
                    ContextCompat.getColor(context, ColorRes.main_follow_me_status));
            viewHolder.setText(ViewIds.event_position_name, item.getName());
            // Same seconds-to-milliseconds conversion as the SOS branch.
            viewHolder.setText(ViewIds.event_time, TimeUtils.formatRelativeTime(item.getTime() * 1000L));
            viewHolder.setImageResource(ViewIds.event_icon, DrawableRes.history_direction_follow);
        }
    }
}
