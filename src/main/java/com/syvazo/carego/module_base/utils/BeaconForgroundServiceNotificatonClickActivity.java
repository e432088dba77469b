/*
 * An activity that finishes during its own initialization, so tapping the foreground-service
 * notification opens no lasting screen.
 */
package com.syvazo.carego.module_base.utils;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.MyBaseActivity;

/**
 * 当触摸前台服务通知的时候触发
 *
 */
public class BeaconForgroundServiceNotificatonClickActivity extends MyBaseActivity {


    @Override
    protected void onInit() {
        // The base setup runs first, and the activity closes only after it completes.
        super.onInit();
        //关闭这个页面
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beacon_forground_service_notification_click;
    }
}
