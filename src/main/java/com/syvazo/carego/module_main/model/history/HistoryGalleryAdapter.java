/*
 * Binds each HistoryItemInfo row in a recycler list as either an SOS event or a follow-me event,
 * chosen by the item's enabled flag.
 */
package com.syvazo.carego.module_main.model.history;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_main.R;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;
import com.syvazo.carego.module_main.utils.TimeUtils;

public class HistoryGalleryAdapter extends BaseRecyclerAdapter<HistoryItemInfo> {
    protected HistoryGalleryAdapter(){
        super(null, null, 0);
    }

    /**
     * Both branches set the same four views and differ only in label, colour and icon. The place
     * name and time are bound the same way in each.
     */
    @Override
    protected void onBindItem(BaseViewHolder viewHolder, HistoryItemInfo item, int position) {
        if (item.isEnabled()) {
            viewHolder.setText(R.id.event_type, context.getString(R.string.main_sos));
            viewHolder.setTextColor(R.id.event_type,
                    ContextCompat.getColor(context, R.color.main_sos_status));
            viewHolder.setText(R.id.event_position_name, item.getName());
            // getTime is treated as seconds and scaled to milliseconds. The 1000L makes the
            // product a long even if getTime returns an int; for example, 90 becomes 90000.
            viewHolder.setText(R.id.event_time, TimeUtils.formatRelativeTime(item.getTime() * 1000L));
            viewHolder.setImageResource(R.id.event_icon, R.drawable.history_direction_sos);
        } else {
            viewHolder.setText(R.id.event_type, context.getString(R.string.main_follow_me));
            viewHolder.setTextColor(R.id.event_type,
                    ContextCompat.getColor(context, R.color.main_follow_me_status));
            viewHolder.setText(R.id.event_position_name, item.getName());
            viewHolder.setText(R.id.event_time, TimeUtils.formatRelativeTime(item.getTime() * 1000L));
            viewHolder.setImageResource(R.id.event_icon, R.drawable.history_direction_follow);
        }
    }
}
