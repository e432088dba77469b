/*
 * Lists the protectors bound to one device, lets the user unbind them, and opens
 * AddProtectorFragment. initData creates the ProtectorViewModel, registers observers for the
 * protector list and unbind results, and reads deviceId from the arguments. onLazyInitView then
 * requests the list and depends on initData having run first. Row child-clicks open a delete
 * confirmation that records selectedPosition, and the unbind observer later uses that position to
 * drop the row and its user id. userIds is passed to AddProtectorFragment.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.CommonAddModel;
import com.syvazo.carego.module_main.bean.setting.ProtectorItemModel;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingSingleListBinding;
import com.syvazo.carego.module_main.model.protector.DeviceProtectorsResponse;
import com.syvazo.carego.module_main.model.protector.ProtectorViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.BindItem;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ConnectedProtectorFragment extends BaseTitleFragment<MainFragmentSettingSingleListBinding> {


    /**
     * Backs the adapter. Protector rows come first, followed by the add row that
     * updateProtectorList appends.
     */
    private List<BindItem> items = new ArrayList<>();

    private BindMultiAdapter<BindItem> adapter;
    private ProtectorViewModel viewModel;

    /**
     * One request is made with page 0 and size 100, so at most 100 protectors are asked for; no
     * later pages are requested here.
     */
    private int pageSize = 100;
    private int page = 0;
    private String deviceId;
    /**
     * Ids of the listed protectors, passed to AddProtectorFragment. It stays null until a
     * non-empty list arrives.
     */
    private ArrayList<String> userIds;
    /**
     * Written by showDeleteConfirm and read by the unbind observer, because the unbind result does
     * not carry the row position.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_setting_single_list;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        binding.titleBar.setAllLocalTitle(R.string.main_setting_device_connect_protectors);

        adapter = new BindMultiAdapter<>();
        adapter.setDebounceEnabled(true);

        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.recyclerView.setAdapter(adapter);
        contentBinding.recyclerView.setHasFixedSize(true);

        adapter.bindToRecyclerView(contentBinding.recyclerView);
        adapter.openLoadAnimation();
        // Child-view clicks inside a row, not long presses, open the delete confirmation.
        adapter.setItemChildClickListener(this::onItemLongClick);
        adapter.setItemClickListener(this::onItemClick);
    }

    private void onItemLongClick(View view, int position, Object data) {

        showDeleteConfirm(position);
    }

    private void showDeleteConfirm(int selectedPosition) {
        // The position is stored before the dialog shows, so the unbind observer knows which row
        // to remove once the server answers.
        this.selectedPosition = selectedPosition;
        new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_confirm_to_del)
                .setCloseListener((view, dialog) -> dismissDialog(view, dialog))
                .setPositiveButton(R.string.delete,
                        getResources().getColor(R.color.main_dialog_btn_red_text),
                        R.color.white,
                        R.color.main_dialog_btn_red_border,
                        (view, dialog) -> deleteProtector(selectedPosition, view, dialog))
                .build()
                .show();
    }

    private static void dismissDialog(View v, Dialog dialog) {
        dialog.dismiss();
    }

    private void deleteProtector(int position, View view, Dialog dialog) {
        dialog.dismiss();

        // The position must point at a ProtectorItemModel; the add row is a CommonAddModel and
        // would fail this cast.
        ProtectorItemModel protectorItemModel = (ProtectorItemModel) items.get(position);
        viewModel.unbindDevice(deviceId, protectorItemModel.getUserId());

        // The unbind observer hides this indicator on both success and error.
        showLoading(false);
    }

    private void onItemClick(View view, int position, Object data) {
        Logger.info(TAG, "onItemClick position: " + position);

        // Only the add row navigates; taps on protector rows are only logged.
        if (data instanceof CommonAddModel) {
            startFragment(AddProtectorFragment.newInstance(deviceId, userIds));
        }
    }

    @Override
    protected void initData() {
        super.initData();

        viewModel = ViewModelProviders.of(this).get(ProtectorViewModel.class);

        viewModel.getProtectorsLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<DeviceProtectorsResponse>>() {
            @Override
            public void onSuccess(Resource<DeviceProtectorsResponse> response) {
                super.onSuccess(response);

                updateProtectorList(response.getData().getUser_info());

                hideLoading();
            }

            @Override
            public void onError(Resource<DeviceProtectorsResponse> response) {
                super.onError(response);

                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });

        viewModel.getUnbindLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> response) {
                super.onSuccess(response);

                // Assumes the list has not changed since the confirmation, so selectedPosition
                // still points at the unbound row.
                ProtectorItemModel protectorItemModel = (ProtectorItemModel) items.get(selectedPosition);
                // Removes the id so the list later passed to AddProtectorFragment no longer holds
                // the unbound user.
                userIds.remove(protectorItemModel.getUserId());

                items.remove(selectedPosition);
                // A full refresh is used because removing a row shifts every position after it.
                adapter.notifyDataSetChanged();

                hideLoading();
            }

            @Override
            public void onError(Resource<BaseResponse> response) {
                super.onError(response);

                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });

        deviceId = getArguments().getString("deviceId");
    }

    private void updateProtectorList(List<DeviceProtectorsResponse.UserInfoBean> data) {
        // Null or empty data adds no protector rows and leaves userIds as it was, so only the add
        // row shows.
        if (data != null && data.size() > 0) {

            userIds = new ArrayList<>();

            for (DeviceProtectorsResponse.UserInfoBean itemData : data) {
                ProtectorItemModel item = new ProtectorItemModel(0);

                item.setUserId(itemData.getUser_id());
                item.setName(itemData.getName());
                item.setAvator(itemData.getAvatar());

                items.add(item);

                userIds.add(itemData.getUser_id());
            }
        }

        CommonAddModel addItem = new CommonAddModel(getString(R.string.main_setting_device_add_protector));
        items.add(addItem);

        // Hands the adapter the same list object this fragment edits, which lets the unbind
        // observer remove a row from items and only notify.
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // For example, this asks for page 0 with size 100 for the device whose id initData read.
        viewModel.loadDeviceProtectors(deviceId, pageSize, page);

        showLoading(false);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public static ConnectedProtectorFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();

        bundle.putString("deviceId", deviceId);

        ConnectedProtectorFragment fragment = new ConnectedProtectorFragment();

        fragment.setArguments(bundle);

        return fragment;
    }
}
