/*
 * Shows firmware-upgrade and app-upgrade prompts on top of a host fragment. attachFragment stores
 * the fragment, registers for event-bus events and installs the OtaManager update listener;
 * detachFragment undoes all three and dismisses any open dialog. A found firmware update is
 * dropped when the device settings or upgrade screen is on top, when the app-upgrade dialog is
 * showing, or when a firmware dialog is already showing, so the app prompt takes precedence.
 * Cancelling either dialog records the version as ignored and starts a new firmware check at once.
 * The hidden-changed hooks start a firmware check one second after a screen becomes visible.
 */
package com.syvazo.carego.module_main.model.dashboard;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;

import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_device.ota.DeviceFirewareInfo;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.setting.app.AppUpgradeUtil;
import com.syvazo.carego.module_main.ui.setting.device.DeviceSettingFragment;
import com.syvazo.carego.module_main.ui.setting.device.MyDevicesFragment;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeDialog;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeFragment;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OtaUpgradeController {
    /**
     * Host used to build both dialogs and to navigate; null before attachFragment and after
     * detachFragment.
     */
    private MyBaseFragment fragment;
    /**
     * Kept so isShowing can block a second firmware dialog and so detachFragment can dismiss it.
     */
    private DeviceUpgradeDialog firmwareUpgradeDialog;
    /**
     * Checked by the firmware listener and by isAppUpgradeShowing; while it is showing, no
     * firmware dialog is built.
     */
    private DeviceUpgradeDialog appUpgradeDialog;

    /**
     * 需要在MyDevicesFragment的onHiddenChanged方法中调用
     */
    public  static void onMyDevicesHiddenChanged(boolean hidden) {
        Log.d("OTA", "MyDevicesFragment-->onHiddenChanged: " + hidden);
        if (!hidden) {
            // new Handler() binds to the calling thread's Looper. After 1000 ms the check runs
            // only if MyDevicesFragment is still the top fragment and still on the stack, so
            // hiding it again within that second cancels the check in effect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("OTA", "MyDevicesFragment-->onHiddenChanged:run ");
                    if (ActivityStack.getInstance().isTopFragment(MyDevicesFragment.class) && ActivityStack.getInstance().getFragment(MyDevicesFragment.class) != null) {
                        Log.d("OTA", "MyDevicesFragment-->onHiddenChanged:run start check");
                        OtaManager.setCanCheck(true);
                        OtaManager.getInstance().checkHasNewVersion();
                    }
                }
            }, 1000);
        }
    }

    private void initOtaListener() {
        //vid的固件版本缓存
        OtaManager.clearFirewareCache();
        // OtaManager holds one listener; this replaces any earlier one, and detachFragment sets it
        // back to null.
        OtaManager.getInstance().setUpdateListener(new OtaManager.UpdateListener() {
            @Override
            public void onUpdateFound(ArrayList<String> deviceIds, DeviceFirewareInfo info, boolean isForce, String deviceModel) {
                Log.d("OTA", "initOtaListener: " + info.toString() + " /isForce:" + isForce + " deviceModel:" + deviceModel);
                //检测到有固件升级
                //检测到有在DeviceSettingFragment就不弹
                if (!ActivityStack.getInstance().isTopFragment(DeviceSettingFragment.class)) {
                    Log.d("OTA", "onNeedOTAUpudata: show upgrade dialog");
                } else {

                    return;
                }
                //检测到有新的固件版本,如果有app版本的升级弹窗就不弹
                if (appUpgradeDialog != null && appUpgradeDialog.isShowing()) {
                    Log.w("OTA", "onNeedOTAUpudata: app需要升级，不显示固件升级弹窗。");
                    return;
                }

                //如果已经有升级弹窗显示不在重复弹窗
                if (firmwareUpgradeDialog != null && firmwareUpgradeDialog.isShowing()) {
                    //已经有dialog显示
                    Log.d("OTA", "onNeedOTAUpudata: 不重复弹窗。");
                    return;
                }

                if (ActivityStack.getInstance().isTopFragment(DeviceUpgradeFragment.class)) {

                    Log.d("OTA", "onNeedOTAUpudata: 正在升级不弹窗。");
                    return;
                }

                // isForce and both tip strings go to the dialog; the reassignment keeps a
                // reference to the newest dialog for the isShowing guard above.
                firmwareUpgradeDialog
                        = new DeviceUpgradeDialog(fragment, R.drawable.img_firmware_upgrade_dia, R.string.main_device_upgrade_tip_not_force, R.string.main_device_upgrade_tip_force, isForce, new DeviceUpgradeDialog.Callback() {
                    @Override
                    public void onConfirm(Dialog dialog) {

                        dialog.dismiss();

                        //进入到升级界面
                        List<DeviceInfo2> mMyDevices = DeviceManager.getInstance().getMyDevices();
                        // Filters deviceIds in place, keeping only ids still in the user's device
                        // list; Iterator.remove avoids a ConcurrentModificationException. Example:
                        // deviceIds [A, B] and my devices [B, C] leave [B].
                        Iterator<String> it=deviceIds.iterator();
                        while (it.hasNext()){
                            String deviceId=it.next();
                            boolean deviceExist = false;
                            for (DeviceInfo2 device : mMyDevices) {
                                if (deviceId.equals(device.getDeviceId())) {
                                    deviceExist = true;
                                    break;
                                }
                            }
                            if(!deviceExist){
                                it.remove();
                            }
                        }

                        // If every device was removed, the dialog is already dismissed and no
                        // upgrade screen opens.
                        if(deviceIds.isEmpty()){
                            return;
                        }

                        // Page 0 with the filtered ids and model; DashBoardFragment.class is
                        // passed as the source screen.
                        fragment.startFragment(DeviceUpgradeFragment.newInstance(0, deviceIds,deviceModel, DashBoardFragment.class));
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        //忽略这个版本
                        if (info != null) {
                            OtaManager.setIgnoreFirmware( info.getLatest().getVersion(),deviceModel);
                            OtaManager.setCanCheck(true);
                            OtaManager.setNeedCheckUpgrade(true);
                            OtaManager.getInstance().checkHasNewVersion();
                        }
                    }
                });

                firmwareUpgradeDialog.show();
            }
        });
        // Arms both the app and firmware checks once the listener is in place.
        AppUpgradeUtil.setCheckUpgradeEnabled(true);
        OtaManager.setNeedCheckUpgrade(true);
    }

    public boolean isAppUpgradeShowing() {
        return appUpgradeDialog != null && appUpgradeDialog.isShowing();
    }

    public  void checkAppUpgrade() {

        // The result is acted on only when DashBoardFragment is both the top fragment and on the
        // stack, and only if hasUpgrade; an already showing app dialog is left as is.
        AppUpgradeUtil.checkUpgradeIfEnabled(true, new AppUpgradeUtil.UpgradeCallback() {
            @Override
            public void onUpgradeCheckResult(String latestVersion, boolean hasUpgrade, boolean force) {
                //检测到有新版本的时候
                if (ActivityStack.getInstance().isTopFragment(DashBoardFragment.class)
                        && ActivityStack.getInstance().getFragment(DashBoardFragment.class) != null) {

                    if (hasUpgrade) {
                        if (appUpgradeDialog != null && appUpgradeDialog.isShowing()) {
                            //已经显示了
                            return;
                        }
                        appUpgradeDialog
                                = new DeviceUpgradeDialog(fragment,
                                R.drawable.img_app_upgrade_dia,
                                R.string.main_app_upgrade_tip_not_force,
                                R.string.main_app_upgrade_tip_force,
                                force, new DeviceUpgradeDialog.Callback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                //进入到升级界面
                                AppUpgradeUtil.goToUpgradePage(fragment.getActivity());
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                // Dismissed before the firmware check below, so isShowing is false
                                // and a firmware dialog blocked by this one can now appear.
                                dialog.dismiss();
                                //忽略这个版本
                                AppUpgradeUtil.ignoreVersion(latestVersion);
                                // Cancelling the app prompt starts a firmware check, not an app
                                // check.
                                OtaManager.setCanCheck(true);
                                OtaManager.setNeedCheckUpgrade(true);
                                OtaManager.getInstance().checkHasNewVersion();
                            }
                        });

                        appUpgradeDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Registers for AppStateEvent events and installs the OTA listener. The listener and both
     * dialogs build on this fragment.
     */
    public void attachFragment(MyBaseFragment fragment) {
        // Set before initOtaListener, since the listener's dialogs and navigation read this field.
        this.fragment = fragment;
        EventBusUtils.register(this);
        initOtaListener();
    }

    /**
     * 需要在dashboardFragment的onHiddenChanged方法中调用
     */
    public void onDashBoardHiddenChanged(boolean hidden) {
        Log.d("OTA", "DashBoardFragment-->onHiddenChanged: " + hidden);
        if (!hidden) {
            // Same one-second, still-on-top check as onMyDevicesHiddenChanged, here for
            // DashBoardFragment; it starts a firmware check only, not an app check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("OTA", "DashBoardFragment-->onHiddenChanged:run ");

                    if (ActivityStack.getInstance().isTopFragment(DashBoardFragment.class) && ActivityStack.getInstance().getFragment(DashBoardFragment.class) != null) {
                        Log.d("OTA", "DashBoardFragment-->onHiddenChanged:run start check");
                        OtaManager.setCanCheck(true);
                        OtaManager.getInstance().checkHasNewVersion();
                    }
                }
            }, 1000);
        }
    }

    public void detachFragment() {
        // Clearing the OtaManager listener before nulling fragment stops later updates from
        // building a dialog with a null host.
        EventBusUtils.unregister(this);
        if (appUpgradeDialog != null && appUpgradeDialog.isShowing()) {
            appUpgradeDialog.dismiss();
        }
        if (firmwareUpgradeDialog != null && firmwareUpgradeDialog.isShowing()) {
            firmwareUpgradeDialog.dismiss();
        }
        OtaManager.getInstance().setUpdateListener(null);
        fragment = null;
    }

    @Subscribe
    public void onEvent(AppStateEvent holder) {
        // Each move to background sets both check flags again; foreground events change nothing.
        if (holder.isBackground()) {
            AppUpgradeUtil.setCheckUpgradeEnabled(true);
            OtaManager.setNeedCheckUpgrade(true);
        }
    }
}
