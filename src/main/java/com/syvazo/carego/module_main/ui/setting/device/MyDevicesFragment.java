/*
 * Lists the user's own devices in a RecyclerView, followed by one trailing "add device" entry. A
 * child click on a device row connects to it over BLE and sends it a single no-reply command. The
 * row being connected is tracked by connectingPosition and connectingAddress, which
 * startConnecting, refreshList, stopScanAndConnect and connectListener all read and write. onReady
 * for that address sends the command, and onClosed clears the state and shows a failure tip. The
 * list is rebuilt from DeviceManager in initData, on each LiveData change and on each
 * DeviceStatusChangeEvent; onDestroyView removes the EventBus registration, the observer and the
 * BLE listener.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.CommonAddModel;
import com.syvazo.carego.module_main.bean.setting.DeviceItemModel;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingSingleListBinding;
import com.syvazo.carego.module_main.model.dashboard.DeviceStatusChangeEvent;
import com.syvazo.carego.module_main.model.dashboard.OtaUpgradeController;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.BindItem;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.common.widget.rv.OnItemChildClickListener;
import com.syvazo.common.widget.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDevicesFragment extends BaseTitleFragment<MainFragmentSettingSingleListBinding> {
    /**
     * Created in initBinding; refreshList, startConnecting and stopScanAndConnect all call it, so
     * they need initBinding to have run first.
     */
    private BindMultiAdapter<BindItem> adapter;
    /**
     * Sentinel for "no row is connecting", the same value as the literal -1 checks used elsewhere
     * in this class.
     */
    private final int noPosition = -1;
    /**
     * After refreshList this holds the user's devices in DeviceManager order, then exactly one
     * CommonAddModel as the last element; onItemClick relies on that last index being the add
     * entry.
     */
    private List<BindItem> deviceList = new ArrayList<>();
    /**
     * Index in deviceList of the row shown as connecting, or -1 when no connection is pending; at
     * most one row is marked at a time.
     */
    private int connectingPosition = -1;
    /**
     * Device id matched against the ids that connectListener receives; refreshList keeps it so the
     * same device stays marked after the list is rebuilt.
     */
    private String connectingAddress;
    /**
     * Registered in initData and removed in onDestroyView; only onReady and onClosed act, and the
     * other callbacks are empty.
     */
    private DeviceCallbackAdapter connectListener = new DeviceCallbackAdapter() {
        @Override
        public void onConnecting(String id) {

        }

        @Override
        public void onDeviceFound(String id, BleDevice device) {

        }

        @Override
        public void onReady(String id) {
            super.onReady(id);
            // Acts only while a connection is pending, and only for the pending device id; events
            // for other devices are ignored.
            if (-1 != connectingPosition) {
                if (id.equals(connectingAddress)) {
                    // send order
                    sendOrderToDevice(connectingAddress);
                }
            }
        }

        @Override
        public void onDisconnected(String id) {

        }

        @Override
        public void onFailed(String id) {

        }

        @Override
        public void onClosed(String id) {
            super.onClosed(id);
            if (-1 != connectingPosition) {
                if (id.equals(connectingAddress)) {
                    // stopScanAndConnect changes the adapter and a tip is shown, so this work is
                    // posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopScanAndConnect();
                            showTipFromResource(R.string.failed_try_again);
                        }
                    });
                }
            }
        }
    };

    /**
     * Only a DeviceItemModel row is marked; the add entry is ignored. Clicking the row that is
     * already connecting returns early, so its pending state is not reset.
     */
    private void startConnecting(int position, String connectAddress) {
        BindItem bindItem = deviceList.get(position);
        if (bindItem instanceof DeviceItemModel) {
            if (position == connectingPosition) {
                Logger.d(TAG, "this device is connecting, not try connect repeat");
                return;
            }
            // Clears any earlier pending row first, so two rows never show connecting together.
            stopScanAndConnect();
            connectingPosition = position;
            connectingAddress = connectAddress;
            ((DeviceItemModel) bindItem).setConnecting(true);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * With Bluetooth off, the method asks the user to enable it and stops. Child clicks are
     * expected only from device rows, because the item is cast to DeviceItemModel.
     */
    private void onItemChildClick(View view, int position, Object item) {
        Logger.i(TAG, "onItemChildClick position: " + position);
        if (!BleManager.getInstance().isBlueEnable()) {
            // Prompt user to open Bluetooth.
            BluetoothUtils.requestEnable(getActivity());
            Logger.w(TAG, "Bluetooth was closed, try open bluetooth.");
            return;
        }
        DeviceItemModel itemModel = (DeviceItemModel) deviceList.get(position);
        // Both branches mark the row as connecting. Only when checkAndConnect returns true is the
        // command sent here; otherwise it waits for onReady in connectListener.
        if (!BleConnectManager.getInstance().checkAndConnect(itemModel.getDevice().getDeviceId())) {
            startConnecting(position, itemModel.getDevice().getDeviceId());
        } else {
            startConnecting(position, itemModel.getDevice().getDeviceId());
            sendOrderToDevice(itemModel.getDevice().getDeviceId());
        }
    }

    /**
     * Rebuilds deviceList from scratch and skips devices whose isMyDevice is false. It marks again
     * the device whose id equals connectingAddress and records its new index. Example: input [A
     * (not mine), B, C] with connectingAddress C gives B at index 0 and C at index 1, so
     * connectingPosition becomes 1. A null or empty input leaves only the add entry.
     */
    private void refreshList(List<DeviceInfo2> deviceInfo2List) {
        Logger.d(TAG, "refreshList");
        deviceList.clear();
        connectingPosition = noPosition;
        if (null != deviceInfo2List && deviceInfo2List.size() > 0) {
            for (int i = 0; i < deviceInfo2List.size(); i++) {
                DeviceInfo2 deviceInfo2 = deviceInfo2List.get(i);
                if (!deviceInfo2.isMyDevice()) {
                    Logger.w(TAG, "Is not my device, device id: " + deviceInfo2.getDeviceId());
                    continue;
                }
                DeviceItemModel deviceItemModel = new DeviceItemModel(getContext(), deviceInfo2);
                if (deviceItemModel.getDevice().getDeviceId().equals(connectingAddress)) {
                    deviceItemModel.setConnecting(true);
                    // position of the item inside the adapter list
                    connectingPosition = deviceList.size();
                } else {
                    deviceItemModel.setConnecting(false);
                }
                deviceList.add(deviceItemModel);
                Logger.d(TAG, "Find my device, device id: " + deviceInfo2.getDeviceId());
            }
        }

        // If the pending device is no longer in the list, its address is dropped as well, so later
        // callbacks for it are ignored.
        if (noPosition == connectingPosition) {
            connectingAddress = null;
        }

        // Always appended last, which onItemClick's last-index check depends on.
        CommonAddModel commonAddModel = new CommonAddModel(getString(R.string.main_setting_add_device));
        deviceList.add(commonAddModel);
        adapter.setNewData(deviceList);
        // The adapter skips a list it already holds.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears any pending connection before navigating. The last index opens the page from the
     * "/device/provider" provider, and the method returns without navigating if that provider is
     * missing. Any other index selects the device in DeviceManager and opens its
     * DeviceSettingFragment.
     */
    private void onItemClick(View view, int position, Object item) {
        Logger.i(TAG, "onItemClick position: " + position);
        stopScanAndConnect();

        MyBaseFragment fragment;
        if (position == deviceList.size() - 1) {
            IDeviceProvider deviceProvider = (IDeviceProvider) ComponentRouter.getInstance().getProvider("/device/provider");
            if (null == deviceProvider) {
                return;
            }
            fragment = deviceProvider.createPageFragment(MyDevicesFragment.class);
        } else {
            DeviceItemModel itemModel = (DeviceItemModel) deviceList.get(position);
            DeviceManager.getInstance().selectDevice(itemModel.getDevice().getDeviceId());
            fragment = DeviceSettingFragment.newInstance(itemModel.getDevice().getDeviceId());
        }
        startFragment(fragment);
    }

    /**
     * Builds a no-reply packet with action 0x17 and no data, then sends it to address. A write
     * success or failure ends the pending state; onResponse only logs.
     */
    private void sendOrderToDevice(String address) {
        Logger.d(TAG, "sendOrder2Device");
        GattPacket packet = new GattPacket.PacketBuilder().
                setAction((byte) 0x17).
                setPacketType(GattPacket.NO_REPLY_TYPE).
                setData(null).
                build();
        BleConnectManager.getInstance().sendData(address, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: ");
                stopScanAndConnect();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->获取设备信息失败： " + exception.getDescription());
                stopScanAndConnect();
            }

            @Override
            public void onResponse(GattPacket response) {

                Log.d(TAG, "getDeviceInfo-->onResponse: " + response.toString());
            }
        });
    }


    public static MyDevicesFragment newInstance() {
        return new MyDevicesFragment();
    }

    /**
     * Registers with EventBus here so onDevcieStatusChange receives events; onDestroyView
     * unregisters. Debounce is enabled on the adapter for item clicks.
     */
    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        EventBusUtils.register(this);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_my_devices);

        adapter = new BindMultiAdapter<>();
        adapter.setDebounceEnabled(true);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.recyclerView.setAdapter(adapter);
        contentBinding.recyclerView.setHasFixedSize(true);
        adapter.bindToRecyclerView(contentBinding.recyclerView);
        adapter.setItemClickListener((OnItemClickListener<Object>) (view, position, data) -> onItemClick(view, position, data));
        adapter.setItemChildClickListener((OnItemChildClickListener<Object>) (view, position, data) -> onItemChildClick(view, position, data));
    }

    /**
     * Only clears UI state: it unmarks the pending row and resets the position and address, and
     * makes no BLE call. It does nothing when no row is pending.
     */
    private void stopScanAndConnect() {
        Logger.d(TAG, "stopScanAndConnect");
        if (-1 == connectingPosition) {
            return;
        }
        BindItem bindItem = deviceList.get(connectingPosition);
        if (bindItem instanceof DeviceItemModel) {
            ((DeviceItemModel) bindItem).setConnecting(false);
            adapter.notifyItemChanged(connectingPosition);
            connectingPosition = -1;
            connectingAddress = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_setting_single_list;
    }

    /**
     * Fills the list once from the current device list, then observes later changes with this
     * fragment as the lifecycle owner.
     */
    @Override
    protected void initData() {
        super.initData();
        refreshList(DeviceManager.getInstance().getDeviceList());
        DeviceManager.getInstance().observeDeviceList(this, new Observer<List<DeviceInfo2>>() {
            @Override
            public void onChanged(List<DeviceInfo2> deviceInfo2List) {
                Log.e(TAG, "onChanged: " + deviceInfo2List.size());
                refreshList(deviceInfo2List);
            }
        });

        BleConnectManager.getInstance().addConnectListener(connectListener);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Undoes each registration made in initBinding and initData, and clears any row left marked as
     * connecting.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        stopScanAndConnect();
        DeviceManager.getInstance().removeDeviceListObserver(this);
        BleConnectManager.getInstance().removeConnectListener(connectListener);
    }

    /**
     * Runs on the main thread because refreshList changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevcieStatusChange(DeviceStatusChangeEvent deviceStatusChangeEvent) {
        Log.d(TAG, "onDevcieStatusChange: ");
        refreshList(DeviceManager.getInstance().getDeviceList());
    }

    /**
     * Passes each show or hide of this page on to OtaUpgradeController.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        OtaUpgradeController.onMyDevicesHiddenChanged(hidden);
    }

}
