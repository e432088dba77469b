/*
 * Application hook for the login module: initComponent sets up the shared AppConfigManager with
 * the application context, and getModuleName reports this module's package name.
 */
package com.syvazo.carego.module_login;

import android.app.Application;

import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.utils.AppConfigManager;

public class LoginApplication extends BaseModuleApplication {
    public void initComponent(Application application) {
        //初始化配置管理器
        AppConfigManager.getInstance().init(application.getApplicationContext());
    }

    @Override
    protected String getModuleName() {
        return "com.syvazo.carego.module_login";
    }

}
