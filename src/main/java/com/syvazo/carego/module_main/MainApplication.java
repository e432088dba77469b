/*
 * Supplies this module's package name to the base module application; initComponent performs no
 * setup.
 */
package com.syvazo.carego.module_main;

import android.app.Application;

import com.syvazo.carego.module_base.base.BaseModuleApplication;

public class MainApplication extends BaseModuleApplication {
    @Override
    protected String getModuleName() {
        return "com.syvazo.carego.module_main";
    }

    public void initComponent(Application application) {

    }

}
