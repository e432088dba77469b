/*
 * Hosts the add-device flow. On window setup it registers on the event bus and loads
 * AddDeviceFragment into the container unless one is already there, so a recreated activity reuses
 * the restored fragment instead of stacking a second one. While registered, it listens for
 * TokenInvalidEvent. An invalid token shows a non-cancelable dialog whose OK button logs out,
 * closes the BLE client, hands the activity to the login provider when one exists, then dismisses
 * and finishes. Registration in setupWindow is paired with unregistration in onDestroy.
 */
package com.syvazo.carego.module_device.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.dialog.BaseTipDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.TokenInvalidEvent;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.BleClient;
import com.syvazo.carego.module_device.databinding.DeviceActivityAddDeviceBinding;
import com.syvazo.common.component.ComponentManager;
import com.syvazo.common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AddDeviceActivity extends MyBaseActivity<DeviceActivityAddDeviceBinding> {

    /**
     * Kept so later events can see whether the invalid-token dialog is still on screen.
     */
    private SimpleTipDialog tipDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        super.setupWindow(savedInstanceState);
        EventBusUtils.register(this);
        if (findFragment(AddDeviceFragment.class) == null) {
            // AddDeviceFragment.class is passed as its own entrance class, so the flow's later
            // popToFragment calls return to this root fragment.
            loadRootFragment(R.id.container, AddDeviceFragment.newInstance(AddDeviceFragment.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onRefreshTokenInvalidEvent(TokenInvalidEvent event){
        // A dialog that is already visible absorbs repeated events, so a burst of invalid-token
        // events produces only one dialog.
        if(tipDialog != null && tipDialog.isShowing()){
            return;
        }
        if(event.isInvalid()){
            tipDialog = (SimpleTipDialog) new SimpleTipDialog.Builder(getContext())
                    .setContent(R.string.tip_refresh_token_invalid)
                    .setPositiveButton(R.string.ok, new BaseTipDialog.DialogBtnClickListener() {
                        @Override
                        public void onDialogBtnClick(View rootView, Dialog dialog) {
                            // Logout and BLE close run before the login screen is attached, and
                            // finish runs last, after the dialog is dismissed.
                            UserManager.getInstance().logout();
                            BleClient.getInstance().close();
                            ILoginProvider loginProvider = (ILoginProvider) ComponentManager.getInstance().getProvider("/login/provider");
                            // When no login provider is registered, the user is still logged out
                            // and the activity still finishes.
                            if(loginProvider != null){
                                loginProvider.attachActivity((Activity) getContext());
                            }
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .build();

            tipDialog.show();
        }
    }
}
