/*
 * Shows and edits a Bluetooth device's advanced settings: firmware version, battery level,
 * operation sound, alarm sound, alarm delay and away-reminder sound. The device state arrives as a
 * byte array in the fragment arguments and is decoded each time the page becomes visible, which
 * fills the switches and labels. Toggling a switch or picking a delay records the change in
 * pendingOperate, updates the local state at once and writes a one-byte packet to the device
 * through BleConnectManager. The device's reply either confirms the change or makes resetLastState
 * roll back the one pending change, using suppress flags so the rollback does not send another
 * packet.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceAdvanceSettingBinding;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.model.device.MainDeviceViewModel;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeFragment;
import com.syvazo.carego.module_main.widget.dialog.DelayTimeSelectDialog;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.util.Logger;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class AdvancedSettingFragment extends BaseTitleFragment<MainFragmentDeviceAdvanceSettingBinding> {
    /**
     * Device address from the arguments; also the key for every packet send and the filter used in
     * bleListener.onFailed.
     */
    String deviceId;
    /**
     * Raw state bytes from the arguments; parseDeviceInfo reads indexes 0 through 6 of it.
     */
    private byte[] deviceInfo;
    private String firmwareVersion;
    /**
     * Result of OtaManager.isVersionOlder for the parsed version and this device's model; decides
     * whether the version row opens the upgrade page or the latest-version tip.
     */
    boolean hasNewFirmware;
    private MainDeviceViewModel mainDeviceViewModel;
    private DeviceViewModel deviceViewModel;
    /**
     * Delay in seconds, as last chosen or as read from byte 5; 0 means no delay.
     */
    private int delayTime;
    // Set before a switch is reverted in code, so its change listener skips that one event.
    private boolean suppressOperateSoundEvent;
    private boolean suppressAlarmSoundEvent;
    private boolean suppressApartSoundEvent;
    /**
     * The three sound flags mirror the switches and are the baseline each change listener compares
     * against; they are changed before the device answers.
     */
    private boolean operateSoundOn;
    private boolean alarmSoundOn;
    private boolean apartSoundOn;
    /**
     * Translated low, medium or high label built by parseDeviceInfo and shown by
     * updateDeviceDisplayInfo.
     */
    private String powerLevelText;

    /**
     * Value byte meaning on, both in the state bytes and in outgoing packets; 0x00 is sent for
     * off.
     */
    private final byte stateOnByte = 0x01;
    /**
     * A reply counts as success only when its extra is exactly this one byte.
     */
    private final byte flagOnByte = 0x01;

    private final int defaultOperateType = stateOnByte;
    private final int operateTypeNone = -1;
    private final int operateTypeSound = 0;
    private final int operateTypeAlarmSound = 1;
    private final int operateTypeDelayTime = 2;
    private final int operateTypeApartSound = 3;
    /**
     * Which change is waiting for a device answer; only one is tracked, so a second change before
     * the reply replaces it. Reset to operateTypeNone on both success and rollback.
     */
    private int pendingOperate = operateTypeNone;
    /**
     * Delay to restore if a delay change fails; it becomes equal to delayTime when the device
     * confirms.
     */
    private int previousDelayTime = 0;

    /**
     * Both arguments are required: checkArgumentsInvalid makes the page pop when the id is empty
     * or the byte array is null or empty.
     */
    public static AdvancedSettingFragment newInstance(String deviceId, byte[] deviceInfoExtra) {

        AdvancedSettingFragment fragment = new AdvancedSettingFragment();
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putByteArray("device_info_extra", deviceInfoExtra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // Both view models are scoped to this fragment, so they live as long as this page.
        mainDeviceViewModel = ViewModelProviders.of(this).get(MainDeviceViewModel.class);
        deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);

        // Stops setup before any view is touched when the arguments are unusable, so no listener
        // is installed on a page that is being popped.
        if (checkArgumentsInvalid()) {
            Logger.error(TAG, "Error on get page args.");
            popFragment();
            return;
        }

        // The divider's background must be a GradientDrawable for this cast; it is tinted with the
        // new-version mark color and is shown only when hasNewFirmware is true.
        GradientDrawable gradientDrawable = (GradientDrawable) contentBinding.deviceVersionDivider.getBackground();
        gradientDrawable.setColor(getContext().getResources().getColor(R.color.main_setting_device_new_version_mark));
        binding.titleBar.setAllLocalTitle(R.string.main_setting_device_advanced_setting);
        contentBinding.deviceIdValueText.setText(deviceId);
        contentBinding.deviceVersionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            @Keep
            public void onClick(View v) {
                // With newer firmware available this opens the upgrade page for a one-item list
                // holding this device and its model; otherwise it only shows the
                // already-latest-version tip.
                if (hasNewFirmware) {
                    ArrayList<String> deviceList = new ArrayList<>();
                    deviceList.add(deviceId);
                    AdvancedSettingFragment.this.startChildFragment(DeviceUpgradeFragment.newInstance(0, deviceList,
                            DeviceManager.getInstance().getDeviceById(deviceId).getDeviceModelOrZero(), AdvancedSettingFragment.class));
                } else
                    showConfirmLogoutDialog();
            }
        });
        contentBinding.delayedAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Keep
            @Override
            public void onClick(View v) {
                showDelayTimeDialog();
            }
        });
        // Listeners are installed here, before the switches get their device values in
        // onSupportVisible, so those later setChecked calls reach the listeners and depend on
        // their equality checks to send nothing.
        initSwitchListeners();
    }

    /**
     * Reads both arguments into fields as a side effect and returns true when either is missing;
     * any non-empty array is accepted whatever its length.
     */
    private boolean checkArgumentsInvalid() {
        boolean error = false;
        deviceId = getArguments().getString("device_id");
        deviceInfo = getArguments().getByteArray("device_info_extra");
        if (TextUtils.isEmpty(deviceId) || (deviceInfo == null || deviceInfo.length <= 0))
            error = true;
        return error;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_device_advance_setting;
    }

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();

        // Registers for connection callbacks each time the page becomes visible; bleListener is
        // removed only in onDestroyView.
        BleConnectManager.getInstance().addConnectListener(bleListener);

        // Re-decodes deviceInfo on every visit, so the switches and labels are set from the bytes
        // the page was created with.
        updateDelayTimeText(delayTime);
        parseDeviceInfo(deviceInfo);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Handles a user toggle of the operation-sound switch: skips the one event caused by a
     * rollback, then records the change and sends it.
     */
    private void onOperateSoundSwitchChanged(SwitchButton view, boolean isChecked) {
        if (suppressOperateSoundEvent) {
            suppressOperateSoundEvent = false;
            return;
        }
        // Setting the switch to the state read from the device is no change to send back.
        if (isChecked == operateSoundOn) {
            return;
        }
        // State is updated before the device answers; resetLastState flips it back if the write or
        // the reply fails.
        pendingOperate = operateTypeSound;
        operateSoundOn = isChecked;
        sendOperateSound(isChecked);
    }

    /**
     * Same flow as the operation-sound handler, and in addition the delay row is clickable only
     * while the alarm sound is on.
     */
    private void onAlarmSoundSwitchChanged(SwitchButton view, boolean isChecked) {
        if (suppressAlarmSoundEvent) {
            suppressAlarmSoundEvent = false;
            return;
        }
        if (isChecked == alarmSoundOn) {
            return;
        }
        pendingOperate = operateTypeAlarmSound;
        alarmSoundOn = isChecked;
        contentBinding.delayedAlarmLayout.setClickable(isChecked);
        sendAlarmSound(isChecked);
    }

    /**
     * Decodes the state bytes: 0 and 1 firmware version, 2 battery, 3 alarm sound, 4 operation
     * sound, 5 delay, 6 away-reminder sound; then refreshes the views and reports the version.
     */
    private void parseDeviceInfo(byte[] extra) {
        Logger.info(TAG, "current thread: " + Thread.currentThread().getName());
        StringBuilder firmwareVersionBuilder = new StringBuilder();
        // Each version byte holds two 4-bit parts; masking after the shift keeps bytes above 0x7F
        // from giving negative parts. For example extra[0]=0x12 and extra[1]=0x34 give 1, 2, 3 and
        // 4.
        int firmwareFirstPart = (extra[0] >> 4) & 0b00001111;
        int firmwareSecondPart = extra[0] & 0b00001111;
        int firmwareThirdPart = (extra[1] >> 4) & 0b00001111;
        int firmwareFourPart = extra[1] & 0b00001111;
        firmwareVersionBuilder.append(firmwareFirstPart == 0 ? "" : firmwareFirstPart);
        firmwareVersionBuilder.append(firmwareFirstPart == 0 ? "" : ".");
        firmwareVersionBuilder.append(firmwareSecondPart).append(".").append(firmwareThirdPart);
        firmwareVersionBuilder.append(".").append(firmwareFourPart);
        firmwareVersion = firmwareVersionBuilder.toString();

        // The code string from DeviceInfo2 is matched with equals, so any code other than "00" or
        // "01", including null, shows as high.
        String powerCodeTemp = DeviceInfo2.getPowerLevelCode(extra[2]);
        int powerTextResId;
        // Byte 2 is the battery percentage; its two-bit code "00" is low, "01" medium, else high.
        if ("00".equals(powerCodeTemp))
            powerTextResId = R.string.main_power_low;
        else if ("01".equals(powerCodeTemp))
            powerTextResId = R.string.main_power_medium;
        else
            powerTextResId = R.string.main_power_high;
        powerLevelText = Translator.translate(getString(powerTextResId));

        // A state byte counts as on only when it equals 0x01; any other value reads as off.
        alarmSoundOn = stateOnByte == extra[3];
        operateSoundOn = stateOnByte == extra[4];

        // The delay is taken as a signed byte and also becomes the rollback baseline.
        delayTime = extra[5];
        previousDelayTime = delayTime;

        apartSoundOn = stateOnByte == extra[6];
        updateDelayTimeText(delayTime);

        // Needs a device with this id in DeviceManager; its model number is passed to the version
        // comparison.
        hasNewFirmware = OtaManager.isVersionOlder(firmwareVersion,
                DeviceManager.getInstance().getDeviceById(deviceId).getDeviceModelOrZero());

        updateDeviceDisplayInfo();
        // The parsed version is passed to DeviceViewModel.reportVersion with the device id on
        // every decode.
        checkFirmwareVersion(firmwareVersion);
    }

    /**
     * Pushes the decoded state into the views and also saves the away-reminder flag in
     * DeviceVolumeManager.
     */
    private void updateDeviceDisplayInfo() {
        Logger.info(TAG, "updateDeviceDisplayInfo");
        DeviceVolumeManager.getInstance().setDeviceAwayRemindSound(deviceId, apartSoundOn);
        contentBinding.operationSoundSwitch.setChecked(operateSoundOn);
        contentBinding.alarmSoundSwitch.setChecked(alarmSoundOn);
        contentBinding.awayRemindSwitch.setChecked(apartSoundOn);
        contentBinding.deviceBatteryValueText.setText(powerLevelText);
        contentBinding.deviceVersionValueText.setText(firmwareVersion);
        contentBinding.deviceVersionDivider.setVisibility(hasNewFirmware ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows 0 as the translated no-delay text and any other value as seconds, so 10 gives "10s".
     */
    private void updateDelayTimeText(int delay) {
        Logger.debug(TAG, "updateSelectDelayTime");
        StringBuilder sb = new StringBuilder();
        if (delay == 0) {
            sb.append(Translator.translate(getString(R.string.main_setting_device_no_delay)));
        } else {
            sb.append(delay);
            sb.append("s");
        }
        contentBinding.delayedAlarmValueText.setText(sb.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BleConnectManager.getInstance().removeConnectListener(bleListener);
    }

    /**
     * Only onFailed acts: a failure for this page's device hides the loading view, shows a retry
     * tip and leaves the page; the other callbacks do nothing.
     */
    private DeviceCallbackAdapter bleListener = new DeviceCallbackAdapter() {
        @Override
        public void onFailed(String deviceId) {
            if (AdvancedSettingFragment.this.deviceId.equals(deviceId)) {
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
                popFragment();
            }
        }

        @Override
        public void onDeviceFound(String deviceId, BleDevice bleDevice) {

        }

        @Override
        public void onDisconnected(String deviceId) {

        }

        @Override
        public void onConnecting(String deviceId) {

        }
    };

    private void checkFirmwareVersion(String currentVersion) {
        deviceViewModel.reportVersion(deviceId, currentVersion);
    }

    /**
     * Called from each send's onResponse with the reply's extra bytes. Success keeps the
     * already-applied state and clears pendingOperate; anything else, including an empty or longer
     * extra, rolls back the pending change.
     */
    private void handleOperateResult(byte[] extra) {
        Logger.info(TAG, "checkOperateState extra");
        if (1 == extra.length && flagOnByte == extra[0]) {
            Logger.info(TAG, "operate success, current operate type: " + pendingOperate);
            // The away-reminder setting is saved locally and sent to MainDeviceViewModel only
            // after the device confirms it.
            if (operateTypeApartSound == pendingOperate) {
                DeviceVolumeManager.getInstance().setDeviceAwayRemindSound(deviceId, apartSoundOn);
                requestChangeDeviceApartSound();
            } else if (operateTypeDelayTime == pendingOperate) {
                // Makes the confirmed delay the baseline for any later rollback.
                previousDelayTime = delayTime;
            }
            pendingOperate = operateTypeNone;
        } else {
            Logger.info(TAG, "operate failed");
            resetLastState();
        }
    }

    /**
     * Undoes whichever change pendingOperate names. For a switch it sets the suppress flag first,
     * then flips the flag back and calls setChecked, so the listener does not start another send;
     * the delay is restored from previousDelayTime. With nothing pending it only logs.
     */
    private void resetLastState() {
        Logger.info(TAG, "resetLastState operate type: " + pendingOperate);
        if (pendingOperate == operateTypeSound) {
            suppressOperateSoundEvent = true;
            operateSoundOn = !operateSoundOn;
            contentBinding.operationSoundSwitch.setChecked(operateSoundOn);
        } else if (operateTypeAlarmSound == pendingOperate) {
            suppressAlarmSoundEvent = true;
            alarmSoundOn = !alarmSoundOn;
            contentBinding.alarmSoundSwitch.setChecked(alarmSoundOn);

        } else if (operateTypeDelayTime == pendingOperate) {
            delayTime = previousDelayTime;
            updateDelayTimeText(delayTime);
        } else if (operateTypeApartSound == pendingOperate) {
            suppressApartSoundEvent = true;
            apartSoundOn = !apartSoundOn;
            contentBinding.awayRemindSwitch.setChecked(apartSoundOn);
        } else {
            Logger.error(TAG, "operate type is not define");
        }
        // Clearing here means a second failure callback for the same change reaches the log branch
        // instead of flipping the switch again.
        pendingOperate = operateTypeNone;
    }

    /**
     * Forwards the confirmed away-reminder state to MainDeviceViewModel.updateAwayRemindSound.
     */
    private void requestChangeDeviceApartSound() {
        Logger.info(TAG, "requestChangeDeviceApartSound device id: " + deviceId + ", state: " + apartSoundOn);
        mainDeviceViewModel.updateAwayRemindSound(deviceId, apartSoundOn);
    }

    /**
     * Writes action 22 with one data byte, 0x01 for on and 0x00 for off. A successful write hides
     * loading; onResponse passes the reply to handleOperateResult, and a write failure rolls back.
     */
    private void sendOperateSound(boolean opening) {
        Logger.info(TAG, "sendChangeOperateSoundAction opened: " + opening);
        showLoading(true);
        byte[] data;
        if (opening) {
            data = new byte[]{stateOnByte};
        } else {
            data = new byte[]{0x00};
        }
        // All four senders build packets this way; only the action code and data byte differ.
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 22)
                .setPacketType(GattPacket.NO_REPLY_TYPE).setData(data).build();
        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: 修改设备操作提示音成功");
                hideLoading();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->修改设备操作提示音失败： " + exception.getDescription());
                hideLoading();
                resetLastState();
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "sendChangeOperateSoundAction-->onResponse: " + packet.toString());
                handleOperateResult(packet.getExtra());
            }
        });
    }

    /**
     * Same packet shape and callbacks as sendOperateSound, using action 17 for the alarm sound.
     */
    private void sendAlarmSound(boolean opening) {
        Logger.info(TAG, "sendChangeAlarmSoundAction opened: " + opening);
        showLoading(true);
        byte[] data;
        if (opening) {
            data = new byte[]{stateOnByte};
        } else {
            data = new byte[]{0x00};
        }
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 17)
                .setPacketType(GattPacket.NO_REPLY_TYPE).setData(data).build();
        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: 修改设备报警提示音成功");
                hideLoading();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->修改设备报警提示音： " + exception.getDescription());
                hideLoading();
                resetLastState();
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "sendChangeAlarmSoundAction-->onResponse: " + packet.toString());
                handleOperateResult(packet.getExtra());
            }
        });
    }

    /**
     * Sends action 16 with delayTime as the single data byte; onDelayTimeSelected sets delayTime
     * before calling.
     */
    private void sendAlarmDelayTime() {
        Logger.info(TAG, "sendChangeAlarmDelayTimeAction");
        showLoading(true);
        // The cast keeps only the low 8 bits of the delay.
        byte[] data = new byte[]{(byte) delayTime};
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 16)
                .setPacketType(GattPacket.NO_REPLY_TYPE).setData(data).build();
        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: 修改设备延时报警时间成功");
                hideLoading();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->修改设备延时报警时间失败： " + exception.getDescription());
                hideLoading();
                resetLastState();
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "sendChangeAlarmDelayTimeAction-->onResponse: " + packet.toString());
                handleOperateResult(packet.getExtra());
            }
        });
    }

    /**
     * Same packet shape with action 18; when turning on, it runs only after the user confirms the
     * away-alarm dialog.
     */
    private void sendApartSound(boolean opening) {
        Logger.info(TAG, "sendChangeApartSoundAction opened: " + opening);
        showLoading(true);
        byte[] data;
        if (opening) {
            data = new byte[]{stateOnByte};
        } else {
            data = new byte[]{0x00};
        }
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 18)
                .setPacketType(GattPacket.NO_REPLY_TYPE).setData(data).build();
        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: 设置超距提示音成功");
                hideLoading();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(TAG, "onWriteFailure-->设置超距提示音失败： " + exception.getDescription());
                hideLoading();
                resetLastState();
            }

            @Override
            public void onResponse(GattPacket packet) {
                Log.d(TAG, "sendChangeApartSoundAction-->onResponse: " + packet.toString());
                handleOperateResult(packet.getExtra());
            }
        });
    }

    /**
     * Each SwitchButton forwards to its own handler; the handlers share the suppress-flag and
     * equality checks.
     */
    private void initSwitchListeners() {
        Logger.info(TAG, "initSwitchStateChangeListener");
        contentBinding.operationSoundSwitch.setOnCheckedChangeListener((view, isChecked) -> AdvancedSettingFragment.this.onOperateSoundSwitchChanged(view, isChecked));
        contentBinding.alarmSoundSwitch.setOnCheckedChangeListener((view, isChecked) -> AdvancedSettingFragment.this.onAlarmSoundSwitchChanged(view, isChecked));
        contentBinding.awayRemindSwitch.setOnCheckedChangeListener((view, isChecked) -> AdvancedSettingFragment.this.onApartSoundSwitchChanged(view, isChecked));
    }

    /**
     * Shows a tip dialog with the already-latest-version text; both its close and OK actions only
     * dismiss it.
     */
    final void showConfirmLogoutDialog() {
        Logger.info(TAG, "showConfirmLogoutDialog");
        SimpleTipDialog simpleTipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_already_latest_version_content)
                .setCloseListener((view, dialog) -> AdvancedSettingFragment.this.dismissLatestVersionDialog(view, dialog))
                .setPositiveButton(R.string.main_ok, getResources().getColor(R.color.main_dialog_btn_text),
                        (view, dialog) -> AdvancedSettingFragment.this.dismissConfirmDialog(view, dialog)).build();
        simpleTipDialog.show();
    }

    /**
     * Turning the away reminder off sends at once; turning it on first shows a non-cancelable
     * dialog, and the packet is sent only from its confirm button.
     */
    private void onApartSoundSwitchChanged(SwitchButton view, boolean isChecked) {
        if (suppressApartSoundEvent) {
            suppressApartSoundEvent = false;
            return;
        }
        if (isChecked == apartSoundOn) {
            return;
        }
        pendingOperate = operateTypeApartSound;
        apartSoundOn = isChecked;
        if (apartSoundOn) {
            showApartAlarmDialog();
        } else {
            sendApartSound(isChecked);
        }
    }


    /**
     * The current delay is applied after show(); touching outside does not dismiss the dialog.
     */
    final void showDelayTimeDialog() {
        DelayTimeSelectDialog dialog = new DelayTimeSelectDialog(getActivity());
        dialog.setOnDelaySelectedListener(delay -> AdvancedSettingFragment.this.onDelayTimeSelected(delay));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setSelectedDelay(delayTime);
    }

    /**
     * Saves the old delay for rollback, shows the new value at once and sends it. For example,
     * choosing 10 while 5 is set shows "10s", and a failed reply restores 5.
     */
    private void onDelayTimeSelected(int delay) {
        Logger.debug(TAG, "showSelectTimeDialog select: " + delay + "s");
        previousDelayTime = delayTime;
        delayTime = delay;
        updateDelayTimeText(delay);
        pendingOperate = operateTypeDelayTime;
        // 请求修改设备延时报警时间
        sendAlarmDelayTime();
    }

    /**
     * Both static handlers only dismiss the dialog and ignore the clicked view.
     */
    private static void dismissLatestVersionDialog(View view, Dialog dialog) {
        dialog.dismiss();
    }

    private static void dismissConfirmDialog(View view, Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Non-cancelable, so the only ways out are the close action, which rolls back, and the confirm
     * button, which sends.
     */
    private void showApartAlarmDialog() {
        Logger.info(TAG, "showConfirmApartAlarmDialog");
        SimpleTipDialog dialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_apart_alarm_content)
                .setCloseListener((view, dialog1) -> AdvancedSettingFragment.this.onApartAlarmCancelled(view, dialog1))
                .setPositiveButton(R.string.main_got_it, getResources().getColor(R.color.main_dialog_btn_text),
                        (view, dialog1) -> AdvancedSettingFragment.this.onApartAlarmConfirmed(view, dialog1))
                .setCancelable(false)
                .build();
        dialog.show();
    }

    /**
     * pendingOperate still names the away reminder here, so the rollback turns the switch back off
     * without sending anything.
     */
    private void onApartAlarmCancelled(View view, Dialog dialog) {
        resetLastState();
        dialog.dismiss();
    }

    /**
     * apartSoundOn was already set to true by the switch handler, so this sends the on value.
     */
    private void onApartAlarmConfirmed(View view, Dialog dialog) {
        sendApartSound(apartSoundOn);
        dialog.dismiss();
    }
}
