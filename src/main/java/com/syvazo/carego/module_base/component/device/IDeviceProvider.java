/*
 * Declares the device module's ARouter IProvider services: start-up with the Application, set-up
 * of a device by id that reports to a ResultCallback, and two factories that build a
 * MyBaseFragment from a Class.
 */
package com.syvazo.carego.module_base.component.device;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.network.callback.ResultCallback;

/**
 * The device module's services, found under "/device/provider".
 */
public interface IDeviceProvider extends IProvider {
    void initComponent(Application app);

    void initDevice(Application app, String deviceId, ResultCallback callback);

    MyBaseFragment createFragment(Class cls);

    MyBaseFragment createPageFragment(Class cls);
}
