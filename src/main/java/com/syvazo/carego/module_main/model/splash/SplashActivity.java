/*
 * Hosts the splash flow: window setup places a SplashFragment into the container view, and that
 * fragment handles everything that follows.
 */
package com.syvazo.carego.module_main.model.splash;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.ActivitySplashBinding;

public class SplashActivity extends MyBaseActivity<ActivitySplashBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        super.setupWindow(savedInstanceState);
        // Placed during window setup, after the base class has run its own setup.
        loadRootFragment(R.id.container, SplashFragment.newInstance());
    }

}
