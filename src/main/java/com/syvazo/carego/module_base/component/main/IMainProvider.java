/*
 * Declares the main module's ARouter IProvider services: factories that return MyBaseFragment
 * pages (home, by tag, and tab pages for one device id or for a list of ids with a type) and a
 * check of whether home is visible.
 */
package com.syvazo.carego.module_base.component.main;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvazo.carego.module_base.base.MyBaseFragment;

import java.util.List;

/**
 * The main module's services, to be found under "/main/provider".
 */
public interface IMainProvider extends IProvider {
    MyBaseFragment createHomeFragment();

    MyBaseFragment createFragmentByTag(String tag);

    MyBaseFragment createTabFragment(int mode, String deviceId, Class entranceClass);

    MyBaseFragment createTabFragmentWithArgs(int mode, List<String> deviceIds, String type, Class entranceClass);

    boolean isHomeVisible();
}
