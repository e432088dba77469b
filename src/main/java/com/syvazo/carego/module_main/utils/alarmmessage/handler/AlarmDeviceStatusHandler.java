/*
 * Shows a device-status dialog for "sos" and "follow-me" alarm messages and closes it when the
 * message is hidden or removed. handle builds the dialog from the message extras, wires its detail
 * button to consume the message and post a NamedLocation event, then shows it on the current
 * activity. hide and remove dismiss it through the shared statusDialog field, and remove also
 * drops the fragment reference.
 */
package com.syvazo.carego.module_main.utils.alarmmessage.handler;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.model.dashboard.NamedLocation;
import com.syvazo.carego.module_main.ui.DeviceStatusDialog;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.EventBusUtils;

import java.util.HashMap;

public class AlarmDeviceStatusHandler extends com.syvazo.carego.module_main.utils.alarmmessage.handler.AlarmMessageHandler {
    private MyBaseFragment fragment;
    private String logTag2 = "Alarm";
    private DeviceStatusDialog statusDialog;

    public AlarmDeviceStatusHandler(MyBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handle(AlarmMessage message) {
        super.handle(message);

        // Other message types fall through untouched. The extras must hold "device_id" as a String
        // and "cmd" as an Integer, since the int unboxing cast needs a value there.
        if ("sos".equals(message.getMsgType()) || "follow-me".equals(message.getMsgType())) {
            HashMap<String, Object> map = (HashMap<String, Object>) message.getExtra();
            statusDialog = DeviceStatusDialog.newInstance((String) map.get("device_id"), (int) map.get("cmd"), message.getMessageId());
            // The listener dismisses this local copy rather than the field, so a later message
            // that replaces statusDialog cannot make an older dialog's button close the newer one.
            final DeviceStatusDialog dialog = statusDialog;

            statusDialog.setOnDetailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmMessageManager.getInstance().consumeById(message.getMessageId());
                    EventBusUtils.post(new NamedLocation(
                                    (String) map.get("device_id"),
                                    (Gps) map.get("gps"),
                                    (Gps) map.get("amap_gps")
                            )
                    );
                    dialog.dismiss();

                }
            });
            // With no current activity the dialog is built but never shown; otherwise that
            // activity must be a FragmentActivity for the cast to hold.
            if (ActivityStack.getInstance().currentActivity() != null) {
                statusDialog.show(((FragmentActivity) ActivityStack.getInstance().currentActivity()).getSupportFragmentManager(), "DeviceStatusDialog");

            }
        }
    }

    @Override
    public void hide(AlarmMessage message) {
        super.hide(message);
        // Only a visible dialog is dismissed; the field keeps its reference either way.
        if (statusDialog != null && statusDialog.isVisible()) {
            Log.e(logTag2, "onHide: sos");
            statusDialog.dismiss();
        }
    }

    @Override
    public void remove(AlarmMessage message) {
        super.remove(message);
        if (statusDialog != null && statusDialog.isVisible()) {
            statusDialog.dismiss();
        }
        fragment = null;
    }
}
