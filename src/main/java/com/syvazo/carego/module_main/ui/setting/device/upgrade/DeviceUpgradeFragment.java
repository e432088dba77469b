/*
 * Walks through a list of device ids one at a time: it loads each device, shows its firmware
 * against the latest version for the model, and starts an over-the-air upgrade through the
 * OtaManager singleton. The OtaCallback set in initData moves the screen between the confirm,
 * upgrading and failed states. When a version is confirmed, it records a connect count for the
 * device and opens a success page. For a device that is not the last, that page returns RESULT_OK
 * under request 3, and goNext loads the next device. After the last device, upgradeType decides
 * where the flow exits. Leaving the view cancels and releases OtaManager.
 */
package com.syvazo.carego.module_main.ui.setting.device.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.clj.fastble.BleManager;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.VersionComparator;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.ota.DeviceFirewareInfo;
import com.syvazo.carego.module_device.ota.GetDeviceNewFirewareResponse;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceUpgradeBinding;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.setting.device.ReconnectDeviceEvent;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class DeviceUpgradeFragment extends BaseTitleFragment<MainFragmentDeviceUpgradeBinding> {
    /**
     * Index into deviceIds of the device being shown; only goNext advances it.
     */
    private int currentIndex = 0;
    private ArrayList<String> deviceIds;
    private DeviceInfo2 currentItem = null;
    private DeviceFirewareInfo firewareInfo;

    private boolean isWaiting = false;

    /**
     * Collects a connect count for each upgraded device id across the whole list, and each success
     * page receives the full map.
     */
    private HashMap<String, Integer> connectCountMap = new HashMap<>();

    private String deviceModel;

    /**
     * Read from the arguments. At the end of the list, 0 pops back, 1 opens a tab fragment for the
     * first device, and 2 returns to entranceClass. It also limits the background handling to type
     * 0.
     */
    private int upgradeType = 0;
    private Class entranceClass;

    /**
     * The Bundle keys here must match the ones read in initData; the list and the class are stored
     * as Serializable values.
     */
    public static DeviceUpgradeFragment newInstance(int type, ArrayList<String> deviceIds, String deviceModel,
                                                    Class entranceClass) {
        Bundle extra = new Bundle();
        extra.putInt("type", type);
        extra.putSerializable("deviceIdList", deviceIds);
        extra.putString("deviceModel", deviceModel);
        extra.putSerializable("entranceFragment", entranceClass);
        DeviceUpgradeFragment fragment = new DeviceUpgradeFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * Dismisses the cancel dialog and skips the current device; if it was the last one, the
     * end-of-flow routing in goNext runs instead.
     */
    private void onConfirmCancelUpgrade(View v, Dialog dialog) {
        dialog.dismiss();

        // discard the upgrade of the current device.
        goNext();
    }

    /**
     * Returns early while the device or the firmware info is missing, for example when
     * DeviceManager has no entry for the id.
     */
    private void updateDeviceInfo(DeviceInfo2 item) {
        if (item == null || firewareInfo == null) {
            return;
        }

        // The previous firmware info is cached per model, under a key that ends in deviceModel.
        DeviceFirewareInfo lastFireware =
                KvStorage.getObject("KEY_LAST_FIREWARE_INFO_WITH_MODEL_" +
                        deviceModel, DeviceFirewareInfo.class);
        // whether upgrade is required.
        boolean isRequired = OtaManager.isUpgradeRequired(lastFireware, item.getFirmwareVersion());
        // titleText is the cancel link, since its click opens showCancelDialog. Hiding it when an
        // upgrade is required leaves no way to skip that device.
        contentBinding.titleText.setVisibility(isRequired ? View.INVISIBLE :
                View.VISIBLE);

        updateVersionText(firewareInfo == null ? null : firewareInfo.getLatest().getVersion(),
                item != null ? item.getFirmwareVersion() : null);
        ImageLoader.loadUrl(contentBinding.deviceAvatar, item.getAvatar(),
                R.drawable.head_device_default);
        contentBinding.versionText.setText(item.getName());
        contentBinding.statusText.setText(Translator.translate(getString(R.string
                .main_setting_device_current_version)) + item.getFirmwareVersion());
    }

    /**
     * Fills the "#version" placeholder in the translated hint. The builder is cleared after each
     * text so it can be reused for the status line.
     */
    private void updateVersionText(String latestVersion, String nowVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append(Translator.translate(getString(R.string
                .main_setting_device_upgrade_hint1)).replace("#version",
                latestVersion));
        contentBinding.descriptionText.setText(sb.toString());
        sb.delete(0, sb.length());

        sb.append(Translator.translate(getString(R.string
                .main_setting_device_current_version)));
        sb.append(nowVersion);
        contentBinding.statusText.setText(sb.toString());
        sb.delete(0, sb.length());
    }

    /**
     * For i = 42, the footer shows the translated upgrading text followed by " 42%", and the bar
     * moves to 42 out of the max of 100 set in showUpgradingState.
     */
    private void showProgress(int i) {
        String progressText = Translator.
                translate(getString(R.string.main_setting_device_upgrading)) + " " + i + "%";
        contentBinding.footerText.setLocalText(progressText);
        contentBinding.progressBar.setProgress(i);
    }

    private void onTitleLeftClicked(View v) {
        showCancelDialog();
    }

    private void onUpgradeClick(View v) {
        connectAndUpgrade();
    }

    /**
     * isPhone chooses between the phone and the device battery texts; the only caller here,
     * onNeedConfirm, passes false. Both buttons only dismiss, so this dialog starts no upgrade.
     */
    private void showBatteryLowDialog(boolean isPhone) {
        Logger.debug(TAG, "showBatteryLowDialog");

        int contentRes = isPhone ?
                R.string.main_dialog_upgrade_phone_battery_low_content :
                R.string.main_dialog_upgrade_device_battery_low_content;
        SimpleTipDialog.Builder builder = new SimpleTipDialog.Builder(getContext());

        SimpleTipDialog dialog = (SimpleTipDialog) builder
                .setContent(false, Translator.translate(getString(contentRes)))
                .setCloseListener((v, d) -> d.dismiss())
                .setPositiveButton(R.string.main_ok, getResources()
                        .getColor(R.color.main_dialog_btn_text), (v, d) -> d.dismiss())
                .build();
        dialog.show();
    }

    /**
     * Resets the view to the confirm state first, which clears any progress or failure left from
     * the previous device.
     */
    private void loadCurrentDevice() {
        showConfirmState();
        // getDeviceById may yield null; updateDeviceInfo then returns early, and connectAndUpgrade
        // starts nothing.
        currentItem = DeviceManager.getInstance().getDeviceById(deviceIds.get(currentIndex));
        updateDeviceInfo(currentItem);
    }

    /**
     * When Bluetooth is off, only the enable request is made, and the user must tap the button
     * again to start the upgrade.
     */
    private void connectAndUpgrade() {
        if (!BleManager.getInstance().isBlueEnable()) {
            BluetoothUtils.requestEnable(getActivity());
        } else if (currentItem != null) {
            OtaManager.getInstance().startUpgrade(currentItem.getDeviceId(),
                    currentItem.getDeviceModelOrZero());
        }
    }

    /**
     * The failed view keeps the cancel link visible and labels the button as retry, which runs
     * connectAndUpgrade again.
     */
    private void showUpgradeFailedState() {
        contentBinding.upgradeIcon.setVisibility(View.VISIBLE);
        contentBinding.footerText.setVisibility(View.VISIBLE);
        contentBinding.upgradeButton.setVisibility(View.VISIBLE);
        contentBinding.titleText.setVisibility(View.VISIBLE);
        contentBinding.progressBar.setVisibility(View.VISIBLE);
        contentBinding.progressBar.setProgress(0);
        contentBinding.upgradeButton.setLocalText(R.string.main_retry);
        contentBinding.footerText.setLocalText(R.string.
                main_setting_device_upgrade_failed);
    }

    /**
     * Hides the button and the cancel link, so the user can neither restart nor skip while the
     * firmware is being written.
     */
    private void showUpgradingState() {
        contentBinding.upgradeIcon.setVisibility(View.INVISIBLE);
        contentBinding.footerText.setVisibility(View.VISIBLE);
        contentBinding.upgradeButton.setVisibility(View.INVISIBLE);
        contentBinding.titleText.setVisibility(View.INVISIBLE);
        contentBinding.progressBar.setVisibility(View.VISIBLE);
        contentBinding.progressBar.setMax(100);
        showProgress(0);
    }

    private void showConfirmState() {
        contentBinding.upgradeIcon.setVisibility(View.INVISIBLE);
        contentBinding.footerText.setVisibility(View.INVISIBLE);
        contentBinding.upgradeButton.setVisibility(View.VISIBLE);
        contentBinding.titleText.setVisibility(View.VISIBLE);
        contentBinding.progressBar.setVisibility(View.INVISIBLE);
        contentBinding.progressBar.setProgress(0);
        contentBinding.upgradeButton.setLocalText(R.string.main_confirm);
    }

    /**
     * Leaves upgradeButton and titleText unchanged; onStartConnect calls it when a connection
     * attempt begins.
     */
    private void hideButtons() {
        contentBinding.upgradeIcon.setVisibility(View.INVISIBLE);
        contentBinding.footerText.setVisibility(View.INVISIBLE);
        contentBinding.progressBar.setVisibility(View.INVISIBLE);
    }

    private void showCancelDialog() {
        Logger.debug(TAG, "showConfirmCancelUpgradeDialog");
        SimpleTipDialog.Builder builder =
                new SimpleTipDialog.Builder(getContext());
        SimpleTipDialog dialog = (SimpleTipDialog) builder.setContent(R.string.main_dialog_upgrade_cancel_content)
                .setCloseListener((v, d) -> d.dismiss())
                .setPositiveButton(R.string.main_confirm, getResources()
                        .getColor(R.color.main_dialog_btn_text), (v, d) -> {
                    onConfirmCancelUpgrade(v, d);
                })
                .build();
        dialog.show();
    }

    /**
     * With three ids, index 0 or 1 moves on to the next device, while index 2 leaves the page
     * according to upgradeType.
     */
    private void goNext() {
        if (hasNextDevice()) {
            currentIndex += 1;
            loadCurrentDevice();
        } else {
            IMainProvider mainProvider = (IMainProvider) ComponentRouter.getInstance()
                    .findService("/main/provider");
            if (upgradeType == 0) {
                popFragment();
            } else if (upgradeType == 1) {
                // Both exit routes pass the first device id in the list, not the current one.
                startFragment(mainProvider.createTabFragment(1, deviceIds.get(0), entranceClass));
            } else if (upgradeType == 2) {
                startWithPopTo(mainProvider.createFragmentByTag(deviceIds.get(0)),
                        entranceClass, false);
            }
        }
    }

    /**
     * True while currentIndex is below the last position; for example, size 3 and index 1 gives 1
     * < 2.
     */
    private boolean hasNextDevice() {
        return currentIndex < deviceIds.size() - 1;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 3: the success page started while further devices wait for an upgrade
        if (requestCode == 3) {
            // The success page sends RESULT_OK from its button.
            if (Activity.RESULT_OK == resultCode) {
                goNext();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_device_upgrade;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so AppStateEvent arrives only while
        // the view exists.
        EventBusUtils.register(this);
        // Swipe-back, the back button and the back key (see onBackPressedSupport) are all
        // disabled. The only ways out are the cancel dialog, the success page and goNext.
        setSwipeBackEnable(false);
        setScrollEnabled(false);
        binding.titleBar.setBackButtonVisibility(View.INVISIBLE);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_device_upgrade_version);
        contentBinding.upgradeButton.setOnClickListener((v) ->
                onUpgradeClick(v));
        contentBinding.titleText.setOnClickListener((v) -> onTitleLeftClicked(v));
    }

    @Override
    protected void initData() {
        super.initData();
        upgradeType = getArguments().getInt("type");
        deviceIds = (ArrayList<String>) getArguments().getSerializable("deviceIdList");
        deviceModel = getArguments().getString("deviceModel");
        entranceClass = (Class) getArguments().getSerializable("entranceFragment");
        // Cached firmware info for the model; when it is null, it is fetched below before any
        // device is loaded.
        firewareInfo = OtaManager.getFirewareInfo(deviceModel);

        // A missing or empty list closes the page before OtaManager is configured.
        if (deviceIds == null || deviceIds.size() == 0) {
            popFragment();
            return;
        }

        // The singleton receives this context, and the package name as its file authority, before
        // any upgrade can start.
        OtaManager.getInstance().setContext(getContext())
                .setFileAuthority(getContext().getPackageName());

        OtaManager.getInstance().setOtaCallback(new OtaManager.OtaCallback() {

            // Flags shared by the callbacks. otaStarted means writing has begun, and otaSuccess
            // means the version was confirmed. skipNextFailure means the next disconnect or
            // connect failure has already been reported.
            private boolean otaStarted = false;
            private boolean otaSuccess = false;
            private boolean skipNextFailure = false;

            @Override
            public void onStartConnect() {
                Log.d(TAG, "onStartConnect: ");
                showLoading(false);
                // Both flags are cleared on each connect so that a new run does not inherit the
                // outcome of the previous device.
                otaStarted = false;
                otaSuccess = false;
                hideButtons();
            }

            @Override
            public void onFileReady() {
                Log.d(TAG, "onConnected: ");
            }

            @Override
            public void onPreparing() {
                Log.d(TAG, "onOTAStart: ");
                // From this point on, a disconnect counts as a failed upgrade rather than a failed
                // connection.
                otaStarted = true;
                hideLoading();
                showUpgradingState();
            }


            @Override
            public void onFinished() {
                Log.d(TAG, "onWriteBinFinish: ");
            }

            @Override
            public void onVersionConfirmed(String v1, String v2) {
                Log.d(TAG, "onOTASuccess: ");
                otaStarted = false;
                otaSuccess = true;
                hideLoading();
                showProgress(100);

                // Starts at 1 and becomes 2 only when the model is "0", v1 is the same version as
                // "1.0.9", and v2 either equals "1.0.9" or passes isNewVersionLargerThan against
                // it.
                int connectCount = 1;
                if ("0".equals(deviceModel) &&
                        VersionComparator.isSameVersion(v1, "1.0.9") &&
                        (VersionComparator.isNewVersionLargerThan("1.0.9", v2)
                                || VersionComparator.isSameVersion("1.0.9", v2))) {
                    connectCount = 2;
                }

                // currentItem is non-null here, because startUpgrade is only called when
                // currentItem is not null.
                connectCountMap.put(currentItem.getDeviceId(), connectCount);

                if (hasNextDevice()) {
                    // the next device is loaded once the success page returns.
                    DeviceUpgradeFragment.this.startFragmentForResult(
                            DeviceUpgradeSuccessFragment.newInstance(currentItem.getDeviceId(),
                                    currentItem.getName(), true, connectCountMap, upgradeType,
                                    entranceClass),
                            3);
                } else {
                    // For the last device, the page is not started for a result, so goNext is not
                    // triggered from it; the success page handles the exit itself.
                    DeviceUpgradeFragment.this.startChildFragment(
                            DeviceUpgradeSuccessFragment.newInstance(currentItem.getDeviceId(),
                                    currentItem.getName(), false, connectCountMap, upgradeType,
                                    entranceClass));
                }
            }

            @Override
            public void onError() {
                Log.d(TAG, "onOTAFail: ");
                otaStarted = false;
                otaSuccess = false;
                hideLoading();
                showUpgradeFailedState();
            }

            @Override
            public void onAuthError() {
                Log.d(TAG, "onAuthError: ");
                // The failure is shown now, and the flag makes the next disconnect or connect
                // failure return without showing it again.
                skipNextFailure = true;
                showUpgradeFailedState();
            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "onDisconnected: ");
                hideLoading();
                // The flag is cleared here, so it suppresses only one follow-up event.
                if (skipNextFailure) {
                    skipNextFailure = false;
                    return;
                }
                // A disconnect after success shows nothing. Before success, it shows the failed
                // state if writing had begun, and otherwise only a retry tip.
                if (!otaSuccess) {
                    if (otaStarted) {
                        showUpgradeFailedState();
                    } else {
                        showTipFromResource(R.string.failed_try_again);
                    }
                }
            }

            @Override
            public void onConnectFail() {
                Log.d(TAG, "onConnectFail: ");
                hideLoading();

                if (skipNextFailure) {
                    skipNextFailure = false;
                    return;
                }
                showUpgradeFailedState();
                showTipFromResource(R.string.failed_try_again);
            }

            @Override
            public void onProgress(int progress) {
                Log.d(TAG, "onOTAProgressUpdatae: " + progress);
                showProgress(progress);
            }

            @Override
            public void onNeedConfirm() {
                // Only the device low-battery dialog is shown, and nothing here resumes the
                // upgrade.
                hideLoading();
                showBatteryLowDialog(false);
            }

            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onBinFail: ");
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });

        if (firewareInfo == null) {
            // Runs only when no firmware info was cached; both the failure path and a
            // still-missing result close the page.
            OtaManager.getInstance().fetchFirewareList(new com.syvazo.carego.module_base.network.callback.ResultCallback() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    popFragment();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    GetDeviceNewFirewareResponse fwResponse =
                            (GetDeviceNewFirewareResponse) response;
                    handleFirewareResponse(fwResponse);
                }

                public void handleFirewareResponse(GetDeviceNewFirewareResponse response) {
                    // The info is read again from OtaManager rather than from the response, and if
                    // it is still missing the page closes.
                    firewareInfo = OtaManager.getFirewareInfo(deviceModel);
                    if (firewareInfo == null) {
                        popFragment();
                        return;
                    }
                    loadCurrentDevice();
                }
            });
        } else {
            loadCurrentDevice();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return true;
    }

    @Subscribe
    public void onBackbroundEvent(AppStateEvent event) {
        if (event.isBackground() && upgradeType == 0) {
            OtaManager.getInstance().cancelUpgrade();
            OtaManager.getInstance().release();
            popToFragment(DashBoardFragment.class, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        EventBusUtils.unregister(this);
        OtaManager.getInstance().cancelUpgrade();
        OtaManager.getInstance().release();
        EventBusUtils.post(new ReconnectDeviceEvent());
    }
}
