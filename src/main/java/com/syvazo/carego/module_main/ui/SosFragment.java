/*
 * A full-screen SOS alarm page for one device, built from four string arguments by newInstance. On
 * binding it shows the device name and a translated hint, wires an ignore action and may play an
 * alarm sound. Sliding the control to the right locks the slider, shows a spinner and writes a
 * cancel packet to the device. On write success it clears the device's SOS flag, stops the sound,
 * posts two EventBus events, closes the page and consumes the alarm message. On failure it
 * restores the slider so the user can retry. Back presses are consumed, and stopAlarm closes the
 * page from outside.
 */
package com.syvazo.carego.module_main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.SwipeBackFragment;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_base.widget.SlideTriggerView2;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentSosBinding;
import com.syvazo.carego.module_main.model.dashboard.FinishSosEvent;
import com.syvazo.carego.module_main.model.dashboard.MessageHolder;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class SosFragment extends SwipeBackFragment<MainFragmentSosBinding> {
    private String userName;
    private String deviceName;
    private DeviceInfo2 device;
    private GattPacket cancelSosCommand;
    private ImageView slideIcon;
    /**
     * The alarm message id, used to hide it on ignore and to consume it after a successful cancel.
     */
    String alarmMessageId;

    /**
     * These keys must match the ones read in loadArguments, initData and sendCancelSos.
     */
    public static SosFragment newInstance(String userName, String deviceName, String device_uuid, String alarmMessageId) {
        SosFragment fragment = new SosFragment();
        Bundle args = new Bundle();
        args.putString("user_name", userName);
        args.putString("device_name", deviceName);
        args.putString("device_uuid", device_uuid);
        args.putString("alarmMessageId", alarmMessageId);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean loadArguments() {
        userName = getArguments().getString("user_name");
        deviceName = getArguments().getString("device_name");
        alarmMessageId = getArguments().getString("alarmMessageId");
        // True when either name is null or empty, because TextUtils.isEmpty treats null as empty.
        return TextUtils.isEmpty(userName) || TextUtils.isEmpty(deviceName);
    }

    private void setSlideListener() {
        // Only the end of a slide acts. Ending at RIGHT sends the cancel, and any other end
        // position does nothing.
        binding.slideView.setOnSlideCallback(new SlideTriggerView2.OnSlideCallback() {
            @Override
            public void onSlideStart(SlideTriggerView2.Position position) {
                Logger.info(TAG, "onSlideStart, current: " + position);
            }

            @Override
            public void onSliding(SlideTriggerView2.Position position, SlideTriggerView2.Position position1, int i, int i1) {

            }

            @Override
            public void onSlideEnd(SlideTriggerView2.Position oldposition, SlideTriggerView2.Position newposition) {
                Logger.info(TAG, "onSlideEnd, current: " + newposition + "   old:" + oldposition);
                if (newposition == SlideTriggerView2.Position.RIGHT) {
                    showSlidingProgress();
                    sendCancelSos();
                }
            }
        });
    }

    private void showSlidingProgress() {
        // Touch is disabled so a second slide cannot send another cancel while the write is
        // pending.
        binding.slideView.setCanTouch(false);
        binding.shimmerView.setVisibility(View.INVISIBLE);
        slideIcon.setImageResource(R.drawable.sos_slide_loading);
        RotateAnimationUtils.startRotation(slideIcon);
        binding.tvIgnore.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses showSlidingProgress, shows the failure tip, and moves the slider back to LEFT so
     * the user can try again.
     */
    private void resetSlideState() {
        showTipFromResource(R.string.failed_try_again);
        RotateAnimationUtils.stopRotation(slideIcon);
        binding.slideView.setCanTouch(true);
        binding.shimmerView.setVisibility(View.VISIBLE);
        slideIcon.setImageResource(R.drawable.sos_slide);
        binding.slideView.setToPosition(SlideTriggerView2.Position.LEFT);
        binding.tvIgnore.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // With swipe-back off and onBackPressedSupport returning true, the page closes through
        // popFragment in the write-success path or through stopAlarm.
        setSwipeBackEnable(false);
        loadArguments();
        setSwipeBackEnable(false);
        hideLoading();
        binding.tvIgnore.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Keep
            @Override
            public void onClick(View v) {
                // Hides this message and moves on to the next one; the page itself is not popped
                // here.
                AlarmMessageManager.getInstance().hide(alarmMessageId);
                AlarmMessageManager.getInstance().processNext();
            }
        });
        binding.tvDeviceName.setLocalText(deviceName);
        String hint = getString(R.string.main_sos_hint);
        String translated = Translator.translate(hint);
        // userName must be non-null here, since String.replace throws NullPointerException on a
        // null replacement.
        translated = translated.replace("#username", userName);
        binding.tvHint.setText(translated);
        // This image view is shared by showSlidingProgress, resetSlideState and the success path.
        slideIcon = binding.slideView.getImageView();
        slideIcon.setImageResource(R.drawable.sos_slide);
        setSlideListener();
        if (!AppEnvironment.isQuietMode()) {
            // SOS volume level 2 plays the SOS sound and level 1 plays the operation-success
            // sound. Any other level plays nothing, as does quiet mode.
            if (2 == DeviceVolumeManager.getInstance().getSosVolume()) {
                Logger.debug(TAG, "Play sos sound: level high");
                SoundPlayer.getInstance().playSos();
            } else if (1 == DeviceVolumeManager.getInstance().getSosVolume()) {
                Logger.debug(TAG, "Play sos sound: level low");
                SoundPlayer.getInstance().playOperationSuccess();
            } else {
                Logger.debug(TAG, "Not play sos sound");
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The device may be null at this point; sendCancelSos repeats the lookup before using it.
        device = DeviceManager.getInstance().getDeviceByUuid(getArguments().getString("device_uuid"));
        //Gatt数据包
        cancelSosCommand = new GattPacket.PacketBuilder()
                .setAction((byte) 24)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_sos;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the alarm cannot be dismissed with the back
        // key.
        return true;
    }

    /**
     * The alarm message was hidden: the SOS sound stops and the page closes.
     */
    public void stopAlarm() {
        SoundPlayer.getInstance().stop();
        // The sound stops in every case, but the page is only popped while the fragment is still
        // added.
        if (isAdded()) {
            popFragment();
        }
    }

    public void sendCancelSos() {
        // If the lookup still yields null, device.getDeviceId() throws NullPointerException.
        if (device == null) {
            device = DeviceManager.getInstance().getDeviceByUuid(getArguments().getString("device_uuid"));
        }
        BleConnectManager.getInstance().sendData(device.getDeviceId(), cancelSosCommand, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: ");
                // The device is looked up again by uuid before its SOS flag is cleared, rather
                // than reusing the field.
                device = DeviceManager.getInstance().getDeviceByUuid(getArguments().getString("device_uuid"));
                device.setSos(false);
                Logger.info("sos", "sosfragment: mdevice" + device.toString());
                SoundPlayer.getInstance().stop();
                // Both events carry the same device uuid taken from the arguments.
                EventBus.getDefault().post(new MessageHolder(getArguments().getString("device_uuid")));
                EventBus.getDefault().post(new FinishSosEvent(getArguments().getString("device_uuid")));

                RotateAnimationUtils.stopRotation(slideIcon);
                // The page is popped before the alarm message is consumed by its id.
                popFragment();
                AlarmMessageManager.getInstance().consumeById(alarmMessageId);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Logger.info(TAG, "onWriteFailure-->取消sos失败： " + exception.getDescription());
                resetSlideState();
            }

            @Override
            public void onResponse(GattPacket response) {

            }
        });

    }

}
