/*
 * ILoginProvider implementation for the login module. It is registered with ARouter under
 * "/login/provider", so callers look it up by that path. Most methods return a fragment or dialog
 * built from this module's classes. The listener methods forward to the LoginEventDispatcher
 * singleton. The Application overload of attachActivity runs start-up, and the Activity overload
 * launches LoginActivity.
 */
package com.syvazo.carego.module_login.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.component.login.LoginResultListener;
import com.syvazo.carego.module_base.component.login.LoginStateListener;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_login.LoginActivity;
import com.syvazo.carego.module_login.LoginApplication;
import com.syvazo.carego.module_login.change_username.ModifyUsernameDialog;
import com.syvazo.carego.module_login.privacy.PrivacyPolicyDialog;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_login.set_email.ResetEmailFragment;
import com.syvazo.carego.module_login.set_email.SetEmailFragment;
import com.syvazo.carego.module_login.set_phone.ResetPhoneFragment;
import com.syvazo.carego.module_login.set_phone.SetPhoneFragment;
import com.syvazo.carego.module_login.set_pwd.SetNewPasswordFragment;

import me.yokeyword.fragmentation.ISupportFragment;

@Route(path = "/login/provider")
public class LoginProviderImpl implements ILoginProvider {
    @Override
    public void init(Context context) {
    }

    /**
     * Start-up, called by App.onCreate with the Application (an Activity gets the overload that
     * opens the login screen). The dispatcher is created here so its listener lists exist before
     * any module registers.
     */
    @Override
    public void attachActivity(Application application) {
        new LoginApplication().initComponent(application);
        LoginEventDispatcher.getInstance();
    }

    @Override
    public ISupportFragment getLoginFragment() {
        // Returns the fragment that SetEmailFragment.newInstance creates.
        return SetEmailFragment.newInstance();
    }

    @Override
    public MyScaleFragmentDialog showScaleDialog(MyBaseFragment f, String username) {
        // The given name becomes the dialog's prefilled input text.
        return new ModifyUsernameDialog(f, username);
    }

    @Override
    public ISupportFragment findLoginFragment(String email) {
        // The email is passed unchanged to ResetEmailFragment.newInstance.
        return ResetEmailFragment.newInstance(email);
    }

    @Override
    public ISupportFragment createLoginFragment(boolean resetPwd, String loginAccount) {
        // Both arguments are passed to SetNewPasswordFragment.newInstance in the same order.
        return SetNewPasswordFragment.newInstance(resetPwd, loginAccount);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Opens the login screen from the given activity through LoginActivity.start.
        LoginActivity.start(activity);
    }

    @Override
    public BaseScaleFragmentDialog showBaseDialog(MyBaseFragment f, boolean supportCancel,
                                                  boolean shouldShow, BaseScaleFragmentDialog.ResultListener listener) {
        // The cancel flag, show flag and result listener are passed unchanged to
        // PrivacyPolicyDialog.
        return new PrivacyPolicyDialog(f, supportCancel, shouldShow, listener);
    }

    @Override
    public BaseScaleFragmentDialog createBaseDialog(MyBaseFragment f, boolean supportCancel,
                                                    boolean shouldShow, BaseScaleFragmentDialog.ResultListener listener) {
        // Takes the same parameters as showBaseDialog but builds a UserSeviceAgreementDialog.
        return new UserSeviceAgreementDialog(f, supportCancel, shouldShow, listener);
    }

    @Override
    public void setLoginListener(LoginResultListener l) {
        // A listener that is already registered is not added again.
        LoginEventDispatcher.getInstance().addListener(l);
    }

    @Override
    public void setLoginStateListener(LoginStateListener l) {
        LoginEventDispatcher.getInstance().addStateListener(l);
    }

    @Override
    public void removeLoginStateListener(LoginStateListener l) {
        // Unregistering a listener that was never added has no effect.
        LoginEventDispatcher.getInstance().removeStateListener(l);
    }

    @Override
    public ISupportFragment getHomeFragment() {
        return SetPhoneFragment.newInstance();
    }

    @Override
    public ISupportFragment getFragmentByTag(String tag) {
        // The tag is passed as the argument of ResetPhoneFragment.newInstance.
        return ResetPhoneFragment.newInstance(tag);
    }
}
