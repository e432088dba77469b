/*
 * Scans for BLE devices, lists the ones not already added, and takes a chosen one through a bound
 * check, a connection and notify setup before moving to the naming step. Scanning runs from the
 * swipe layout's refresh listener. initData and the no-device dialog's retry only set the layout
 * refreshing and never call the scanner directly. deviceScanCallback filters devices, updates the
 * list during the scan, and appends a tip row when the scan finishes. Clicking a device stores it
 * in selectedResult and asks the view model whether it is bound. Success, or a bind completed in
 * DeviceIsBindDialog, registers listeners on BleClient and connects. Once notifications open,
 * AddDeviceSetNameFragment is started.
 */
package com.syvazo.carego.module_device.add;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.BleClient;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.CharacteristicValue;
import com.syvazo.carego.module_device.bluetooth.DeviceInfo;
import com.syvazo.carego.module_device.bluetooth.DeviceScanner;
import com.syvazo.carego.module_device.databinding.DeviceFragmentScanDeviceBinding;
import com.syvazo.common.widget.rv.BindItem;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.common.widget.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceScanFragment extends BaseTitleFragment<DeviceFragmentScanDeviceBinding> {

    /**
     * Holds ScanDeviceResultModel rows and, after a finished scan, one trailing NoDeviceTipItem;
     * the click listener tells them apart by type.
     */
    private BindMultiAdapter<BindItem> adapter = new BindMultiAdapter<>();

    private Class entranceClass;
    /**
     * Set in connectDevice before the bound check. Read later by the bind result, the bind dialog
     * and the notify callbacks.
     */
    private ScanDeviceResultModel selectedResult;

    /**
     * Rotation on the refresh header icon; recreated on each refresh and cancelled when a scan
     * finishes.
     */
    private ObjectAnimator refreshAnimator;
    private DeviceViewModel viewModel;

    public static AddDeviceScanFragment newInstance(Class entranceClass) {

        Bundle args = new Bundle();

        args.putSerializable("entranceFragment", entranceClass);

        AddDeviceScanFragment fragment = new AddDeviceScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment_scan_device;
    }

    private DeviceScanner.ScanCallback deviceScanCallback = new DeviceScanner.ScanCallback() {
        @Override
        public void onScanStarted(boolean success) {

        }

        @Override
        public DeviceInfo filterDevice(DeviceInfo info) {
            // Returning null drops the device, so devices already added never appear in the list.
            if (info.isAdded()) {
                return null;
            }
            return info;
        }

        @Override
        public void onDevicesScanned(List<DeviceInfo> devices) {

            // Each interim batch replaces the whole list, so the tip row is absent while scanning.
            adapter.setNewData(toAdapterItems(devices));
        }

        @Override
        public void onScanFinished(List<DeviceInfo> scanResultDevices) {
            contentBinding.swipeLayout.setRefreshing(false);
            if (refreshAnimator != null && refreshAnimator.isRunning()) {

                refreshAnimator.cancel();
                refreshAnimator = null;
            }
            // For example, three devices found gives three device rows followed by the tip row.
            // Zero found gives only the tip row, because toAdapterItems returns an empty list.
            adapter.setNewData(toAdapterItems(scanResultDevices));
            adapter.addData(new NoDeviceTipItem());

        }
    };

    /**
     * Maps each DeviceInfo to a ScanDeviceResultModel built from its BLE device, name, type and
     * model; null or empty input yields an empty list.
     */
    private List<BindItem> toAdapterItems(List<DeviceInfo> devices) {
        List<BindItem> deviceBindItems = new ArrayList<>();
        if (devices == null || devices.isEmpty()) {
            return deviceBindItems;
        }
        for (DeviceInfo device : devices) {
            ScanDeviceResultModel result = new ScanDeviceResultModel(device.getBleDevice(), device.getName(), device.getType(), device.getDeviceModel());
            deviceBindItems.add(result);
        }
        return deviceBindItems;
    }

    private void connectDevice(ScanDeviceResultModel device) {
        // With Bluetooth off, the user is asked to enable it and nothing else changes: no scan is
        // stopped and no device is selected.
        if (!BleManager.getInstance().isBlueEnable()) {
            BluetoothUtils.requestEnable(getActivity());
            return;
        }
        DeviceScanner.getInstance().stopScan();
        // The loading shown here is hidden only by the bind-result error, connection or notify
        // callbacks; the success path keeps it up while connecting.
        showLoading(false);
        selectedResult = device;
        // The outcome arrives in the getBindResult observer set up in initData.
        viewModel.checkDeviceBound(selectedResult.getId(), true);
    }

    /**
     * Built on each tap of the tip row. Its retry re-enters the refresh path by setting the swipe
     * layout refreshing, unless it already is.
     */
    private void showNoDeviceTip() {
        AddDeviceNoDeviceTipDialog dialog = new AddDeviceNoDeviceTipDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!contentBinding.swipeLayout.isRefreshing()) {
                    contentBinding.swipeLayout.setRefreshing(true);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setAllLocalTitle(R.string.device_available_devices);

        binding.titleBar.setExpanded(true, false);
        adapter.setDebounceEnabled(true);
        contentBinding.deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.deviceList.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener<BindItem>() {
            @Override
            public void onItemClick(View bindView, int position, BindItem item) {
                // Any item that is not a device row, which in this adapter is only the tip row,
                // opens the no-device dialog.
                if (item instanceof ScanDeviceResultModel) {
                    ScanDeviceResultModel deviceResultModel = (ScanDeviceResultModel) item;
                    connectDevice(deviceResultModel);
                } else {
                    showNoDeviceTip();
                }
            }
        });

        contentBinding.swipeLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: ");
                // With Bluetooth off, the refresh indicator is reset and the user is asked to
                // enable Bluetooth; no scan starts.
                if (!BleManager.getInstance().isBlueEnable()) {
                    contentBinding.swipeLayout.setRefreshing(false);
                    BluetoothUtils.requestEnable(getActivity());
                    return;
                }

                if (refreshAnimator != null && refreshAnimator.isRunning()) {

                    refreshAnimator.cancel();
                    refreshAnimator = null;
                }
                refreshAnimator = RotateAnimationUtils.createRotationAnimator(contentBinding.headerBinding.refreshIcon);
                // Any existing BLE connection is dropped before the new scan begins.
                BleClient.getInstance().disconnect();

                DeviceScanner.getInstance().startScan(deviceScanCallback);
            }
        });
    }

    private void startDeviceNotify() {

        // Without a selected device, nothing is registered or connected.
        if (selectedResult != null) {

            // Listeners are added before connect, so the first connection and notify events reach
            // this fragment.
            BleClient.getInstance().addNotifyListener(notifyCallback);
            BleClient.getInstance().addConnectionListener(connectCallback);
            BleClient.getInstance().connect(selectedResult.getId(), selectedResult.getBleDevice().getMac());
        }
    }

    @Override
    protected void initData() {
        super.initData();

        viewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        entranceClass = (Class) getArguments().getSerializable("entranceFragment");

        // Receives the result of checkDeviceBound from connectDevice. Success goes straight to
        // connecting. Error code -10102 with data shows DeviceIsBindDialog for the selected
        // device. Any other error, or -10102 without data, shows a retry tip.
        viewModel.getBindResult().observe(this, new BaseResouceLiveDataObserver<Resource<CheckDeviceIsBindResponse>>() {
            @Override
            public void onSuccess(Resource<CheckDeviceIsBindResponse> response) {
                super.onSuccess(response);
                startDeviceNotify();
            }

            @Override
            public void onError(Resource<CheckDeviceIsBindResponse> response) {
                super.onError(response);
                hideLoading();
                if (response.getCode() == -10102) {

                    if (response.getData() != null) {
                        DeviceIsBindDialog dialog = new DeviceIsBindDialog(AddDeviceScanFragment.this, selectedResult.getId(), selectedResult.getName(), response.getData().getResult(), bindDialogCallback);
                        dialog.show();
                    } else {
                        showTipFromResource(R.string.failed_try_again);
                    }
                } else {

                    showTipFromResource(R.string.failed_try_again);
                }
            }
        });

        contentBinding.swipeLayout.setRefreshing(true);
    }

    /**
     * Called by DeviceIsBindDialog after a successful bind; continues to the same connect step as
     * the success path above.
     */
    private DeviceIsBindDialog.BindListener bindDialogCallback = new DeviceIsBindDialog.BindListener() {
        @Override
        public void onBindSuccess() {

            startDeviceNotify();
        }
    };

    /**
     * Only failure and disconnect act here: each hides the loading, and a failed connect also
     * shows a retry tip.
     */
    private BleSession.ConnectionCallback connectCallback = new BleSession.ConnectionCallback() {
        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected(BleDevice device) {

        }

        @Override
        public void onConnectFailed() {
            hideLoading();
            showTipFromResource(R.string.failed_try_again);
        }

        @Override
        public void onDisconnected() {
            hideLoading();
        }
    };

    /**
     * Opening notifications is the last step on this screen; onClosed treats a closed channel as a
     * failure and shows a retry tip.
     */
    private BleSession.NotifyCallback notifyCallback = new BleSession.NotifyCallback() {
        @Override
        public void onOpened() {

            hideLoading();
            if (selectedResult != null) {
                Log.d(TAG, "onNotifySuccess: " + selectedResult.getId());
                startFragment(AddDeviceSetNameFragment.newInstance(entranceClass, selectedResult));
                // Removed after the naming step starts, so later connection events no longer hide
                // loading or show tips here; the notify listener stays registered until
                // onDestroyView.
                BleClient.getInstance().removeConnectionListener(connectCallback);

            }
        }

        @Override
        public void onData(CharacteristicValue value) {

        }

        @Override
        public void onClosed() {
            hideLoading();
            showTipFromResource(R.string.failed_try_again);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops scanning and removes both BleClient listeners, so the shared scanner and client
        // stop calling back into a fragment that has no view.
        DeviceScanner.getInstance().stopScan();
        BleClient.getInstance().removeConnectionListener(connectCallback);
        BleClient.getInstance().removeNotifyListener(notifyCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: ");
        // When this screen becomes visible again after a later step, the open BLE connection is
        // dropped.
        if (!hidden) {
            BleClient.getInstance().disconnect();
        }
    }
}
