/*
 * Declares the login module's services as an ARouter IProvider: start-up, lookup and creation of
 * login and home pages as ISupportFragment, scale dialogs hosted by a MyBaseFragment, and
 * registration of listeners for login results and login state changes. Callers get an
 * implementation through the router and call these methods on it.
 */
package com.syvazo.carego.module_base.component.login;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The login module's services, found under "/login/provider".
 */
public interface ILoginProvider extends IProvider {
    /**
     * The login component's start-up (App.onCreate passes the Application).
     */
    void attachActivity(Application application);

    ISupportFragment getLoginFragment();

    ISupportFragment getHomeFragment();

    ISupportFragment findLoginFragment(String email);

    ISupportFragment getFragmentByTag(String tag);

    ISupportFragment createLoginFragment(boolean resetPwd, String loginAccount);

    MyScaleFragmentDialog showScaleDialog(MyBaseFragment f, String username);

    BaseScaleFragmentDialog showBaseDialog(MyBaseFragment f, boolean supportCancel, boolean shouldShow,
                                           BaseScaleFragmentDialog.ResultListener listener);

    BaseScaleFragmentDialog createBaseDialog(MyBaseFragment f, boolean supportCancel, boolean shouldShow,
                                             BaseScaleFragmentDialog.ResultListener listener);

    /**
     * Overload of attachActivity(Application); the static type of the argument decides which of
     * the two is called.
     */
    void attachActivity(Activity activity);

    void setLoginListener(LoginResultListener l);

    /**
     * Paired with removeLoginStateListener, which takes the same listener type.
     */
    void setLoginStateListener(LoginStateListener l);

    void removeLoginStateListener(LoginStateListener l);
}
