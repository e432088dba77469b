/*
 * A dashboard panel that shows a list of attention (alarm) items for one device, with a pulsing
 * icon. The owner passes a device with setSource, which empties the list and asks AlarmMessageApi
 * for the items; alarmCallback hands the result to setNewData, which shows or hides the whole
 * layout. Event-bus events reload the list, or hide the panel when an SOS finishes. Views and the
 * adapter are only built once the layout is attached, so setSource and event handling depend on
 * attachment first.
 */
package com.syvazo.carego.module_main.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.dashboard.AttentionItemModel;
import com.syvazo.carego.module_main.model.dashboard.FinishSosEvent;
import com.syvazo.carego.module_main.model.protector.DeviceProtectorChangeEvent;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageApi;
import com.syvazo.carego.module_main.utils.alarmmessage.MessageReadEvent;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.common.widget.rv.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AttentionListLayout extends RelativeLayout {

    /**
     * Log tag, taken from the runtime class name.
     */
    private String tag = getClass().getSimpleName();
    private RecyclerView recyclerView;
    private ImageView attentionIcon;
    private BindMultiAdapter<AttentionItemModel> adapter;
    private AlarmMessageApi alarmMessageLoader;
    private DeviceInfo2 dataSource;
    private String deviceId;

    private MyBaseFragment fragment;


    public AttentionListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on every attach, so each attach gets a new adapter bound to the RecyclerView and a new
     * loader.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.rv_attention);
        attentionIcon = findViewById(R.id.marker_detail_attention_icon);
        adapter = new BindMultiAdapter<>();
        adapter.setItemClickListener(new OnItemClickListener<AttentionItemModel>() {
            @Override
            public void onItemClick(View view, int position, AttentionItemModel data) {
                Log.d(tag, "onItemClick: " + data.getUser_id());
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.openLoadAnimation();
        alarmMessageLoader = new AlarmMessageApi();
    }

    /**
     * Clearing first hides the layout and drops old items before the asynchronous fetch returns.
     */
    private void refresh() {
        setNewData(new ArrayList<>());
        loadAlarmMessages();
    }

    /**
     * Only a device that is the user's own and is in SOS or FM state gets a fetch; in any other
     * case, including no device, the panel is hidden.
     */
    private void loadAlarmMessages() {
        if (dataSource == null || !dataSource.isMyDevice() || !(dataSource.isSos() || dataSource.isFm())) {
            setVisibility(GONE);
            return;
        }
        alarmMessageLoader.fetchEventReadList(deviceId, dataSource == null ? "" : dataSource.getNickname(), alarmCallback);
    }

    /**
     * Both axes use the same keyframes, so the icon shrinks to 0.5, grows to 1.2, and settles back
     * to 1.0 uniformly within 600 ms.
     */
    private void startPulseAnimation() {
        PropertyValuesHolder scalePropertyX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.5f, 1.2f, 0.7f, 0.5f, 1.0f);
        PropertyValuesHolder scalePropertyY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.5f, 1.2f, 0.7f, 0.5f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(attentionIcon, scalePropertyX, scalePropertyY).setDuration(600);
        objectAnimator.start();
    }

    /**
     * An empty or null list hides the layout, and the pulse only plays when there is something to
     * show.
     */
    private void setNewData(List<AttentionItemModel> list) {
        if (list == null || list.size() == 0) {
            adapter.setNewData(new ArrayList<>());
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // Keep the first 19 entries and append a trailing placeholder item
        if (list.size() > 19) {
            list = list.subList(0, 19);
            list.add(new AttentionItemModel(0));
        }
        startPulseAnimation();
        adapter.setNewData(list);
    }

    /**
     * The adapter is null until the view has been attached, hence the guard.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * This needs the adapter from initViews, so call it only after the layout is attached.
     */
    public void setSource(DeviceInfo2 deviceInfo2) {
        this.dataSource = deviceInfo2;
        if (deviceInfo2 != null) {
            deviceId = deviceInfo2.getDeviceId();
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is balanced by the unregister in onDetachedFromWindow.
        EventBusUtils.register(this);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
        this.fragment = null;
    }

    @Subscribe
    public void onDeviceProtectorChangeEvent(DeviceProtectorChangeEvent event) {
        loadAlarmMessages();
    }

    @Subscribe
    public void onFinishSosEvent(FinishSosEvent holder) {
        setVisibility(GONE);
    }

    @Subscribe
    public void onMessageReadEvent(MessageReadEvent event) {
        loadAlarmMessages();
    }

    public void setFragment(MyBaseFragment fragment) {
        this.fragment = fragment;
    }

    private AlarmMessageApi.EventReadListener alarmCallback = new AlarmMessageApi.EventReadListener() {
        @Override
        public void onSuccess(List<AttentionItemModel> list) {
            // The device may have changed while the request ran, so the same visibility rule is
            // checked again before applying the result.
            if (dataSource == null || !dataSource.isMyDevice() || !(dataSource.isSos() || dataSource.isFm())) return;
            setNewData(list);
        }

        @Override
        public void onFail(int code, String message) {
        }
    };

}
