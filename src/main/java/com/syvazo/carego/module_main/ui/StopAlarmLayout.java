/*
 * Shows a stop-alarm button for one focus device and, when tapped, sends that device a no-reply
 * packet over BLE, connecting first if needed. connectMyDevice checks the connecting flag, swaps
 * in a spinning refresh icon, then either sends at once or registers connectListener to send when
 * the device reports ready. A successful write hides the layout, clears the device's SOS state,
 * stops the sound, posts two events and consumes the alarm message. A failed write or a closed
 * connection restores the icon and shows a retry tip. setCurrentFocusDevice must be called before
 * a click, and detaching cancels any pending attempt.
 */
package com.syvazo.carego.module_main.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.dashboard.FinishSosEvent;
import com.syvazo.carego.module_main.model.dashboard.MessageHolder;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class StopAlarmLayout extends RelativeLayout {
    /**
     * StopAlarmClickListener also reads this tag for its Bluetooth warning.
     */
    String tag = getClass().getSimpleName();

    private ImageView stopAlarmIcon;

    /**
     * Set through setCurrentFocusDevice before the first click, because connectMyDevice, the write
     * callback and connectListener all read its ids.
     */
    private DeviceInfo2 focusDevice;

    /**
     * Optional. When it is null, no retry tip is shown and getActivity returns null, which also
     * skips the icon reset on the UI thread.
     */
    private MyBaseFragment fragment;

    /**
     * True from the start of a send attempt until cancelConnectMyDevice runs, so repeated taps
     * cannot start a second attempt.
     */
    private boolean connecting = false;

    public StopAlarmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Runs from both the constructor and onAttachedToWindow, so each attach re-reads the icon
        // and replaces the click listener.
        stopAlarmIcon = findViewById(R.id.marker_detail_stop_alarm_icon);
        setOnClickListener(new StopAlarmClickListener(this));
    }

    final void connectMyDevice() {
        Logger.debug(tag, "connectMyDevice");
        if (connecting) {
            Logger.debug(tag, "is sending action not completed, not send repeat");
            return;
        }

        stopAlarmIcon.setImageResource(R.drawable.icon_refresh);
        RotateAnimationUtils.startRotation(stopAlarmIcon);
        // Set before connecting so that taps during the connect are ignored; only
        // cancelConnectMyDevice clears it again.
        connecting = true;
        //判断是否连接到了设备
        if (!BleConnectManager.getInstance().checkAndConnect(focusDevice.getDeviceId())) {
            // On false the packet is not sent here; it waits for connectListener's onReady for
            // this device id.
            BleConnectManager.getInstance().addConnectListener(connectListener);
        } else {
            sendStopAlarmCommand();
        }
    }

    private void sendStopAlarmCommand() {
        // Action 0x18 with no payload and no reply expected, so onResponse stays empty and only
        // write success or failure ends the attempt.
        GattPacket connectPacket = new GattPacket.PacketBuilder()
                .setAction((byte) 0x18)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null).build();

        BleConnectManager.getInstance().sendData(focusDevice.getDeviceId(), connectPacket, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                // The icon and flag are reset first, then the layout hides and SOS is cleared
                // locally. Both events carry the device uuid, while the consumed alarm id is built
                // from the device id, for example "open_sos" followed by that id.
                cancelConnectMyDevice();
                setVisibility(GONE);
                focusDevice.setSos(false);
                SoundPlayer.getInstance().stop();
                EventBus.getDefault().post(new MessageHolder(focusDevice.getUuid()));
                EventBus.getDefault().post(new FinishSosEvent(focusDevice.getUuid()));
                AlarmMessageManager.getInstance().consumeById("open_sos" + focusDevice.getDeviceId());

            }

            @Override
            public void onWriteFailure(BleException exception) {
                // The retry tip needs a fragment; without one, the icon reset is the only sign of
                // failure.
                cancelConnectMyDevice();
                if (fragment != null) {
                    fragment.showTipFromResource(R.string.failed_try_again);
                }
            }

            @Override
            public void onResponse(GattPacket packet) {

            }
        });
    }

    public void cancelConnectMyDevice() {
        Logger.debug(tag, "cancelConnectMyDevice is connecting: " + connecting);
        // The icon change is posted to the activity's UI thread, whichever thread calls this.
        // Without a live activity the icon is left as it is, but the flag and the listener are
        // still cleared below.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stopAlarmIcon != null) {
                        stopAlarmIcon.setImageResource(R.drawable.icon_detail_stop_alarm);

                        RotateAnimationUtils.stopRotation(stopAlarmIcon);
                    }

                }
            });
        }

        Logger.debug(tag, "Mark is not connecting.");
        connecting = false;
        // Runs on every path, including direct sends that never added the listener, so
        // connectListener is not left registered after an attempt ends.
        BleConnectManager.getInstance().removeConnectListener(connectListener);
    }

    private DeviceCallbackAdapter connectListener = new DeviceCallbackAdapter() {
        @Override
        public void onConnecting(String deviceId) {

        }


        @Override
        public void onReady(String deviceId) {
            super.onReady(deviceId);
            // Events for other devices send nothing and keep the listener registered.
            if (deviceId.equals(focusDevice.getDeviceId())) {
                // The listener is removed right after the send starts, so a later ready event for
                // the same device does not send a second packet.
                sendStopAlarmCommand();
                BleConnectManager.getInstance().removeConnectListener(this);
            }
        }

        @Override
        public void onFailed(String deviceId) {

        }


        @Override
        public void onDisconnected(String deviceId) {

        }

        @Override
        public void onClosed(String deviceId) {
            super.onClosed(deviceId);


            // The device id check runs inside the posted Runnable. For the focus device the
            // listener is removed right away, without waiting for it.
            if (getActivity() != null && !getActivity().isFinishing()) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceId.equals(focusDevice.getDeviceId())) {
                            cancelConnectMyDevice();
                            if (fragment != null) {
                                fragment.showTipFromResource(R.string.failed_try_again);
                            }
                        }
                    }
                });
            }
            if (deviceId.equals(focusDevice.getDeviceId())) {
                BleConnectManager.getInstance().removeConnectListener(this);
            }
        }

        @Override
        public void onDeviceFound(String deviceId, BleDevice bleDevice) {


        }

    };

    /**
     * Null when no fragment has been set or after a detach has cleared it; callers check this
     * before posting UI work.
     */
    public Activity getActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow: ");
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow: ");
        // Cancels before the fragment is dropped, so the icon reset can still reach the activity.
        cancelConnectMyDevice();

        fragment = null;
    }

    /**
     * Only stores the reference; an attempt already running for the previous device is not
     * cancelled.
     */
    public void setCurrentFocusDevice(DeviceInfo2 currentFocusDevice) {
        this.focusDevice = currentFocusDevice;

    }

    public void setFragment(MyBaseFragment fragment) {
        this.fragment = fragment;
    }

}
