/*
 * Implements the device module's IDeviceProvider and registers it under the router path
 * /device/provider, so other modules can reach device features through the interface alone.
 * Component setup is delegated to DeviceApplication. initDevice sends a localized unbind push
 * through DeviceApi, and the two factory methods build the add-device fragments. None of the
 * methods keeps state between calls.
 */
package com.syvazo.carego.module_device.component;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_device.DeviceApi;
import com.syvazo.carego.module_device.DeviceApplication;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.add.AddDeviceFragment;
import com.syvazo.carego.module_device.add.AddDeviceTipFragment;

@Route(path = "/device/provider")
public class DeviceProviderImpl implements IDeviceProvider {
    /**
     * Nothing is set up here; component wiring happens in initComponent.
     */
    @Override
    public void init(Context context) {}


    @Override
    public void initComponent(Application app) {
         // A new DeviceApplication is created on every call and used only for its initComponent,
         // so repeated calls repeat the whole setup.
         new DeviceApplication().initComponent(app);
    }

    @Override
    public void initDevice(Application app, String deviceId, ResultCallback callback) {
        // Localized unbind notification naming the current user
        String title = Translator.translate(app.getString(R.string.notification_title));
        // String.replace swaps every #username occurrence, not just the first, and throws
        // NullPointerException if the display name is null.
        String message = Translator.translate(app.getString(R.string.device_unbind_device_push_des))
                .replace("#username", UserManager.getInstance().getDisplayName());
        // The caller's callback is passed straight to the request, so the result is reported only
        // there.
        new DeviceApi().sendUnbindPush(deviceId, title, message, callback);
    }

    @Override
    public MyBaseFragment createFragment(Class cls) {
        // Both factories pass cls through unchanged: this one builds the add-device fragment, and
        // createPageFragment builds the tip fragment.
        return AddDeviceFragment.newInstance(cls);
    }

    @Override
    public MyBaseFragment createPageFragment(Class cls) {
        return AddDeviceTipFragment.newInstance(cls);
    }
}
