/*
 * Shows one device's history events as a paged list that the user can pull to refresh and scroll
 * to load more. Requests go through HistoryMapViewModel. Results come back on its LiveData, where
 * loadType tells the handler whether to replace or append the list and which progress indicator to
 * close. Each request asks for 10 rows at skip 0 and pages by a time cursor. The first load and a
 * refresh use the current time, and load-more uses the last row's time. Missing place names are
 * looked up one row at a time through MapUtils and filled in later, and tapping a row opens
 * HistoryMapFragment for that event.
 */
package com.syvazo.carego.module_main.model.history;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainHistoryRecordFragmentBinding;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.ui.SpacesItemDecoration;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.common.widget.rv.adapter.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 历史记录
 */
public class HistoryRecordFragment extends BaseTitleFragment<MainHistoryRecordFragmentBinding> {
    private static final String TAG = "HistoryRecordFragment";
    private HistoryMapViewModel mapViewModel;
    /**
     * Read from the arguments by readDeviceId, sent with every history request and handed to
     * HistoryMapFragment on a row tap.
     */
    private String deviceId;
    private HistoryRecordAdapter adapter;
    /**
     * refreshList clears and appends to this list in place, never replacing it, and then calls
     * notifyDataSetChanged so the adapter built over it redraws.
     */
    private List<HistoryEventBean> events = new ArrayList<>();
    // 0: 空闲, 1: 首次加载, 2: 刷新, 3: 加载更多
    private int loadType = 0;

    /**
     * Stores the id under "device_id", the key readDeviceId reads back; an empty id makes
     * initBinding pop the fragment.
     */
    public static HistoryRecordFragment newInstance(String deviceId) {
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_history_record_fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        mapViewModel = ViewModelProviders.of(this).get(HistoryMapViewModel.class);
        // readDeviceId returns true when the id is empty, so the fragment is popped and listeners
        // are never installed.
        if (readDeviceId()) {
            popFragment();
            return;
        }
        binding.titleBar.setAllLocalTitle(R.string.main_history_title);
        initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new HistoryRecordAdapter(getContext(), events);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentBinding.swipeTarget.setLayoutManager(layoutManager);
        contentBinding.swipeTarget.setAdapter(adapter);
        // 15dp is converted to pixels for the gap between rows.
        contentBinding.swipeTarget.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 15)));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HistoryEventBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, HistoryEventBean bean, int position) {
                Logger.debug(TAG, "onItemClick, position: " + position);
                // The position is checked against the current list size, but the event id comes
                // from the bean the adapter passed in.
                if (null != events && position < events.size()) {
                    startFragment(HistoryMapFragment.newInstance(deviceId, bean.getEvent_id()));
                }
            }
        });
        // The observer is bound to this fragment's lifecycle, and each emission is handled
        // according to the loadType set when its request started.
        mapViewModel.getHistoryLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<List<HistoryEventBean>>>() {
            @Override
            public void onSuccess(Resource<List<HistoryEventBean>> response) {
                super.onSuccess(response);
                Logger.debug(TAG, "Get device history success");
                List<HistoryEventBean> datas = response.getData();
                processLoadRecordSuccess(datas);
            }

            @Override
            public void onError(Resource<List<HistoryEventBean>> response) {
                super.onError(response);
                Logger.error(TAG, "Get device history error: " + response.getMessage());
                // check if loading
                if (1 == loadType) {
                    hideLoading();
                } else if (3 == loadType) {
                    finishLoadMore();
                } else {
                    finishRefresh();
                }
                // Reset so the next refresh or load-more is no longer rejected by its guard.
                loadType = 0;

                showTipDialog(response.getMessage());
            }
        });
    }

    /**
     * The first load and a refresh replace the list and show the empty view when no rows come
     * back. Load-more only appends and never shows the empty view, so an empty page just closes
     * the footer and keeps the rows already shown.
     */
    private void processLoadRecordSuccess(List<HistoryEventBean> datas) {
        Logger.debug(TAG, "processLoadRecordSuccess, load type: " + loadType);
        if (1 == loadType) {
            if (null != datas && datas.size() > 0) {
                setEmptyViewVisible(false);
                refreshList(datas);
            } else {
                setEmptyViewVisible(true);
            }
            hideLoading();
        } else if (3 == loadType) {
            if (null != datas && datas.size() > 0) {
                refreshList(datas);
            }

            finishLoadMore();
        } else {
            // not load first, not loading more, refresh
            if (null != datas && datas.size() > 0) {
                setEmptyViewVisible(false);
                refreshList(datas);
            } else {
                setEmptyViewVisible(true);
            }

            finishRefresh();
        }

        // Reset only after refreshList, which reads loadType to choose between clearing and
        // appending.
        loadType = 0;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // show loading refresh
        showLoading(true);
        // Set before the request so the success or error handler treats the result as the first
        // load.
        loadType = 1;
        // The current time as the cursor asks for the newest page.
        requestRecordData(System.currentTimeMillis());
    }

    @Override
    public void onDestroyView() {
        Logger.debug(TAG, "onDestoryView");
        super.onDestroyView();
    }

    /**
     * Loops over the whole list, not just the new page, so earlier rows still lacking a name get
     * another lookup; after one load-more of 10 onto 10, all 20 rows are checked.
     */
    private void refreshList(@NonNull List<HistoryEventBean> datas) {
        Logger.debug(TAG, "refreshList, load type: " + loadType + ", new data size: " + datas.size());
        if (3 != loadType) {
            // clear all data
            events.clear();
        }
        events.addAll(datas);

        for (int i = 0; i < events.size(); i++) {
            final HistoryEventBean bean = events.get(i);
            final Gps gps = new Gps(bean.getLatitude(), bean.getLongitude());
            if (TextUtils.isEmpty(bean.getPositionName())) {
                // 根据经纬度 获取记录的 位置名字
                MapUtils.getInstance().getPositionName(getContext(), gps, positionName -> {
                    updatePositionName(bean, positionName);
                });
            }
        }

        adapter.notifyDataSetChanged();
        // After a replace the view jumps back to the first row; load-more keeps the scroll
        // position.
        if (3 != loadType) {
            // if is not load more, need to scroll first item to top
            contentBinding.swipeTarget.scrollToPosition(0);
        }

    }

    /**
     * The name is stored first, so it is kept even when the fragment is detached and no redraw is
     * posted; runOnUiThread moves the redraw onto the main thread.
     */
    private void updatePositionName(HistoryEventBean bean, String positionName) {
        bean.setPositionName(positionName);
        Activity hostActivity = getActivity();
        if (null == hostActivity) {
            return;
        }
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Exactly one of the refresh layout and the empty view is visible after each call.
     */
    private void setEmptyViewVisible(boolean isVisible) {
        if (isVisible) {
            contentBinding.refreshLayout.setVisibility(View.GONE);
            contentBinding.clEmpty.setVisibility(View.VISIBLE);
        } else {
            contentBinding.refreshLayout.setVisibility(View.VISIBLE);
            contentBinding.clEmpty.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        contentBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.debug(TAG, "onLoadMore");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Logger.debug(TAG, "onRefresh");
                refreshData();
            }
        });

        // The title bar's offset decides which gesture is live. Offset 0 means fully expanded and
        // allows only refresh. An offset equal to minus the scroll range, e.g. -200 for a range of
        // 200, means fully collapsed and allows only load-more. Any offset in between disables
        // both.
        binding.titleBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int totalSize = appBarLayout.getTotalScrollRange();
                if (0 == offset) {
                    contentBinding.refreshLayout.setEnableRefresh(true);
                    contentBinding.refreshLayout.setEnableLoadMore(false);
                } else if (-totalSize == offset) {
                    contentBinding.refreshLayout.setEnableRefresh(false);
                    contentBinding.refreshLayout.setEnableLoadMore(true);
                } else {
                    contentBinding.refreshLayout.setEnableRefresh(false);
                    contentBinding.refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    private void requestRecordData(long time) {
        Logger.debug(TAG, "requestRecordData, deviceId: " + deviceId + ", pageSize: 10time: " + time);
        // Page size is fixed at 10 and skip at 0, so paging relies entirely on the time cursor.
        mapViewModel.fetchHistory(deviceId, 10, 0, time);
    }

    /**
     * 读取 传递的 设备id
     */
    private boolean readDeviceId() {
        // check device id
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device_id");
        return TextUtils.isEmpty(deviceId);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        Logger.debug(TAG, "onLoadMore");
        // loadType is non-zero while any request is outstanding, so a second load is ignored.
        if (0 != loadType) {
            Logger.debug(TAG, "Is loading data, not load more repeat.");
            return;
        }
        // With no rows there is no cursor, so the footer is closed without sending a request or
        // changing loadType.
        if (events.isEmpty()) {
            contentBinding.refreshLayout.finishLoadMore();
            return;
        }

        showLoading(true);
        loadType = 3;
        // The last row's time becomes the cursor; if it is 1000, the next page is requested with
        // time 1000.
        requestRecordData(events.get(events.size() - 1).getTime());
    }


    /**
     * finish 加载更多
     */
    private void finishLoadMore() {
        Logger.debug(TAG, "finishLoadMore");
        contentBinding.refreshLayout.finishLoadMore();
        hideLoading();
    }

    /**
     * finish 刷新
     */
    private void finishRefresh() {
        Logger.debug(TAG, "finishRefresh");
        contentBinding.refreshLayout.finishRefresh();
        hideLoading();
    }

    /**
     * 刷新记录数据
     */
    private void refreshData() {
        Logger.debug(TAG, "onRefresh");
        // Same guard as loadMore: no refresh while another request is outstanding.
        if (0 != loadType) {
            Logger.debug(TAG, "Is loading data, not refresh repeat.");
            return;
        }

        showLoading(true);
        loadType = 2;
        requestRecordData(System.currentTimeMillis());
    }
}
