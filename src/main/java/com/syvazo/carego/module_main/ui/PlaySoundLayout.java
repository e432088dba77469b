/*
 * A clickable layout that asks the focused Bluetooth device to play a sound and spins its icon
 * while the request runs. A click first checks that Bluetooth is on, and asks the user to enable
 * it if not. Otherwise connectMyDevice starts the animation, raises the isSending guard, and
 * either sends the packet at once or registers connectListener to send it when the device becomes
 * ready. A write success, a write failure, or a close of the focused device all end in
 * cancelConnectMyDevice. That method restores the icon on the UI thread, clears the guard and
 * unregisters the listener. setCurrentFocusDevice must be called before any click, and setFragment
 * supplies the activity and tips.
 */
package com.syvazo.carego.module_main.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_main.R;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.util.Logger;

/**
 * DESCRIPTION: 播放声音的布局
 */
public class PlaySoundLayout extends RelativeLayout {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    String logTag = getClass().getSimpleName();

    private MyBaseFragment fragment;

    private ImageView playSoundIcon;

    /**
     * True from the start of a request until cancelConnectMyDevice, and only that method clears
     * it. While it is set, further clicks are ignored.
     */
    private boolean isSending = false;

    /**
     * Dereferenced without a null check in connectMyDevice and in the listener callbacks, so it
     * must be set before the first click.
     */
    private DeviceInfo2 focusDevice;

    public PlaySoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // initView runs from the constructor and again on every attach. Setting the click listener
        // again replaces the previous one rather than adding a second.
        playSoundIcon = (ImageView) findViewById(R.id.marker_detail_play_sound_icon);

        setOnClickListener(new OnClickListener() {
            @SingleClick
            @Keep
            @Override
            public void onClick(View v) {
                Logger.debug(logTag, "on device setting play sound click");
                //没有启动蓝牙
                if (!BleManager.getInstance().isBlueEnable()) {
                    // The context must be an Activity, or this cast throws ClassCastException. The
                    // method returns without connecting, so the user has to tap again after
                    // enabling Bluetooth.
                    BluetoothUtils.requestEnable((Activity) getContext());
                    Logger.warn(logTag, "Bluetooth was closed, try open bluetooth.");
                    return;
                }
                connectMyDevice();
            }
        });

    }

    /**
     * 连接当前焦点设备
     */
    final void connectMyDevice() {
        Logger.debug(logTag, "connectMyDevice");
        //判断正在发送指令中 是否重复
        if (isSending) {
            Logger.debug(logTag, "is sending action not completed, not send repeat");
            return;
        }

        //开启 播放声音动画
        Logger.debug(logTag, "start play sound animation ");
        // The refresh drawable and its rotation stand for a request in progress.
        // cancelConnectMyDevice swaps back to the sound drawable.
        playSoundIcon.setImageResource(R.drawable.icon_refresh);
        RotateAnimationUtils.startRotation(playSoundIcon);
        //开始连接蓝牙
        Logger.debug(logTag, "Mark is sending action to my device.");
        // Set before the connect branch, so a click during connecting or writing hits the guard
        // above.
        isSending = true;

        //判断设备是否已经连接 没有连接 就添加监听连接 已经连接 直接发送告诉设备发声
        if (!BleConnectManager.getInstance().checkAndConnect(focusDevice.getDeviceId())) {
            BleConnectManager.getInstance().addConnectListener(connectListener);
        } else {
            sendActionFindDevice();
        }
    }

    /**
     * 通知设备发声
     */
    private void sendActionFindDevice() {
        Logger.debug(logTag, "sendActionFindDevice");
        //Gatt数据包
        GattPacket getWay = new GattPacket.PacketBuilder().setAction((byte) 23)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();
        // Both write outcomes end in cancelConnectMyDevice, so the spinner stops and clicks are
        // accepted again whichever way the write ends.
        BleConnectManager.getInstance().sendData(focusDevice.getDeviceId(), getWay, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(logTag, "sendActionFindDevice  onWriteSuccess: ");
                cancelConnectMyDevice();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(logTag, "sendActionFindDevice onWriteFailure-->获取设备信息失败： " + exception.getDescription());
                cancelConnectMyDevice();

                // fragment is null after detach, in which case the failure tip is skipped.
                if (fragment != null) {
                    fragment.showTipFromResource(R.string.failed_try_again);
                }
            }

            @Override
            public void onResponse(GattPacket response) {
                Log.d(logTag, "sendActionFindDevice -->onResponse: " + response.toString());
            }
        });
    }

    /**
     * 可以通过布局内的退出本地监听 也可以通过外部的退出本地监听 取消连接我的设备 释放资源
     */
    public void cancelConnectMyDevice() {
        // Reached from both write callbacks, from onClosed and from onDetachedFromWindow, and it
        // may run when no request is pending.
        Logger.debug(logTag, "cancelConnectMyDevice is connecting: " + isSending);
        //关闭 播放声音动画
        Logger.debug(logTag, "stop play sound animation ");
        // The icon reset is only posted when an activity exists and is not finishing. Even without
        // one, the guard and the listener below are still cleared.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playSoundIcon != null) {
                        playSoundIcon.setImageResource(R.drawable.icon_detail_sound);
                        RotateAnimationUtils.stopRotation(playSoundIcon);
                    }
                }
            });
        }

        Logger.debug(logTag, "Mark is not connecting.");
        isSending = false;
        BleConnectManager.getInstance().removeConnectListener(connectListener);
    }

    /**
     * One shared instance, so the add and remove calls always refer to the same object. Events for
     * device ids other than the focused one are ignored.
     */
    private DeviceCallbackAdapter connectListener = new DeviceCallbackAdapter() {
        @Override
        public void onConnecting(String deviceId) {

        }

        @Override
        public void onReady(String deviceId) {
            super.onReady(deviceId);
            //发送
            if (deviceId.equals(focusDevice.getDeviceId())){
                sendActionFindDevice();
                // The listener is one-shot. It is removed after the ready event of the focus
                // device.
                BleConnectManager.getInstance().removeConnectListener(this);
            }
        }

        @Override
        public void onClosed(final String deviceId) {
            super.onClosed(deviceId);
            // The cancel and the tip only go through when an activity is available. The listener
            // removal below runs even without one.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceId.equals(focusDevice.getDeviceId())){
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
        public void onDisconnected(String deviceId) {

        }

        @Override
        public void onFailed(String deviceId) {

        }

        @Override
        public void onDeviceFound(String deviceId, BleDevice bleDevice) {

        }
    };

    /**
     * This requires setFragment to have been called. It returns null after onDetachedFromWindow
     * has cleared fragment.
     */
    public Activity getActivity() {
        // Null either before setFragment or when the fragment has no activity.
        return fragment != null ? fragment.getActivity() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(logTag, "onAttachedToWindow: ");
        // Runs initView again on every attach, re-finding the icon and resetting the click
        // listener.
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(logTag, "onDetachedFromWindow: ");
        // Cancels first, while fragment is still set, so the icon reset can still be posted
        // through its activity.
        cancelConnectMyDevice();
        fragment = null;
    }

    public void setCurrentFocusDevice(DeviceInfo2 currentFocusDevice) {
        focusDevice = currentFocusDevice;
    }

    public void setFragment(MyBaseFragment fragment) {
        this.fragment = fragment;
    }

}
