/*
 * Settings screen for one stored device, opened with a device id in its arguments. On init it
 * resolves the device from DeviceManager and pops itself if the id or device is missing; otherwise
 * it shows the name and avatar and wires the click listeners. Avatar changes flow from
 * CameraModule through requestChangeProfile to MainDeviceViewModel, and DeviceManager's
 * current-device observer redraws the screen and can notify the home page. Deleting the device and
 * opening advanced settings both talk to it over BLE through BleConnectManager. When the device is
 * not yet connected, pendingAction records what to send, and connectCallback either sends it once
 * the link is ready or reports failure when it closes; a confirmed BLE removal then unbinds the
 * device on the server.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.event.DeviceDelEvent;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.CameraDenyFragment;
import com.syvazo.carego.module_base.permission.PermissionRequestHelper;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_base.utils.CameraModule;
import com.syvazo.carego.module_base.utils.DBUtil;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.DeviceWorkQueue;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceSettingBinding;
import com.syvazo.carego.module_main.model.device.MainDeviceViewModel;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceManager;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;

/**
 * The click listener classes in this package read and call deviceId, pendingAction,
 * connectCallback, initCameraModule, showChangeIconDialog and sendGetDeviceInfoAction directly, so
 * these members need at least package access.
 */
public class DeviceSettingFragment extends BaseTitleFragment<MainFragmentDeviceSettingBinding> {

    private final int retryLimit = 7;

    private DeviceViewModel deviceViewModel;
    private MainDeviceViewModel mainDeviceViewModel;

    /**
     * The device being shown. loadDevice sets it, and every non-null value from DeviceManager's
     * current-device observer replaces it.
     */
    private DeviceInfo2 deviceInfo;

    /**
     * Created lazily by initCameraModule on the first avatar click and reused afterwards. It stays
     * null until then, and every use checks for null.
     */
    private CameraModule cameraModule;
    /**
     * The last image taken or picked. Once it is set, updateDeviceDisplayInfo shows this local
     * file instead of the remote avatar URL.
     */
    private File avatarFile;

    /**
     * 保存用户是否触发了修改头像, 是就需要在头像修改接收到数据后, 更新设备列表
     */
    private boolean profileUploading;

    /**
     * The id travels under "device_id", which loadDevice reads back. An empty or unknown id makes
     * the fragment close itself during initBinding.
     */
    public static DeviceSettingFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        DeviceSettingFragment fragment = new DeviceSettingFragment();
        args.putString("device_id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_device_setting;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Paired with the unregister call in onDestroyView; it is what lets onDeviceDelEvent
        // receive events.
        EventBusUtils.register(this);
        mainDeviceViewModel = ViewModelProviders.of(this).get(MainDeviceViewModel.class);

        deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);

        // loadDevice returns true on failure, so a missing id or device pops the screen before the
        // display is drawn or any listener is attached.
        if (loadDevice()) {
            popFragment();
            return;
        }
        updateDeviceDisplayInfo();

        contentBinding.imageLayout.setOnClickListener(new DeviceAvatarClickListener(this));

        contentBinding.changeNameText.setOnClickListener(new ChangeNameClickListener(this));

        contentBinding.connectProtectorText.setOnClickListener(new ConnectedProtectorClickListener(this));

        contentBinding.advancedSettingText.setOnClickListener(new OpenAdvancedSettingClickListener(this));

        contentBinding.deleteDeviceText.setOnClickListener(new DeleteDeviceClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Result of the avatar upload started by requestChangeProfile. Both outcomes clear
        // profileUploading and hide the loading shown there; an error also shows the server
        // message.
        mainDeviceViewModel.getModifyResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.debug(TAG, "modify device avatar success");
                profileUploading = false;
                hideLoading();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                Logger.error(TAG, "modify device avatar error: " + resource.getMessage());
                profileUploading = false;
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });
        // 注册观察
        DeviceManager.getInstance().observeCurrentDevice(this, new Observer<DeviceInfo2>() {
            @Override
            public void onChanged(DeviceInfo2 newDevice) {
                Logger.debug(TAG, "modify device avatar success, update display");
                // A null value closes the screen, since there is no device left to display.
                if (newDevice == null) {
                    popFragment();
                    return;
                }
                deviceInfo = newDevice;
                updateDeviceDisplayInfo();

                // 用户修改过头像时, 通知首页刷新设备列表
                if (profileUploading) {
                    Logger.debug(TAG, "notify reload home page device data.");
                    EventBusUtils.post(new RefreshDeviceEvent());
                }
            }
        });

        // Server unbind result, reached from requestRemoveDevice either after a successful BLE
        // removal or from the failure dialog's retry. On success the local record is dropped, the
        // home page is told to refresh, and RESULT_OK is dispatched before the screen closes.
        deviceViewModel.getUnbindResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.debug(TAG, "unbind device success");
                hideLoading();
                // 删除本地数据
                DeviceManager.getInstance().removeDevice(deviceId);
                EventBusUtils.post(new RefreshDeviceEvent());
                dispatchResult(Activity.RESULT_OK, null);
                popFragment();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                Logger.error(TAG, "unbind device error: " + resource.getMessage());
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: " + requestCode + "/" + resultCode);
        // Forwards camera and gallery results to CameraModule. Before the first avatar click there
        // is no module yet, so the result is ignored.
        if (null != cameraModule) {
            cameraModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what initBinding, initData and the BLE flows registered. This includes
        // connectCallback, which may still be waiting for a connection when the view goes away.
        EventBusUtils.unregister(this);
        DeviceManager.getInstance().removeCurrentDeviceObserver(this);
        DeviceManager.getInstance().clearCurrentDevice();
        BleConnectManager.getInstance().removeConnectListener(connectCallback);
    }

    @Subscribe
    public void onDeviceDelEvent(DeviceDelEvent event){
        // Only a deletion of this screen's own device unwinds to DashBoardFragment; events with an
        // empty id or for another device are ignored.
        if (!TextUtils.isEmpty(event.getDeviceId()) && event.getDeviceId().equals(deviceId)) {
            popToFragment(DashBoardFragment.class, false);
        }

    }

    /**
     *
     * 1-获取设备信息,2-移除设备
     */
    Integer pendingAction = null;

    String deviceId;

    /**
     * Shared BLE connect listener for deferred actions. Each path that starts a BLE action adds
     * it, and onReady or onClosed removes it once they handle a pending action for this device.
     * Both callbacks switch to the UI thread because they touch views and dialogs.
     */
    DeviceCallbackAdapter connectCallback = new DeviceCallbackAdapter() {

        @Override
        public void onDeviceFound(String id, BleDevice device) {
        }

        @Override
        public void onConnecting(String id) {
        }

        @Override
        public void onDisconnected(String id) {
        }

        @Override
        public void onReady(String id) {
            super.onReady(id);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Events for other devices are ignored and leave the listener registered. So
                    // is a ready event with nothing pending, as after an already-connected send.
                    if (deviceId.equals(id) && pendingAction != null) {

                        if (pendingAction.equals(1)) {
                            sendGetDeviceInfoAction();
                        } else if (pendingAction.equals(2)) {
                            sendRemoveDeviceAction();
                        }

                        // Clearing pendingAction before removing the listener means a later
                        // onClosed for the same device finds nothing pending and reports no
                        // failure for an action already sent.
                        pendingAction = null;
                        BleConnectManager.getInstance().removeConnectListener(connectCallback);
                    }
                }
            });
        }

        @Override
        public void onFailed(String id) {
        }

        @Override
        public void onClosed(String id) {
            super.onClosed(id);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A close while an action is still pending means the link never became ready.
                    // The loading is hidden and the matching failure is shown: the retry tip for
                    // device info, the retry dialog for removal.
                    if (deviceId.equals(id) && pendingAction != null) {
                        hideLoading();
                        if (pendingAction.equals(1)) {
                            showTipFromResource(R.string.failed_try_again);
                        } else if (pendingAction.equals(2)) {
                            showDeleteFailedDialog();
                        }
                        pendingAction = null;
                        BleConnectManager.getInstance().removeConnectListener(connectCallback);
                    }
                }
            });
        }
    };

    /**
     * @return 是否加载失败
     */
    private boolean loadDevice() {
        deviceId = getArguments().getString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            return true;
        }

        // An id that DeviceManager cannot resolve also counts as a failure.
        deviceInfo = DeviceManager.getInstance().getDeviceById(deviceId);
        return null == deviceInfo;
    }

    private void updateDeviceDisplayInfo() {
        // The current-device observer also calls this, so a null device simply leaves the last
        // display in place.
        if (null == deviceInfo) {
            return;
        }

        Logger.info(TAG, "updateDeviceDisplayInfo device image url: " + deviceInfo.getAvatar());
        // The title shows the name, and deviceInfo.getAvatar() is used as the avatar image
        // address.
        binding.titleBar.setAllLocalTitle(deviceInfo.getName());
        // 头像如果用户触发了更换, 就出现本地头像, 否则就用远程取回来的地址
        if (null == avatarFile) {
            // head_device_default is the placeholder given for the remote avatar; the local-file
            // branch passes none.
            ImageLoader.load(contentBinding.avatarImage, deviceInfo.getAvatar(), R.drawable.head_device_default);
        } else {
            ImageLoader.load(contentBinding.avatarImage, avatarFile.getAbsolutePath());
        }
    }

    /**
     * Returns silently when the fragment is detached, because the builder needs getContext and
     * getResources from an attached host.
     */
    final void showConfirmDeleteDialog() {
        Logger.debug(TAG, "showConfirmDeleteDialog");
        if (!isAdded()) {
            return;
        }
        // The red positive button starts onDeleteConfirmed; the close button only dismisses.
        SimpleTipDialog dialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_delete_device_content)
                .setCloseListener((v, tipDialog) -> dismissConfirmDeleteDialog(v, tipDialog))
                .setPositiveButton(R.string.main_delete, getResources().getColor(R.color.main_dialog_btn_red_text),
                        R.color.white, R.color.main_dialog_btn_red_border,
                        (v, tipDialog) -> onDeleteConfirmed(v, tipDialog))
                .build();
        dialog.show();
    }

    private void showDeleteFailedDialog() {
        Logger.debug(TAG, "showDeleteFailedDialog");
        if (!isAdded()) {
            return;
        }
        // Shown after a failed BLE removal or after the link closed while removal was pending. Its
        // positive button goes straight to the server unbind through onRemoveDeviceConfirmed and
        // sends no second removal packet.
        SimpleTipDialog dialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_delete_device_failed_content)
                .setCloseListener((v, tipDialog) -> dismissDeleteFailedDialog(v, tipDialog))
                .setPositiveButton(R.string.main_delete, getResources().getColor(R.color.main_dialog_btn_red_text),
                        R.color.white, R.color.main_dialog_btn_red_border,
                        (v, tipDialog) -> onRemoveDeviceConfirmed(v, tipDialog))
                .build();
        dialog.show();
    }


    private void onRemoveDeviceConfirmed(View v, Dialog dialog) {
        dialog.dismiss();
        showLoading(true);
        // Only the unbind request is sent on this path. The local cleanup in
        // sendRemoveDeviceAction's success branch (database key, work queue, BLE and trace
        // registration, SOS alarm) does not run here.
        requestRemoveDevice();
    }

    final void showChangeIconDialog() {
        Logger.debug(TAG, "showChangeIconDialog");
        // Item order matters: onChangeIconItemClick treats position 0 as the camera and any other
        // position as the gallery.
        String[] items = {
                Translator.translate(getResources().getString(R.string.main_setting_take_photo)),
                Translator.translate(getResources().getString(R.string.main_setting_import_photo)),
        };
        final ChoiceDialog dialog = new ChoiceDialog(getContext(), items, new ViewAnimator(getContext()));

        dialog.setCancelText(Translator.translate(getResources().getString(R.string.main_cancel)));
        dialog.setTitleVisible(false);
        dialog.setLayoutAnimation((LayoutAnimationController) null);

        dialog.setItemTextSize(16.0f);
        dialog.setCancelTextSize(16.0f);
        dialog.setItemTextColor(getResources().getColor(R.color.main_setting_text_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_setting_text_color));

        // The item handler dispatches the choice and then cancels the dialog itself.
        dialog.setOnItemClickListener((parent, view, position, id) -> onChangeIconItemClick(dialog, parent, view, position, id));
        dialog.show();

    }

    final void initCameraModule() {
        if (null == cameraModule) {
            // The anonymous subclass ties CameraModule callbacks to this fragment. A ready image
            // becomes avatarFile and is uploaded at once, a grant leads to takePhoto, and a
            // permission denied for good opens CameraDenyFragment.
            cameraModule = new CameraModule(getContext().getPackageName()) {
                @Override
                public void onImageReady(Uri imageUri, File file) {
                    super.onImageReady(imageUri, file);
                    Logger.info(TAG, "showPhoto: ");
                    avatarFile = file;
                    requestChangeProfile();
                }

                @Override
                public void onPermissionDenied(List<String> permissions) {
                    super.onPermissionDenied(permissions);
                    // Check if has always deny.
                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                        // Go to fragment to guide user.
                        Logger.error(TAG, "Always deny permission.");
                        startFragment(CameraDenyFragment.newInstance());
                    }
                }

                @Override
                public void onPermissionGranted(List<String> permissions) {
                    super.onPermissionGranted(permissions);
                    if (null != cameraModule) {
                        // The gallery item does not pass through here; it asks for storage
                        // permission separately through PermissionRequestHelper.
                        cameraModule.takePhoto();
                    }
                }
            };
            cameraModule.setFragment(this);
            cameraModule.setFileDir(AppConfigManager.getInstance().getFileDir());
            // A 1:1 aspect ratio and a 200 by 200 output make the uploaded avatar a small square
            // image.
            cameraModule.setAspectRatio(1, 1);
            cameraModule.setOutputSize(200, 200);
        }
    }

    private static void dismissConfirmDeleteDialog(View v, Dialog dialog) {
        dialog.dismiss();
    }

    private static void dismissDeleteFailedDialog(View v, Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * 设备已连接则直接发送移除指令, 否则等待连接就绪后再发送
     */
    private void onDeleteConfirmed(View v, Dialog dialog) {
        dialog.dismiss();

        // If checkAndConnect returns true, the removal packet is sent at once. If it returns
        // false, the removal stays pending in connectCallback until onReady sends it or onClosed
        // reports failure.
        boolean isConnect = BleConnectManager.getInstance().checkAndConnect(deviceId);

        if (!isConnect) {
            pendingAction = 2;
            BleConnectManager.getInstance().addConnectListener(connectCallback);
            showLoading(false);
        } else {
            pendingAction = null;
            BleConnectManager.getInstance().addConnectListener(connectCallback);
            sendRemoveDeviceAction();
        }
    }


    private void onChangeIconItemClick(final ChoiceDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        Logger.info(TAG, "showChangeDeviceIconDialog, menu item click: " + position);
        // Position 0 opens the camera, which needs camera and storage permission. Any other
        // position opens the gallery picker once read and write storage permission are granted.
        if (position == 0) {
            if (null != cameraModule) {
                //打开相机
                cameraModule.requestCameraAndStorage();
            }
        } else {
            PermissionRequestHelper.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionsGranted -> onStoragePermissionGranted(permissionsGranted));
        }
        dialog.cancel();
    }


    /**
     * The granted list is not inspected; the picker opens whenever the module exists.
     */
    private void onStoragePermissionGranted(List<String> permissionsGranted) {
        if (null != cameraModule) {
            cameraModule.selectLocalPhoto();
        }
    }

    private void requestChangeProfile() {
        Logger.debug(TAG, "requestChangeProfile");
        // There is nothing to upload until CameraModule has delivered a file.
        if (null == avatarFile) {
            return;
        }
        // load icon
        ImageLoader.load(contentBinding.avatarImage, avatarFile.getAbsolutePath());
        showLoading(false);
        // Setting the flag before the request lets the current-device observer post
        // RefreshDeviceEvent when the updated device arrives.
        profileUploading = true;
        // Sends the current name unchanged, so only the avatar is modified.
        mainDeviceViewModel.modifyDeviceInfo(deviceId, deviceInfo.getName(), avatarFile);
    }

    final void sendGetDeviceInfoAction() {

        Logger.debug(TAG, "sendGetDeviceInfoAction");

        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 48)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();

        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->获取设备信息失败： " + exception.getDescription());
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "getDeviceInfo-->onResponse: " + packet.toString());
                hideLoading();

                // Only a reply with action 48 and exactly 7 extra bytes opens
                // AdvancedSettingFragment with those bytes. Any other reply, or a write failure,
                // shows the retry tip.
                if (48 == packet.getAction() && packet.getExtra().length == 7) {
                    byte[] deviceInfo = packet.getExtra();
                    startFragment(AdvancedSettingFragment.newInstance(deviceId, deviceInfo));
                } else {
                    showTipFromResource(R.string.failed_try_again);
                }
            }
        });
    }

    private void sendRemoveDeviceAction() {

        Logger.debug(TAG, "sendRemoveDeviceAction");

        // Loading is shown here because the already-connected delete path calls this without
        // having shown any.
        showLoading(false);

        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 20)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();

        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->获取设备信息失败： " + exception.getDescription());
                hideLoading();
                showDeleteFailedDialog();
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "getDeviceInfo-->onResponse: " + packet.toString());

                // Success needs a non-empty extra whose first byte is 0x01. Only then is the
                // device's local state cleared and the server unbind requested, and the loading
                // stays up until the unbind result arrives.
                if (null != packet && packet.getExtra() != null && packet.getExtra().length > 0
                        && packet.getExtra()[0] == 0x01) {
                    //删除时去除本地的低电量提示记录
                    removeLowBatteryHintTimeFromDB();
                    //使这个已删除的设备的任务完成
                    DeviceWorkQueue.getInstance().finishTaskById(deviceId);

                    //删除BLE管理连接里的设备
                    BleConnectManager.getInstance().removeDevice(deviceId);
                    //从实时追踪中移除该设备
                    RealTimeTraceManager.getInstance().removeDevice(deviceId);

                    // Alarm ids for this device are "open_sos" followed by the device id.
                    AlarmMessageManager.getInstance().consumeById("open_sos" + deviceId);

                    requestRemoveDevice();
                } else {
                    hideLoading();
                    showDeleteFailedDialog();
                }
            }
        });
    }

    private void removeLowBatteryHintTimeFromDB() {
        Logger.debug(TAG, "removeLowBatteryHintTimeFromDB");
        // The key is the prefix plus the device id: for an id "abc" it becomes
        // "KEY_LOW_BATTERY_TIME_abc".
        DBUtil.remove("KEY_LOW_BATTERY_TIME_" + deviceId);
    }

    private void requestRemoveDevice() {
        Logger.debug(TAG, "requestRemoveDevice");
        // The outcome arrives through the unbind-result observer registered in initData.
        deviceViewModel.unbindDevice(deviceId);
    }
}
