/*
 * Runs the launch sequence. initBinding picks the next screen and asks for storage permissions;
 * granted or denied, showAgreements follows. In the primary region it shows the service and
 * privacy dialogs unless both were accepted before. checkLanguagePackage then waits two seconds
 * and either navigates at once or waits for a LanguageEvent. navigateNext opens the chosen
 * activity or hands over to the login provider, then finishes the host activity.
 */
package com.syvazo.carego.module_main.model.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.local.LanguageEvent;
import com.syvazo.carego.module_base.local.LanguageLoader;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_login.privacy.PrivacyPolicyDialog;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.FragmentSplashBinding;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashFragment extends MyBaseFragment<FragmentSplashBinding> {

    private boolean loaded = false;

    /**
     * Null means no target was chosen, and navigateNext then hands over to the login provider.
     */
    private Class targetActivity;

    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestStoragePermissions() {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // When the fragment is detached nothing is requested, so the rest of the sequence does not
        // start.
        if (isAdded() && getActivity() != null) {
            AndPermission.with(getActivity())
                    .runtime()
                    .permission(permissionsList.toArray(new String[]{})).onGranted(new Action<List<String>>() {
                // Granted and denied both lead to showAgreements, so the sequence continues
                // without the permissions.
                @Override
                public void onAction(List<String> data) {
                    showAgreements();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showAgreements();
                }
            }).start();
        }
    }

    private void showAgreements() {
        // Stops the sequence if the fragment was detached or the activity destroyed while
        // permissions were being requested.
        if (!isAdded() || getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
            // 展示用户协议和隐私权限弹窗
            boolean needShowUserPrivacyPagePolicyDialog = RegionUtils.isPrimaryRegion();

            // Outside the primary region no dialog is shown. Inside it, both stored flags must be
            // true to skip the dialogs; if either is false, the service agreement and then the
            // privacy policy are shown again.
            if (needShowUserPrivacyPagePolicyDialog) {
                //显示用户隐私协议弹窗
                if (!KvStorage.getBoolean("KEY_USER_PRIVARY_ACCEPT", false) ||
                        !KvStorage.getBoolean("KEY_USER_SERVICE_AGREEMENT_ACCEPT", false)) {
                    //显示用户服务协议弹窗
                    new UserSeviceAgreementDialog(this, false, true, new BaseScaleFragmentDialog.ResultListener() {
                        @Override
                        public void onResult(Bundle data) {
                            // Each dialog reports acceptance as the boolean "DATA"; declining
                            // either dialog finishes the activity.
                            if (data.getBoolean("DATA")) {
                                new PrivacyPolicyDialog(SplashFragment.this, false, true, new BaseScaleFragmentDialog.ResultListener() {
                                    @Override
                                    public void onResult(Bundle data) {
                                        if (data.getBoolean("DATA")) {
                                            //同意隐私政策
                                            checkLanguagePackage();
                                        } else {
                                            //不同意隐私政策
                                            getActivity().finish();
                                        }
                                    }
                                }).show();
                            } else {
                                //不同意服务协议
                                getActivity().finish();
                            }

                        }
                    }).show();
                } else {
                    checkLanguagePackage();
                }
            } else {
                //非大陆地区无需弹窗
                checkLanguagePackage();
            }
    }


    private void checkLanguagePackage() {
            // A Handler built this way posts to the looper of the thread that creates it; the
            // check runs 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have closed during the delay.
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    if (LanguageLoader.hasLoadedLanguages()) {//判断语言包加载完成
                        Logger.log(TAG, "语言包加载完成，可以跳转");
                        navigateNext();
                    } else {
                        Logger.log(TAG, "语言包加载未完成，不可以跳转");
                        //不跳转，等待EventBus通知语言包加载完成的回调
                        EventBusUtils.register(SplashFragment.this);
                    }
                }
            }, 2000);

    }

    private void navigateNext() {
        // Without a target and without a registered login provider, only the finish below happens.
        if (targetActivity == null) {
            ILoginProvider loginProvider = (ILoginProvider) ComponentRouter.getInstance().getService("/login/provider");
            if (loginProvider != null) {
                loginProvider.attachActivity(getActivity());
            }

        } else {
            Intent i = new Intent(getActivity(), targetActivity);
            Intent it = getActivity().getIntent();
            // Extras are copied only when the launch intent has any. Title and description are set
            // first, then all extras are copied over them.
            if(it!=null && it.getExtras()!=null){
                Logger.logWithTag("SyvazoPush", "spash: not null ");
                i.putExtra("title", it.getStringExtra("title"));
                i.putExtra("description", it.getStringExtra("description"));
                i.putExtras(it.getExtras());
            }
            startActivity(i);
        }

        // Runs on both paths, so the splash activity closes whichever screen comes next.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.versionText.setText("v " + AppUtils.getVersionName(getActivity().getApplicationContext()));

        // Logged-in users go to MainActivity; the others keep null and reach the login provider.
        if (UserManager.getInstance().isLoggedIn()) {
            targetActivity = MainActivity.class;
        }

        // The flag defaults to true and is cleared at once, so it wins only on the first pass. A
        // logged-in user sees ShowFeatureActivity the first time and MainActivity afterwards.
        if (KvStorage.getBoolean("KEY_NEED_SHOW_NEW_FEATURE_PAGE", true)) {
            targetActivity = ShowFeatureActivity.class;
            KvStorage.putBoolean("KEY_NEED_SHOW_NEW_FEATURE_PAGE", false);
        }


        // Starts the sequence once the binding is ready.
        this.requestStoragePermissions();
    }

    /**
     * Navigation finishes on this path when the 2-second check found the language packs not yet
     * loaded (it registers this fragment then).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageEvent event) {
        Logger.log(TAG, "语言包加载完成，直接跳转");
        // Unregistering first stops a second LanguageEvent from navigating again.
        EventBusUtils.unregister(this);
        navigateNext();
    }


}
