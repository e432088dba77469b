/*
 * Runs the last step of adding a device: the user names it, may pick a photo, and the app then
 * pairs with it over Bluetooth and registers it with the server. A tap on the go button starts a
 * chain in which each step runs from the previous step's reply: bindDevice stores bindKey,
 * authDevice starts the heartbeat, fetchDeviceInfo sets deviceVersion and batteryLevel, and
 * addDeviceToServer sends these with the name and photoFile through the view model. A server
 * success hands the connection to BleConnectManager and sets waitingForServer, so the next device
 * list update from DeviceManager leads to finishAddDevice, either at once or after a connect event
 * or a 20 second timer. A server failure sends the unbind packet, and a lost connection or a
 * successful unbind shows a tip that pops back to the scan screen.
 */
package com.syvazo.carego.module_device.add;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.CameraDenyFragment;
import com.syvazo.carego.module_base.permission.PermissionRequestHelper;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_base.utils.CameraModule;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_base.utils.VersionComparator;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.BleClient;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.DeviceBleUtil;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.HeartbeatManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceConnectEvent;
import com.syvazo.carego.module_device.databinding.DeviceAddDeviceSetNameBinding;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddDeviceSetNameFragment extends BaseTitleFragment<DeviceAddDeviceSetNameBinding> {
    /**
     * Static, so all instances of this fragment share it; removeCallbacksAndMessages(null) in
     * onDestroyView and onDeviceConnectEvent drops every pending runnable on it, including the 20
     * second finish timer.
     */
    private static Handler handler = new Handler();
    private DeviceViewModel viewModel;
    private ScanDeviceResultModel scanResult;
    private CameraModule cameraModel;
    private File photoFile;
    /**
     * Screen the flow was entered from, read in initData and handed to the main provider and to
     * startWithPopTo in finishAddDevice.
     */
    private Class entranceClass;
    private SimpleTipDialog tipDialog2;
    private String deviceVersion;
    private int batteryLevel;
    /**
     * Hex string built from the bind reply and passed through DeviceBleUtil.formatUuid; it must be
     * non-empty for authDevice to run, and it is sent to the server with the device.
     */
    private String bindKey;
    /**
     * Set only after a server success, so deviceObserver ignores list updates that come before it,
     * including the current value LiveData delivers when the observer is first attached.
     */
    private boolean waitingForServer = false;
    /**
     * Attached in initData; it acts only on a list update that arrives while waitingForServer is
     * true.
     */
    private BaseLiveDataObserver deviceObserver = new BaseLiveDataObserver() {
        public void handleDeviceList(@Nullable List<DeviceInfo2> deviceInfo2s) {
            super.onChanged(deviceInfo2s);
            if (!waitingForServer) {
                return;
            }
            // The observer detaches itself and clears the flag before acting, so later list
            // updates cannot start finishAddDevice a second time.
            DeviceManager.getInstance().getDeviceListLiveData().removeObserver(deviceObserver);
            waitingForServer = false;
            // Model "1", and model "0" at version "1.0.9" or one isLess places above it, wait for a
            // DeviceConnectEvent. All other devices finish at once.
            if (("0".equals(scanResult.getDeviceModel()) && (VersionComparator.isNewVersionLargerThan("1.0.9", deviceVersion) || VersionComparator.isSameVersion("1.0.9", deviceVersion))) || ("1".equals(scanResult.getDeviceModel()))) {
                Log.d(TAG, "onChanged: 109");
                // Registers for onDeviceConnectEvent; whichever comes first, a matching event or
                // this 20000 ms timer, calls finishAddDevice, and the event path removes the
                // timer.
                EventBusUtils.register(AddDeviceSetNameFragment.this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: ");
                        finishAddDevice();
                    }
                }, 20 * 1000);
            } else {
                finishAddDevice();
            }
        }

        @Override
        public void onChanged(@Nullable Object value) {
            // LiveData hands an untyped value here; it is cast to a list and passed to
            // handleDeviceList.
            handleDeviceList((List) value);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.device_add_device_set_name;
    }

    /**
     * The two argument keys must match the ones initData reads back.
     */
    public static AddDeviceSetNameFragment newInstance(Class fromClass, ScanDeviceResultModel scanDeviceResultModel) {
        AddDeviceSetNameFragment fragment = new AddDeviceSetNameFragment();

        Bundle args = new Bundle();
        args.putSerializable("entranceFragment", fromClass);
        args.putParcelable("data", scanDeviceResultModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        ImageLoader.load(contentBinding.icon, R.drawable.head_new_edit);
        contentBinding.nameInput.setOnEditTextDrawableClickListener((action, drawable) -> {
            onEditDrawableClick(action, drawable);
        });

        contentBinding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checked on every edit, so the go button follows InputValidator and bindDevice
                // only starts from an accepted name.
                if (InputValidator.isValidDeviceName(s.toString())) {
                    contentBinding.goButton.setCanTouchWithTextColor(true);
                } else {
                    contentBinding.goButton.setCanTouchWithTextColor(false);
                }

            }
        });
        contentBinding.nameInput.setCanInputEmoji(false);
        contentBinding.nameInput.setLocalHint(R.string.input_hint_device_name);

        // SetNameClickListener runs initCameraModel before showPhotoPicker, so cameraModel exists
        // when a picker choice is handled.
        contentBinding.icon.setOnClickListener(new SetNameClickListener(this));

        // onTitleLeftClicked shows loading and starts the Bluetooth chain with bindDevice.
        contentBinding.goButton.setOnClickListener(v -> onTitleLeftClicked(v));

    }

    @Override
    protected void initData() {
        super.initData();
        scanResult = getArguments().getParcelable("data");
        entranceClass = (Class) getArguments().getSerializable("entranceFragment");
        viewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        // Default name: a display name "X" gives "X's " plus the translated app name; setting it
        // also runs the text watcher, which sets the go button state.
        contentBinding.nameInput.setText(UserManager.getInstance().getDisplayName() + "'s " + Translator.translate(getString(R.string.carego)));
        // bleCallback reports dropped or failed connections during the Bluetooth steps;
        // onDestroyView removes it again.
        BleClient.getInstance().addConnectionListener(bleCallback);
        viewModel.getAddDeviceResult().observe(AddDeviceSetNameFragment.this, new BaseResouceLiveDataObserver() {
            public void onAddDeviceSuccess(Resource<BaseResponse> baseResponseResource) {
                super.onSuccess(baseResponseResource);
                Logger.info(TAG, "getAddDeviceResponseLiveData onSuccess");
                // The live connection moves here: it is registered with BleConnectManager under
                // the device id with its version and model, then BleClient is reset, so the later
                // write in changeDeviceMode goes through BleConnectManager by id.
                BleClient.getInstance().clearListeners();
                BleConnectManager.getInstance().addConnectedDevice(scanResult.getId(),deviceVersion,scanResult.getDeviceModel(),BleClient.getInstance());
                BleClient.reset();
                changeDeviceMode();
                // DeviceEntry carries the device id and the battery level parsed in
                // fetchDeviceInfo.
                EventBusUtils.post(new DeviceEntry(scanResult.getId(), batteryLevel));
                // Set last; from here the next device list update in deviceObserver leads to
                // finishAddDevice.
                waitingForServer = true;
            }

            public void onAddDeviceFailed(Resource<BaseResponse> baseResponseResource) {
                super.onError(baseResponseResource);
                Log.d(TAG, "onFail: 添加设备到服务器失败！！！");
                // Clearing the flag keeps deviceObserver idle; unbindDevice then sends the unbind
                // packet over the still open BleClient link.
                waitingForServer = false;
                unbindDevice();

            }

            @Override
            public void onSuccess(Object value) {
                onAddDeviceSuccess((Resource) value);
            }

            @Override
            public void onError(Object value) {
                onAddDeviceFailed((Resource) value);
            }
        });
        // Observed with this fragment as the lifecycle owner, so LiveData also drops it when the
        // fragment is destroyed.
        DeviceManager.getInstance().getDeviceListLiveData().observe(this, deviceObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult: " + requestCode + "/" + resultCode);
        if (cameraModel != null) {
            cameraModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every exit: listener removed, BleClient disconnected, all runnables on the
        // shared handler dropped and EventBus unregistered, so no timer or event can call
        // finishAddDevice after the view is gone.
        BleClient.getInstance().removeConnectionListener(bleCallback);
        BleClient.getInstance().disconnect();
        handler.removeCallbacksAndMessages(null);
        EventBusUtils.unregister(AddDeviceSetNameFragment.this);
    }

    /**
     * A failed connect or a disconnect during the flow shows the lost connection tip, which
     * returns to the scan screen; onConnecting and onConnected do nothing.
     */
    private BleSession.ConnectionCallback bleCallback = new BleSession.ConnectionCallback() {
        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected(BleDevice bleDevice) {
        }

        @Override
        public void onConnectFailed() {
            showConnectLostTip();
        }

        @Override
        public void onDisconnected() {
            showConnectLostTip();
        }

    };

    /**
     * Sends action 32 with payload 0x01 through BleConnectManager, as BleClient has been reset by
     * the time this runs; the results are only logged and do not change the flow.
     */
    private void changeDeviceMode() {
        byte[] data = {0x01};
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 32)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(data)
                .build();
        BleConnectManager.getInstance().sendData(scanResult.getId(), packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "changeDeviceMode-->onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "changeDeviceMode-->onWriteFailure: ");

            }

            @Override
            public void onResponse(GattPacket result) {
                Log.d(TAG, "changeDeviceMode-->onResponse: " + result.toString());
            }

        });
    }

    private void onTitleLeftClicked(View v) {
        showLoading(false);
        bindDevice();
    }

    private void bindDevice() {
        Logger.info(TAG, "bind");
        // The user id is the text before the first "@", for example "abc@x" gives "abc". A value
        // without "@" is sent whole. An empty user id aborts with the failure tip.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            String userId = UserManager.getInstance().getUserId().split("@")[0];
            byte[] data = BleUtils.toBytes(userId);
            GattPacket packet = new GattPacket.PacketBuilder()
                    .setAction((byte) 19)
                    .setPacketType(GattPacket.NO_REPLY_TYPE)
                    .setData(data)
                    .build();
            BleClient.getInstance().write(packet, new BleSession.WriteCallback() {
                @Override
                public void onWriteSuccess() {
                    Log.d(TAG, "bind-->onWriteSuccess: ");
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.d(TAG, "bind-->onWriteFailure:" + "绑定失败 " + exception.getDescription());
                    hideLoading();
                    showTipFromResource(R.string.failed_try_again);
                }

                @Override
                public void onResponse(GattPacket result) {
                    Log.d(TAG, "bind-->onResponse: " + packet.toString());
                    // The reply must carry extra bytes; they are turned into hex and formatted to
                    // give bindKey.
                    byte[] extra = result.getExtra();
                    if (extra != null) {
                        bindKey = BleUtils.toHexString(extra);
                        bindKey = DeviceBleUtil.formatUuid(bindKey);
                        Log.d(TAG, "bind-->onResponse: " + bindKey);
                        if (!TextUtils.isEmpty(bindKey)) {
                            Log.d(TAG, "bind-->onResponse: 绑定成功");
                            //用户验证
                            authDevice();
                            return;
                        }
                    }
                    // Reached when the reply has no extra bytes or formatUuid gives an empty key;
                    // the user stays on this screen and can tap go again.
                    hideLoading();
                    showTipFromResource(R.string.device_gatt_connect_lost_Tip);
                }

            });
        } else {
            Logger.info(TAG, "Can not get user info.");
            hideLoading();
            showTipFromResource(R.string.failed_try_again);
        }
    }

    private void authDevice() {
        Logger.info(TAG, "auth");
        // No user id check here. This runs only after bindDevice has already checked that the
        // user id is non-empty.
        String userId = UserManager.getInstance().getUserId().split("@")[0];
        byte[] data = BleUtils.toBytes(userId);
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 21)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(data)
                .build();
        BleClient.getInstance().write(packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "auth-->onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "auth-->onWriteFailure:" + "用户验证失败 " + exception.getDescription());
                hideLoading();
                showTipFromResource(R.string.failed_try_again);

            }

            @Override
            public void onResponse(GattPacket result) {
                Log.d(TAG, "auth-->onResponse: " + result.toString());
                byte[] extra = result.getExtra();
                // Success needs the first extra byte to be 0x01; any other value or no extra ends
                // the flow with a retry tip.
                if (extra != null && extra[0] == (byte) 0x01) {
                    Log.d(TAG, "auth-->onResponse: 用户验证成功");
                    // The heartbeat for this device id starts before the device info request is
                    // sent.
                    HeartbeatManager.getInstance().startHeartbeat(scanResult.getId(), 1, 1);
                    //获取设备信息
                    fetchDeviceInfo();
                } else {
                    Log.d(TAG, "auth-->onResponse:" + "用户验证失败");
                    hideLoading();
                    showTipFromResource(R.string.failed_try_again);
                }
            }

        });
    }

    private void unbindDevice() {
        Logger.info(TAG, "unbind");
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            GattPacket packet = new GattPacket.PacketBuilder()
                    .setAction((byte) 20)
                    .setPacketType(GattPacket.NO_REPLY_TYPE)
                    .setData(null)
                    .build();
            // Loading is hidden on write success or failure; a reply whose first extra byte is 1
            // shows the lost connection tip, which pops back to scan, while other values are only
            // logged.
            BleClient.getInstance().write(packet, new BleSession.WriteCallback() {
                @Override
                public void onWriteSuccess() {
                    Log.d(TAG, "unbind-->onWriteSuccess: ");
                    hideLoading();
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.d(TAG, "unbind-->onWriteFailure: " + exception.getDescription());
                    hideLoading();
                }

                @Override
                public void onResponse(GattPacket result) {
                    Log.d(TAG, "unbind-->onResponse: " + result.toString());
                    byte[] extra = result.getExtra();
                    if (extra != null) {
                        if (1 == extra[0]) {
                            Log.d(TAG, "unbind-->onResponse: 解绑成功");
                            showConnectLostTip();
                        } else {
                            Log.d(TAG, "unbind-->onResponse: 解绑失败");
                        }
                    } else {
                        hideLoading();
                        showTipFromResource(R.string.device_gatt_connect_lost_Tip);
                    }
                }

            });
        }
    }

    private void fetchDeviceInfo() {
        Logger.info(TAG, "getDeviceInfo");
        // Skipped on an empty user id; authDevice only reaches this after bindDevice has checked
        // it.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            GattPacket packet = new GattPacket.PacketBuilder()
                    .setAction((byte) 48)
                    .setPacketType(GattPacket.NO_REPLY_TYPE)
                    .setData(null)
                    .build();
            BleClient.getInstance().write(packet, new BleSession.WriteCallback() {
                @Override
                public void onWriteSuccess() {
                    Log.d(TAG, "getDeviceInfo-->onWriteSuccess: ");

                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.d(TAG, "getDeviceInfo-->onWriteFailure-->"
                        + "获取设备信息失败： " + exception.getDescription());
                    hideLoading();
                    showTipFromResource(R.string.failed_try_again);

                }

                @Override
                public void onResponse(GattPacket result) {
                    Log.d(TAG, "getDeviceInfo-->onResponse: " + result.toString());
                    byte[] extra = result.getExtra();
                    // Only a 7 byte reply is accepted; bytes 0 and 1 hold four 4 bit version
                    // fields, byte 2 the battery level, and the remaining bytes are not read here.
                    if (extra != null && extra.length == 7) {
                        int productId = extra[0] >> 4 & 0x0F;
                        int subVersion = extra[0] & 0x0F;
                        int minVersion = extra[1] >> 4 & 0x0F;
                        int curVersion = extra[1] & 0x0F;
                        String version = (productId == 0 ? "" : productId) + (productId == 0 ? "" : ".") + subVersion + "." + minVersion + "." + curVersion;
                        deviceVersion = version;
                        // Kept for the DeviceEntry event posted after the server success.
                        batteryLevel = extra[2];
                        // Last Bluetooth step; the server result arrives in the observer set up in
                        // initData.
                        addDeviceToServer(bindKey, deviceVersion, scanResult.getDeviceModel());
                    } else {
                        hideLoading();
                        showTipFromResource(R.string.device_gatt_connect_lost_Tip);
                    }
                }

            });
        }
    }

    private void onEditDrawableClick(int action, Drawable drawable) {
        // Action value 2 from the input's drawable click clears the name, which also runs the text
        // watcher.
        if (action == 2) {
            contentBinding.nameInput.setText("");
        }
    }

    /**
     * 初始化相机模块
     */
    final void initCameraModel() {
        Logger.info(TAG, "initCameraModel");
        // Created once and reused, so repeated icon taps keep one module and its last chosen
        // photo.
        if (cameraModel == null) {
            cameraModel = new CameraModule(getContext().getPackageName()) {
                @Override
                public void onImageReady(Uri uri, File file) {
                    super.onImageReady(uri, file);
                    Logger.debug(TAG, "showPhoto: ");
                    // photoFile is later sent with addDevice; a null file leaves the icon as it
                    // was.
                    photoFile = file;
                    if (photoFile != null) {
                        ImageLoader.load(contentBinding.icon, photoFile.getAbsolutePath());
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    super.onPermissionDenied(deniedPermissions);
                    // Only a permanently denied permission opens CameraDenyFragment; otherwise a
                    // denial just returns.
                    if (AndPermission.hasAlwaysDeniedPermission(AddDeviceSetNameFragment.this.getContext(), deniedPermissions)) {
                        Logger.warn(TAG, "Always deny permission.");
                        startFragment(CameraDenyFragment.newInstance());
                    }
                }

                @Override
                public void onPermissionGranted(List<String> grantedPermissions) {
                    super.onPermissionGranted(grantedPermissions);
                    if (cameraModel != null) {
                        cameraModel.takePhoto();
                    }
                }
            };
            cameraModel.setFragment(this);
            cameraModel.setFileDir(AppConfigManager.getInstance().getFileDir());
            // Asks CameraModule for a 1:1 aspect and a 200 by 200 output.
            cameraModel.setAspectRatio(1, 1);
            cameraModel.setOutputSize(200, 200);
        }
    }

    /**
     * 显示选择图片来源
     */
    final void showPhotoPicker() {
        final String[] stringItems = {Translator.translate(getResources().getString(R.string.take_photo)),
            Translator.translate(getResources().getString(R.string.select_from_album))};
        ActionSheetDialog dialog = new ActionSheetDialog(getContext(), stringItems, new ViewAnimator(getContext()));

        dialog.isTitleShow(false);
        dialog.layoutAnimation((LayoutAnimationController) null);
        dialog.cancelText(Translator.translate(getResources().getString(R.string.cancel)));
        dialog.itemTextColor(AppContextHolder.getColor(R.color.register_action_sheet_color));
        dialog.cancelTextColor(AppContextHolder.getColor(R.color.register_action_sheet_color));

        dialog.setOnOperItemClickL(((parent, view, position, id) -> {
            onPhotoSourceSelected(dialog, parent, view, position, id);
        }));

        dialog.show();
    }

    private void onPhotoSourceSelected(ActionSheetDialog dialog, AdapterView parent, View view, int position, long id) {
        // Position 0 is the camera item and any other position the album, matching the order of
        // stringItems.
        if (position == 0) {
            //拍照
            if (cameraModel != null) {
                cameraModel.requestCameraAndStorage();
            }
        } else {
            //相册
            PermissionRequestHelper.requestPermissions(this, new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, (permissions) -> {
                openAlbum(permissions);
            });
        }
        // The sheet is cancelled right after the request is made, for either choice.
        dialog.cancel();
    }

    private void openAlbum(List<String> permissions) {
        if (cameraModel != null) {
            cameraModel.selectLocalPhoto();
        }
    }

    /**
     * 添加设备到服务器
     */
    private void addDeviceToServer(String bindKey, String deviceVersion, String type) {
        Logger.info(TAG, "addDeviceToServer-->" + "beacon_uuid:" + bindKey + " deviceVersion:" + deviceVersion);
        // Kept in the field because deviceObserver and finishAddDevice read deviceVersion after
        // the server replies.
        this.deviceVersion = deviceVersion;
        // The name is read from the input at send time, so edits made while the Bluetooth steps
        // ran are included.
        viewModel.addDevice(scanResult.getId(), contentBinding.nameInput.getText().toString(), photoFile, bindKey, deviceVersion, type);

    }

    private void showConnectLostTip() {
        // Several callbacks can reach this, such as onConnectFailed, onDisconnected and a
        // successful unbind; only one tip is shown at a time.
        if (tipDialog2 != null && tipDialog2.isShowing()) {
            return;
        }

        tipDialog2 =
            (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.device_gatt_connect_lost_Tip)
                .setCloseListener((view, dialog) -> {
                    onLostTipCancel(view, dialog);
                })
                .setPositiveButton(com.syvazo.carego.module_base.R.string.ok, getResources().getColor(com.syvazo.carego.module_base.R.color.colorAccent), (view, dialog) -> {
                    onLostTipConfirm(view, dialog);
                })
                .build();
        tipDialog2.show();
    }

    /**
     * Closing and confirming the tip do the same thing: dismiss it and pop back to
     * AddDeviceScanFragment.
     */
    private void onLostTipCancel(View view, Dialog dialog) {
        dialog.dismiss();
        popToFragment(AddDeviceScanFragment.class, false);
    }


    private void onLostTipConfirm(View view, Dialog dialog) {
        dialog.dismiss();
        popToFragment(AddDeviceScanFragment.class, false);
    }

    /**
     * Received only while registered, which happens in deviceObserver's waiting branch; events for
     * other device ids are ignored.
     */
    @Subscribe
    public void onDeviceConnectEvent(DeviceConnectEvent event) {
        if (scanResult.getId() != null && scanResult.getId().equals(event.getDeviceId())) {
            Log.d(TAG, "onDeviceConnectEvent: " + event.getDeviceId());
            // Drops the 20 second timer first, so the timer cannot call finishAddDevice again.
            handler.removeCallbacksAndMessages(null);
            finishAddDevice();
        }
    }


    private void finishAddDevice() {
        Log.d(TAG, "finishAddDevice: ");
        // Unregistering first stops a later connect event from running this again; it is also
        // reached on the immediate path, where no registration was made.
        EventBusUtils.unregister(AddDeviceSetNameFragment.this);
        hideLoading();
        int mode = 0;
        IMainProvider mainProvider = (IMainProvider) ComponentRouter.getInstance().getService("/main/provider");
        if (mainProvider != null) {
            // With no list or zero or one device in DeviceManager's list, mode is 1, otherwise 2;
            // for example two devices give mode 2.
            if (DeviceManager.getInstance().getMyDevices() == null || DeviceManager.getInstance().getMyDevices().size() < 2) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        // Without the main provider nothing is opened and the screen stays with loading hidden.
        if (mainProvider == null) {
            return;
        }
        MyBaseFragment fragment = null;
        // A version OtaManager reports as older gets the tab fragment with a one-item device id
        // list, whatever the mode; otherwise mode 1 opens tab 1 for this device and mode 2 starts
        // the device's own fragment while popping to entranceClass.
        if (OtaManager.isVersionOlder(deviceVersion, scanResult.getDeviceModel())) {
            ArrayList<String> devices = new ArrayList<>();
            devices.add(scanResult.getId());
            fragment = mainProvider.createTabFragmentWithArgs(mode, devices, scanResult.getDeviceModel(), entranceClass);
        } else {
            if (mode == 1) {
                fragment = mainProvider.createTabFragment(1, scanResult.getId(), entranceClass);
            } else {
                startWithPopTo(mainProvider.createFragmentByTag(scanResult.getId()), entranceClass, false);
                return;
            }
        }
        startFragment(fragment);

    }
}
