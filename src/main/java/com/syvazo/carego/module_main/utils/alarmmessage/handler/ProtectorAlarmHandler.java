/*
 * Shows protector-related alarm messages as dialogs and consumes each message through
 * AlarmMessageManager once the user answers. handle picks one of four dialogs by message type and
 * ignores any other type. The invitation and unbind-auth dialogs make a network call on accept,
 * while the two disable-protection tips only acknowledge. The latest dialogs are kept in
 * invitationDialog and tipDialog so hide and remove can close them; remove nulls fragment and
 * protectorRepository, and the show methods dereference fragment, so handle must not run on a
 * removed handler.
 */
package com.syvazo.carego.module_main.utils.alarmmessage.handler;

import android.app.Dialog;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.event.DeviceDelEvent;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.DeviceWorkQueue;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.model.protector.ProtectorApi;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceManager;
import com.syvazo.carego.module_main.ui.UnbindAuthEvent;
import com.syvazo.carego.module_main.ui.setting.device.ProtectorInvitationDialog;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.HashMap;

public class ProtectorAlarmHandler extends AlarmMessageHandler {

    /**
     * Supplies the Context for every dialog and shows failure tips; callbacks check it for null
     * because remove clears it.
     */
    private MyBaseFragment fragment;
    private ProtectorApi protectorRepository;
    /**
     * Holds the most recently shown invitation or unbind-auth dialog; both flows share this field,
     * so a newer one replaces the older reference.
     */
    private ProtectorInvitationDialog invitationDialog;
    private SimpleTipDialog tipDialog;

    public ProtectorAlarmHandler(MyBaseFragment fragment) {
        super();
        this.fragment = fragment;
        protectorRepository = new ProtectorApi();
    }

    @Override
    public void handle(AlarmMessage message) {
        super.handle(message);
        // Types are compared with equals on the constant, so a null type matches none and nothing
        // is shown.
        if ("invitation".equals(message.getMsgType())) {
            showInvitationDialog(message);
        } else if ("unbind-auth".equals(message.getMsgType())) {
            showUnbindAuthDialog(message);
        } else if ("disable-protection".equals(message.getMsgType())) {
            showDisableProtectionDialog(message);
        } else if ("disable-protection-owner".equals(message.getMsgType())) {
            showOwnerDisableDialog(message);
        }
    }

    /* 展示解绑授权弹窗 */
    private void showUnbindAuthDialog(AlarmMessage message) {
        HashMap<String, Object> map = (HashMap<String, Object>) message.getExtra();

        // The UnbindAuthEvent goes out before the dialog is built, so listeners hear of the
        // request even if the user never answers.
        EventBusUtils.post(new UnbindAuthEvent());
        // The invitation dialog class is reused for unbind authorization and fed the message
        // extras, which must include "device_id".
        invitationDialog = new ProtectorInvitationDialog(fragment.getContext(), true, map, new ProtectorInvitationDialog.ProtectorInvitationCallback() {
            @Override
            public void onReject(View view, Dialog dialog, HashMap<String, Object> map) {
                // Declining only consumes the message locally and closes the dialog; no request is
                // sent.
                AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                dialog.dismiss();
            }

            @Override
            public void onAccept(View view, Dialog dialog, HashMap<String, Object> map) {
                // If no device provider is registered, accepting does nothing: the dialog stays
                // open and the message is not consumed.
                IDeviceProvider provider = (IDeviceProvider) ComponentRouter.getInstance().getProvider("/device/provider");
                if (provider != null)
                    provider.initDevice(fragment.getActivity().getApplication(), (String) map.get("device_id"), new ResultCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onFail(int code, String msg) {
                            // On failure the dialog gets an error state instead of closing, and
                            // the message is still consumed.
                            if (invitationDialog != null) {
                                invitationDialog.setLoadingError();
                            }

                            if (fragment != null) {
                                fragment.showTipFromResource(R.string.failed_try_again);
                            }
                            AlarmMessageManager.getInstance().consumeById(message.getMessageId());

                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            String deviceId = (String) map.get("device_id");
                            // Success tears the device down locally: it is dropped from
                            // DeviceManager, subscribers are told via DeviceDelEvent and
                            // RefreshDeviceEvent, and the Bluetooth and trace layers release it.
                            DeviceManager.getInstance().removeDevice(deviceId);
                            EventBusUtils.post(new DeviceDelEvent(deviceId));
                            if (invitationDialog != null) {
                                invitationDialog.setLoadingSuccess();
                                invitationDialog.dismiss();
                            }
                            EventBusUtils.post(new RefreshDeviceEvent());
                            // A no-reply packet with action 0x14 and no data is sent before
                            // BleConnectManager.removeDevice, while the connection manager still
                            // holds this device.
                            GattPacket packet = new GattPacket.PacketBuilder().setAction((byte) 0x14).setPacketType(GattPacket.NO_REPLY_TYPE).setData(null).build();
                            BleConnectManager.getInstance().sendData(deviceId, packet, null);
                            // Pending work queued for this device is ended before its connection
                            // and real-time trace entries are removed.
                            DeviceWorkQueue.getInstance().finishTaskById(deviceId);
                            BleConnectManager.getInstance().removeDevice(deviceId);
                            RealTimeTraceManager.getInstance().removeDevice(deviceId);
                            AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                        }
                    });
            }
        });

        // Back presses and outside touches are ignored, so the dialog closes only through its
        // callbacks, hide or remove.
        invitationDialog.setCanceledOnTouchOutside(false);
        invitationDialog.setCancelable(false);
        invitationDialog.show();
    }

    /* 取消保护提示弹窗 */
    private void showDisableProtectionDialog(AlarmMessage message) {
        /* 附加参数 */
        HashMap<String, Object> subMap = (HashMap<String, Object>) message.getExtra();
        /* 播放提示音 */
        SoundPlayer.getInstance().stop();
        // Any sound already playing is stopped first so the negative tone does not overlap it.
        SoundPlayer.getInstance().playNegative();

        // The extras must hold "description" as a String, shown as the tip text. The close icon
        // and the OK button both dismiss and consume, so either choice ends the message.
        tipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(fragment.getContext())
                .setContent((String) subMap.get("description"))
                .setCloseListener((view, dialog) -> {
                    dismissDisableProtection(message, view, dialog);
                })
                .setPositiveButton(R.string.ok, (view, dialog) -> {
                    /* 确认 */
                    acknowledgeDisableProtection(message, view, dialog);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        // tipDialog keeps only the latest tip, so hide and remove close just that one.
        tipDialog.show();
    }

    /* 主人取消保护提示弹窗 */
    private void showOwnerDisableDialog(AlarmMessage message) {
        /* 附加参数 */
        HashMap<String, Object> subMap = (HashMap<String, Object>) message.getExtra();
        /* 播放提示音 */
        SoundPlayer.getInstance().stop();
        SoundPlayer.getInstance().playNegative();

        // Same layout as the disable-protection tip but routed to the owner helpers; the outcome
        // is the same, dismissing and consuming either way.
        tipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(fragment.getContext())
                .setContent((String) subMap.get("description"))
                .setCloseListener((view, dialog) -> {
                    dismissOwnerDisable(message, view, dialog);
                })
                .setPositiveButton(R.string.ok, (view, dialog) -> {
                    /* 确认 */
                    acknowledgeOwnerDisable(message, view, dialog);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        tipDialog.show();
    }

    /* 展示邀请信息弹窗 */
    private void showInvitationDialog(AlarmMessage message) {
        HashMap<String, Object> map = (HashMap<String, Object>) message.getExtra();
        // Reject consumes locally with no request; accept sends the invitation's "code" extra for
        // verification.
        invitationDialog = new ProtectorInvitationDialog(fragment.getContext(), true, map, new ProtectorInvitationDialog.ProtectorInvitationCallback() {
            @Override
            public void onReject(View view, Dialog dialog, HashMap<String, Object> map) {
                AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                dialog.dismiss();
            }

            @Override
            public void onAccept(View view, Dialog dialog, HashMap<String, Object> map) {
                /* 校验邀请码 */
                protectorRepository.verifyCode((String) map.get("code"), new ResultCallback<BaseResponse>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (invitationDialog != null)
                            invitationDialog.setLoadingError();

                        /*（-13：代表过期）*/
                        if (fragment != null) {
                            // Error code -13 gets the expired-invitation text; any other failure
                            // code gets the generic retry text.
                            fragment.showTipFromResource((-13 == code
                                    ? R.string.main_dialog_protector_invite_code_expired_content
                                    : R.string.failed_try_again));
                        }
                        // The message is consumed on failure too, so an expired or refused code is
                        // not offered again through this dialog.
                        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (invitationDialog != null) {
                            invitationDialog.setLoadingSuccess();
                            invitationDialog.dismiss();
                        }
                        // RefreshDeviceEvent lets device lists reload now that the invitation has
                        // been accepted.
                        EventBusUtils.post(new RefreshDeviceEvent());
                        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                    }
                });

            }
        });

        invitationDialog.setCanceledOnTouchOutside(false);
        invitationDialog.setCancelable(false);
        invitationDialog.show();
    }

    /**
     * The four helpers below are identical: each dismisses the dialog first, then consumes the
     * message by id.
     */
    private static void acknowledgeOwnerDisable(AlarmMessage message, View view, Dialog dialog) {
        dialog.dismiss();
        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
    }

    private static void dismissOwnerDisable(AlarmMessage message, View view, Dialog dialog) {
        dialog.dismiss();
        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
    }

    private static void acknowledgeDisableProtection(AlarmMessage message, View view, Dialog dialog) {
        dialog.dismiss();
        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
    }

    private static void dismissDisableProtection(AlarmMessage message, View view, Dialog dialog) {
        dialog.dismiss();
        AlarmMessageManager.getInstance().consumeById(message.getMessageId());
    }

    @Override
    public void hide(AlarmMessage message) {
        super.hide(message);
        // Only a showing dialog is dismissed and its field cleared; a dialog that is not showing
        // keeps its reference.
        if (invitationDialog != null && invitationDialog.isShowing()) {
            invitationDialog.dismiss();
            invitationDialog = null;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void remove(AlarmMessage message) {
        super.remove(message);
        if (invitationDialog != null && invitationDialog.isShowing()) {
            invitationDialog.dismiss();
            invitationDialog = null;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        // Pending callbacks that outlive remove find fragment null, which they check before
        // showing tips.
        fragment = null;
        protectorRepository = null;
    }
}
