/*
 * Binds one history event per row of a recycler list: a state dot and label, a type label, a place
 * name and a relative time. The SOS and follow-me split uses the same "sos-" event id prefix and
 * the same color resources as the map screen.
 */
package com.syvazo.carego.module_main.model.history;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.utils.TimeUtils;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;

import java.util.List;

public class HistoryRecordAdapter extends BaseRecyclerAdapter<HistoryEventBean> {

    public HistoryRecordAdapter(Context context, List<HistoryEventBean> data) {
        super(context, data, R.layout.main_history_detail_item);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HistoryEventBean itemData, int position) {
        // A null or empty place name becomes "", so no placeholder text appears in the row.
        final String positionName = TextUtils.isEmpty(itemData.getPositionName()) ? "" : itemData.getPositionName();

        // The background is cast to GradientDrawable, so the row layout's state view must use a
        // shape drawable; it is always tinted with the on-going color.
        GradientDrawable bgShape = (GradientDrawable) holder.findView(R.id.v_item_state).getBackground();
        bgShape.setColor(context.getResources().getColor(R.color.main_history_on_going));

        // The state dot and label are shown for every status except 3 and hidden for status 3.
        if (3 != itemData.getStatus()) {
            holder.setVisibility(R.id.tv_item_state, View.VISIBLE);
            holder.setVisibility(R.id.v_item_state, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.v_item_state, View.GONE);
            holder.setVisibility(R.id.tv_item_state, View.GONE);
        }

        // An event id starting with "sos-" is labelled SOS; any other id is labelled follow-me.
        if (itemData.getEvent_id().startsWith("sos-")) {
            holder.setText(R.id.event_type, Translator.translate(context.getString(R.string.main_sos)));
            holder.setTextColor(R.id.event_type, ContextCompat.getColor(context, R.color.main_sos_status));
        } else {
            holder.setText(R.id.event_type, Translator.translate(context.getString(R.string.main_follow_me)));
            holder.setTextColor(R.id.event_type, ContextCompat.getColor(context, R.color.main_follow_me_status));
        }

        holder.setText(R.id.event_position_name, positionName);
        // As on the map screen, the time is taken as seconds and multiplied by 1000L to get
        // milliseconds.
        String timeStr = TimeUtils.formatRelativeTime(itemData.getTime() * 1000L);
        holder.setText(R.id.event_time, timeStr);
    }
}
