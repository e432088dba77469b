/*
 * Hosts the app's main screen. It loads the dashboard fragment as its root, starts the beacon
 * service, and listens on the event bus for device alerts, app notifications, upgrade info, push
 * messages and token expiry. Alerts and push messages become AlarmMessage entries queued in
 * AlarmMessageManager, each with a priority and a handler bound to the dashboard fragment. Lighter
 * events appear on an animated toast bar with a sound, and both are suppressed while the SOS
 * fragment is on top. Permission checks run on first creation, on return to the foreground and on
 * GPS changes, in the order notifications, location, then battery optimization.
 */
package com.syvazo.carego.module_main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.dialog.BaseTipDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.TokenInvalidEvent;
import com.syvazo.carego.module_base.permission.IgnoreBatteryOptimizeDenyFragment;
import com.syvazo.carego.module_base.permission.LocationNotificationDenyFragment;
import com.syvazo.carego.module_base.utils.BatteryOptimizeHelper;
import com.syvazo.carego.module_base.utils.LocationHelper;
import com.syvazo.carego.module_base.utils.LowBatteryHintHelper;
import com.syvazo.carego.module_main.databinding.ActivityMainBinding;
import com.syvazo.carego.module_main.model.dashboard.AlarmDialogShowEvent;
import com.syvazo.carego.module_main.model.dashboard.AlertNotificationEvent;
import com.syvazo.carego.module_main.model.dashboard.AppNotificationEvent;
import com.syvazo.carego.module_main.model.dashboard.DashBoardFragmentInitFinishEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceStateRefreshEvent;
import com.syvazo.carego.module_main.model.dashboard.DevicesUiInvalidateFinishEvent;
import com.syvazo.carego.module_main.model.dashboard.GpsStateChangeEvent;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.model.dashboard.UpgradeInfo;
import com.syvazo.carego.module_main.model.protector.DeviceProtectorChangeEvent;
import com.syvazo.carego.module_main.push.LocalPushMessage;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.SosFragment;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.carego.module_main.utils.alarmmessage.MessageReadEvent;
import com.syvazo.carego.module_main.utils.alarmmessage.handler.AlarmDeviceStatusHandler;
import com.syvazo.carego.module_main.utils.alarmmessage.handler.ProtectorAlarmHandler;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.PermissionUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bus subscription starts in setupWindow and ends in onDestroy, so every handler below only fires
 * between those two calls.
 */
public class MainActivity extends MyBaseActivity<ActivityMainBinding> {
    /**
     * Boolean intent extra read in setupWindow; when true the dashboard is created so that it
     * opens its add-device page, and it defaults to false when absent.
     */
    public static final String KEY_SHOW_ADD_DEVICE_PAGE = "KEY_SHOW_ADD_DEVICE_PAGE";

    /**
     * Kept so that a repeated token-expiry event arriving while this dialog is showing returns
     * early instead of stacking a second dialog.
     */
    private SimpleTipDialog tipDialog;

    @Override
    protected void onInit() {
        super.onInit();
        Log.d(TAG, "initData: ");
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        super.setupWindow(savedInstanceState);
        // Subscribes before the root fragment is loaded; onDestroy unregisters, so the two calls
        // must stay paired.
        EventBusUtils.register(this);

        boolean showAddDevicePage = getIntent().getBooleanExtra(KEY_SHOW_ADD_DEVICE_PAGE, false);
        DashBoardFragment dashBoardFragment = DashBoardFragment.newInstance(showAddDevicePage);
        loadRootFragment(R.id.container, dashBoardFragment);

        // From Android O onward, a service started while the app may be in the background must be
        // started as a foreground service, so the start call is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplication().startForegroundService(new Intent(getApplication(), DeviceBeaconService.class));
        } else {
            getApplication().startService(new Intent(getApplication(), DeviceBeaconService.class));
        }

        // 权限检测
        if (savedInstanceState == null) {
            Logger.info(TAG, "Check permission on initView");
            checkNotificationLocationPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Sticky subscriber with the default posting thread, so an alert posted before registration is
     * still delivered once this activity registers.
     */
    @Subscribe(sticky = true)
    public void handAlertEvent(AlertNotificationEvent event) {

        Log.d("Alarm", "MainActivity-->handAlertEvent: " + event.toString());

        DeviceInfo2 deviceInfo2 = DeviceManager.getInstance().getDeviceById(event.getDeviceId());
        // An unknown device returns before removeStickyEvent, so the event stays sticky and is
        // offered again on a later registration.
        if (deviceInfo2 == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);
        // For models with the flag set, cmd 0 opens the SOS dialog and cmd 2 only gets a toast and
        // the twist-on sound. For other models, cmd 0 and cmd 2 both open the dialog, and every
        // other cmd falls through below.
        if (DeviceInfo2.isEnabledFlag(deviceInfo2.getDeviceModelOrZero())) {

            // sos报警
            if (event.getCmd() == 0) {
                showSosFmAlarmDialog(event);
                return;
            }

            if (event.getCmd() == 2) {
                if (getTopFragment() instanceof SosFragment) {
                    return;
                }

                showToastBar(event.getDescription());
                SoundPlayer.getInstance().stop();

                SoundPlayer.getInstance().playTwistOn();
                return;
            }

        } else {
            if (event.getCmd() == 0 || event.getCmd() == 2) {
                showSosFmAlarmDialog(event);
                return;
            }

        }


        // Cmd 1 and cmd 3 request a device state refresh even when the SOS fragment is on top,
        // because that check comes after this one.
        if (event.getCmd() == 3 || event.getCmd() == 1) {
            EventBusUtils.post(new DeviceStateRefreshEvent());
        }

        // 正在使用sos界面，不需要显示信息提醒
        if (getTopFragment() instanceof SosFragment) {
            return;
        }

        // Example: cmd 3 stops the current sound, plays twist-off, then toasts the description;
        // cmd 5 plays no sound and only toasts.
        handlePlaySound(event);

        showToastBar(event.getDescription());

    }

    /**
     * Delivered on the main thread, so the toast and sound calls below touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handAppNotificationEvent(AppNotificationEvent event) {
        Logger.info(TAG, "handAppNotificationEvent, type: " + event.getType());
        if (me.yokeyword.fragmentation.SupportHelper.getTopFragment(getSupportFragmentManager()) instanceof SosFragment) {
            // For type 1, the key came from LowBatteryHintHelper; it is removed when the toast is
            // suppressed so the hint is not recorded as shown.
            if (1 == event.getType()) {
                String key = event.getKey();
                if (!TextUtils.isEmpty(key)) {
                    Logger.info(TAG, "Have not show low battery notification success because of sos fragment, remove db key of show low battery hint");
                    LowBatteryHintHelper.removeHintKey(key);
                }
            }
            return;
        }

        handleAppNotificationPlaySound(event);

        showToastBar(event.getMessage());
    }

    private void handleAppNotificationPlaySound(AppNotificationEvent event) {
        Logger.info(TAG, "handleAppNotificationPlaySound type: " + event.getType());
        // Types 0 and 1 stop any playing sound before playing the negative sound, so sounds never
        // overlap; other types stay silent.
        if (0 == event.getType() || 1 == event.getType()) {
            SoundPlayer.getInstance().stop();
            SoundPlayer.getInstance().playNegative();
        } else {
            Logger.info(TAG, "Not handle play sound on this kind of event: " + event.getType());
        }
    }


    @Override
    public void hideToastBar() {
        super.hideToastBar();

        // The card fades out over 200 ms and only becomes GONE once the animation stops, so it
        // stays laid out while fading.
        ViewAnimator.animate(new View[]{binding.toastBarCard}).duration(200L).fadeOut().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                binding.toastBarCard.setVisibility(View.GONE);
            }
        }).start();
    }

    @Subscribe
    public void onDashBoardFragmentInitFinishEvent(DashBoardFragmentInitFinishEvent event) {
        Log.d(TAG, "onDashBoardFragmentInitFinishEvent: ");
        // Push data from the launching intent is handled only after the dashboard reports it has
        // initialized, because handlePushMessage looks up DashBoardFragment through ActivityStack
        // for its handlers.
        handlePushData(getIntent());
    }

    @Subscribe
    public void DevicesUiInvalidateFinish(DevicesUiInvalidateFinishEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        EventBusUtils.unregister(this);

        // Clears queued alarm messages and every sticky event on the default bus, so a later
        // instance does not replay stale alerts.
        AlarmMessageManager.getInstance().removeAll();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onEvent(AppStateEvent holder) {
        Logger.info(TAG, "On app state change, is background: " + holder.isBackground());
        // Rechecks permissions only when returning to the foreground, since settings may have
        // changed while the app was away.
        if (!holder.isBackground()) {
            checkNotificationLocationPermission();
        }
    }

    @Subscribe
    public void onEvent(UpgradeInfo info) {

        // Upgrade info is dropped while the SOS fragment is on top; otherwise the success sound
        // plays only when an update is available, and the version string is toasted either way.
        if (getTopFragment() instanceof SosFragment) {
            Log.d(TAG, "showToastBar: sos界面不显示提示");
            return;
        }

        if (info.isAvailable()) {
            SoundPlayer.getInstance().playOperationSuccess();
        }

        showToastBar(info.getVersion());
    }

    @Override
    public void showToastBar(String desc) {
        // Super is called before the SOS check, so the base class still sees every toast request.
        super.showToastBar(desc);

        if (getTopFragment() instanceof SosFragment) {
            Log.d(TAG, "showToastBar: sos界面不显示提示");
            return;
        }

        binding.toastBar.setLocalText(desc);

        // The fade-in shows the card at time 0 and takes 200 ms; the separate zoom-out starts
        // after 3000 ms and sets GONE at about 3200 ms.
        ViewAnimator.animate(new View[]{binding.toastBarCard}).duration(200L).fadeIn().onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                binding.toastBarCard.setVisibility(View.VISIBLE);
            }
        }).start();

        ViewAnimator.animate(new View[]{binding.toastBarCard}).duration(200L)
                .zoomOut()
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        binding.toastBarCard.setVisibility(View.GONE);
                    }
                })
                .startDelay(3000L)
                .start();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
        // Intents delivered to the running activity go straight to push handling, unlike the
        // launching intent, which waits for the dashboard init event.
        handlePushData(intent);
    }

    private void handlePushData(Intent intent) {
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        // The extra must be a HashMap or absent; any other Serializable type throws
        // ClassCastException here.
        HashMap<String, Object> extra = (HashMap<String, Object>) intent.getSerializableExtra("extra");
        // Only intents carrying the invitation-click marker with type "invitation" are processed;
        // the marker is copied into msg_id so the queued message has an id.
        if (extra != null && extra.containsKey("CLICK_SMS_OR_EMAIL_INVITATION")) {
            if (extra.containsKey("type") && "invitation".equals((String) extra.get("type"))) {
                Log.w(TAG, "handPushData: 是点击邮箱或短信邀请链接");
                extra.put("msg_id", "CLICK_SMS_OR_EMAIL_INVITATION");

                handlePushMessage(title, description, extra);
            }
        }
    }

    @Subscribe
    public void onPushEvent(LocalPushMessage message) {
        Log.d(TAG, "onPushEvent: ");
        // Push messages arriving while the app is in the background are dropped rather than
        // queued.
        if (AppEnvironment.isBackground()) {
            return;
        }
        handlePushMessage(message.getTitle(), message.getDescription(), message.getExtra());
    }


    @Subscribe
    public void onRefreshTokenInvalidEvent(TokenInvalidEvent event) {

        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }

        // A valid-token event shows nothing. The dialog cannot be cancelled, and OK logs out,
        // attaches the login component if present, dismisses and finishes this activity.
        if (event.isInvalid()) {
            tipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                    .setContent(R.string.tip_refresh_token_invalid)
                    .setPositiveButton(R.string.ok, new BaseTipDialog.DialogBtnClickListener() {
                        @Override
                        public void onDialogBtnClick(View view, Dialog dialog) {
                            UserManager.getInstance().logout();
                            // If no component is registered under this path, OK still logs out and
                            // finishes without opening a login screen.
                            ILoginProvider iLoginProvider = (ILoginProvider) ComponentRouter.getInstance().getComponent("/login/provider");
                            if (iLoginProvider != null) {
                                iLoginProvider.attachActivity(((Activity) getContext()));
                            }
                            dialog.dismiss();
                            finish();
                        }
                    }).setCancelable(false).build();
            tipDialog.show();
        }
    }


    private void handlePushMessage(String title, String description, HashMap<String, Object> extra) {

        // A null or empty map does nothing. Otherwise title and description are written into the
        // caller's map so the handlers can read them from extra.
        if (extra != null && extra.size() > 0) {
            extra.put("title", title);
            extra.put("description", description);

            if (extra.containsKey("type")) {
                String type = (String) extra.get("type");
                String deviceId = (String) extra.get("device_id");
                String id = (String) extra.get("msg_id");
                AlarmMessage message;
                // Priorities by type: invitation 204, disable-protection 205,
                // disable-protection-owner 206, unbind-auth 207; SOS alarms use 201 and 202.
                // Unknown types return without queuing, and message_read only toasts and posts
                // refresh events.
                if ("invitation".equals(type)) {
                    if (extra != null) {
                        // The invitation's push description is replaced by the translated local
                        // tip text.
                        extra.put("description",
                                Translator.translate(getString(R.string.main_protector_invitation_dialog_tip
                                )));
                    }
                    message = AlarmMessage.Builder.create().messageId(id).msgType("invitation").extra(extra).priority(204)
                            .handler(new ProtectorAlarmHandler((MyBaseFragment) ActivityStack.getInstance().getFragment(DashBoardFragment.class)))
                            .build();
                } else if ("unbind-auth".equals(type)) {
                    message = AlarmMessage.Builder.create().messageId(id).msgType("unbind-auth").extra(extra).priority(207)
                            .handler(new ProtectorAlarmHandler((MyBaseFragment) ActivityStack.getInstance().getFragment(DashBoardFragment.class)))
                            .build();
                } else if ("disable-protection".equals(type)) {
                    // The device is removed from the local list before the refresh event, so the
                    // redrawn dashboard no longer shows it.
                    DeviceManager.getInstance().removeDevice((String) extra.get("device_id"));
                    EventBusUtils.post(new RefreshDeviceEvent());

                    message = AlarmMessage.Builder.create().messageId(id).msgType("disable-protection").extra(extra).priority(205)
                            .handler(new ProtectorAlarmHandler((MyBaseFragment) ActivityStack.getInstance().getFragment(DashBoardFragment.class)))
                            .build();

                } else if ("disable-protection-owner".equals(type)) {
                    EventBusUtils.post(new RefreshDeviceEvent());

                    message = AlarmMessage.Builder.create().messageId(id).msgType("disable-protection-owner").extra(extra).priority(206)
                            .handler(new ProtectorAlarmHandler((MyBaseFragment) ActivityStack.getInstance().getFragment(DashBoardFragment.class)))
                            .build();
                    // Queued here and followed by a protector-change event; the early return keeps
                    // the shared addMessage below from adding it twice.
                    AlarmMessageManager.getInstance().addMessage(message);
                    EventBusUtils.post(new DeviceProtectorChangeEvent());
                    return;
                } else if ("message_read".equals(type)) {
                    showToastBar((String) extra.get("description"));
                    EventBusUtils.post(new RefreshDeviceEvent());
                    EventBusUtils.post(new MessageReadEvent());
                    return;
                } else {
                    return;
                }

                AlarmMessageManager.getInstance().addMessage(message);

            }

        }

    }


    /**
     * Cmd 0 becomes "sos" with priority 201, and any other cmd becomes "follow-me" with 202; for
     * example, cmd 2 gives follow-me/202. After queuing, events are posted to show the dialog and
     * refresh device state.
     */
    private void showSosFmAlarmDialog(AlertNotificationEvent event) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_id", event.getDeviceId());
        map.put("gps", event.getGps());
        map.put("amap_gps", event.getAmapGps());
        map.put("cmd", event.getCmd());
        map.put("event_id", event.getEventId());

        AlarmMessage message = AlarmMessage.Builder.create().messageId(event.getAlarmMessageId()).msgType(
                (event.getCmd() == 0) ? "sos" : "follow-me")
                .priority((event.getCmd() == 0) ? 201 : 202)
                .time(System.currentTimeMillis())
                .handler(new AlarmDeviceStatusHandler((MyBaseFragment) ActivityStack.getInstance().getFragment(DashBoardFragment.class)))
                .extra(map).build();

        AlarmMessageManager.getInstance().addMessage(message);
        Log.d("Alarm", "MainActivity-->showSosFmAlarmDialog: " + message.toString());

        EventBusUtils.post(new AlarmDialogShowEvent());
        EventBusUtils.post(new DeviceStateRefreshEvent());
    }


    private void handlePlaySound(AlertNotificationEvent event) {
        Logger.info(TAG, "handlePlaySound CMD: " + event.getCmd());
        // Cmd 1 and cmd 3 stop any current sound and play twist-off; other cmds log only.
        if (3 == event.getCmd() || 1 == event.getCmd()) {
            SoundPlayer.getInstance().stop();
            SoundPlayer.getInstance().playTwistOff();
        } else {
            Logger.info(TAG, "Not handle play sound on this kind of event: " + event.getCmd());
        }
    }

    @Subscribe
    public void onGpsStateChangeEvent(GpsStateChangeEvent event) {
        Logger.info(TAG, "onGpsStateChangeEvent, is opened: " + event.isOpened());
        checkNotificationLocationPermission();
    }

    private void checkNotificationLocationPermission() {
        Logger.info(TAG, "checkNotificationLocationPermission");
        // Any existing deny page is popped first, so each check starts fresh and ends with no
        // page, mode 0 (notifications off) or mode 1 (location unavailable).
        LocationNotificationDenyFragment locationNotificationDenyFragment = findFragment(LocationNotificationDenyFragment.class);
        if (locationNotificationDenyFragment != null) {
            locationNotificationDenyFragment.popFragment();
        }
        LocationNotificationDenyFragment f;

        // Location is checked only when notifications are enabled, and battery optimization only
        // when both pass. Example: notifications on but GPS and network off gives mode 1.
        if (!PermissionUtils.notificationsEnabled(getContext())) {
            Logger.warn(TAG, "Don't have notification permission.");
            f = LocationNotificationDenyFragment.newInstance(0);
        } else {
            Logger.info(TAG, "Had notification permission.");
            boolean hasPermission = false;
            if (LocationHelper.getInstance().isGpsOrNetworkEnabled(this)) {
                Logger.info(TAG, "Gps was opened");
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                // Either fine or coarse location is enough to pass.
                if (PermissionUtils.hasAnyPermission(getContext(), permissions)) {
                    hasPermission = true;
                } else {
                    Logger.warn(TAG, "Don't have location permission.");
                }
            } else {
                Logger.info(TAG, "Gps has been closed");
            }
            if (hasPermission) {
                f = null;
                checkIgnoreBatteryOptimize();
            } else {
                f = LocationNotificationDenyFragment.newInstance(1);
            }
        }
        if (f != null) {
            // SINGLETOP keeps a second copy from stacking when the same fragment type is already
            // on top.
            start(f, ISupportFragment.SINGLETOP);
        }
    }

    private void checkIgnoreBatteryOptimize() {
        Logger.info(TAG, "checkIgnoreBatteryOptimize");
        // As with the location page, an existing page is popped before a new one starts, so only
        // one copy is shown.
        if (BatteryOptimizeHelper.getInstance().isNeedIgnoreBatteryOptimize(getContext())) {
            IgnoreBatteryOptimizeDenyFragment ignoreBatteryOptimizeDenyFragment = findFragment(IgnoreBatteryOptimizeDenyFragment.class);
            if (ignoreBatteryOptimizeDenyFragment != null) {
                ignoreBatteryOptimizeDenyFragment.popFragment();
            }
            Logger.info(TAG, "Need add to ignore battery optimize list.");
            IgnoreBatteryOptimizeDenyFragment f = IgnoreBatteryOptimizeDenyFragment.newInstance();
            start(f, ISupportFragment.SINGLETOP);
        }
    }

    /**
     * Starts without extras, so KEY_SHOW_ADD_DEVICE_PAGE reads as false and the dashboard opens
     * normally.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
