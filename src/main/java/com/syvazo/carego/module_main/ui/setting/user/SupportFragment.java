/*
 * Configures the base web page screen for the support entry: its title string and fixed URL, with
 * shouldShowLoading and isLoadingOverlay both returning true.
 */
package com.syvazo.carego.module_main.ui.setting.user;
import com.syvazo.carego.module_main.R;


public class SupportFragment extends BaseWebViewTitleFragment {

    @Override
    protected int getTitleRes() {
        return R.string.main_setting_support;
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    protected boolean isLoadingOverlay() {
        return true;
    }

    @Override
    protected String getUrl() {
        return "https://link.vendor.example/G9ZzyRtSsg";
    }
}
