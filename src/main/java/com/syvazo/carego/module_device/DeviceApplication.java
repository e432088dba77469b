/*
 * Device module application hook that reports its module name and does nothing in initComponent.
 */
package com.syvazo.carego.module_device;

import android.app.Application;

import com.syvazo.carego.module_base.base.BaseModuleApplication;

public class DeviceApplication extends BaseModuleApplication {

    public void initComponent(Application application) {
    }

    @Override
    protected String getModuleName() {
        return "com.syvazo.carego.module_device";
    }

}
