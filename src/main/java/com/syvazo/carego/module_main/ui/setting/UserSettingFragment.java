/*
 * Builds and drives the user settings screen: profile rows, avatar change, app version check,
 * logout and account closing. initBinding styles the views, obtains the UserViewModel and attaches
 * one listener per row. initData reads userViewModel, so it relies on initBinding having run; it
 * fetches the login provider and subscribes to the view model's user info and result streams. Row
 * handlers and dialogs start requests on the view model and show a loading state, and the matching
 * observer hides it and then shows an error, opens a fragment or finishes the activity. phoneBound
 * and emailBound are refreshed from user info here and read by the password row listener.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.component.login.LoginStateListener;
import com.syvazo.carego.module_base.dialog.BaseTipDialog;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserInfo;
import com.syvazo.carego.module_base.module.user.UserStateResponse;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.CameraDenyFragment;
import com.syvazo.carego.module_base.permission.PermissionRequestHelper;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_base.utils.CameraModule;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentUserSettingBinding;
import com.syvazo.carego.module_main.ui.setting.app.AppUpgradeUtil;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeDialog;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class UserSettingFragment extends BaseTitleFragment<MainFragmentUserSettingBinding>
        implements LoginStateListener {

    private String userId;
    /**
     * Holds the last image produced by the camera module. requestChangeProfile uploads it and does
     * nothing while it is null.
     */
    private File avatarFile;
    /**
     * Package-visible so the row listeners in this package can reach it; it is set in initBinding.
     */
    UserViewModel userViewModel;
    /**
     * Created lazily by initCameraModel and null until then. The callers below check for null
     * before using it.
     */
    private CameraModule cameraModule;
    /**
     * Looked up from ComponentRouter in initData. Each use goes through isLoginProviderAvailable
     * first.
     */
    ILoginProvider loginProvider;
    /**
     * Derived in updateDisplayInfo from a non-blank phone or email. PasswordClickListener reads
     * these flags to decide whether the password flow may continue.
     */
    boolean phoneBound;
    boolean emailBound;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_user_setting;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        binding.titleBar.setAllLocalTitle(R.string.main_setting_title_about_me);

        // init user avator
        contentBinding.avatarView.setBackgroundColor(Color.TRANSPARENT);
        contentBinding.avatarView.setStrokeWidths(DensityUtil.dp2px(getContext(), 2), 0, 0);
        // The same colour goes into all three ring slots, so the border looks uniform.
        int strokeColor = getResources().getColor(R.color.main_user_avatar_border);
        contentBinding.avatarView.setRingColors(strokeColor, strokeColor, strokeColor);
        contentBinding.avatarView.setTextSize(14);

        // init app version
        contentBinding.appVersionCodeView.setText(AppUtils.getVersionName(getContext()
                .getApplicationContext()));
        // The cast requires the divider background to be a GradientDrawable. The divider marks a
        // newer app version: it is visible only when AppUpgradeUtil reports one and stays
        // INVISIBLE, still taking space, otherwise.
        GradientDrawable drawable = (GradientDrawable) contentBinding.versionDividerView.getBackground();
        drawable.setColor(getContext().getResources()
                .getColor(R.color.main_setting_app_new_version_mark));
        contentBinding.versionDividerView.setVisibility(AppUpgradeUtil.hasNewVersion(AppUtils.getVersionName(getContext()
                .getApplicationContext())) ? View.VISIBLE : View.INVISIBLE);

        contentBinding.appVersionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the asynchronous check. hideLoading runs first in the
                // callback on either outcome.
                showLoading(false);
                AppUpgradeUtil.fetchLatestVersion(false, new AppUpgradeUtil.UpgradeCallback() {
                    @Override
                    public void onUpgradeCheckResult(final String latestVersion, final boolean hasNewVersion,
                                                     boolean forceUpgrade) {
                        hideLoading();
                        if (hasNewVersion) {
                            // When a newer version exists, a DeviceUpgradeDialog offers it, with
                            // both tip strings and forceUpgrade passed in. Cancel records
                            // latestVersion as ignored, and confirm goes to the upgrade page.
                            new DeviceUpgradeDialog(UserSettingFragment.this,
                                    R.drawable.img_app_upgrade_dia,
                                    R.string.main_app_upgrade_tip_not_force,
                                    R.string.main_app_upgrade_tip_force, forceUpgrade,
                                    new DeviceUpgradeDialog.Callback() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            AppUpgradeUtil.ignoreVersion(latestVersion);
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            dialog.dismiss();
                                            AppUpgradeUtil.goToUpgradePage(UserSettingFragment.this.getActivity());
                                        }
                                    }).show();
                        } else {
                            showLatestVersionDialog();
                        }
                    }
                });
            }
        });

        // ViewModelProviders.of(this) scopes the view model to this fragment. It must be set here,
        // before initData observes it.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userId = userViewModel.getUserSession().getUserId();

        // Each row listener keeps a reference to this fragment and sends its click through
        // SingleClickAspect before its handler runs.
        contentBinding.avatarView.setOnClickListener(new AvatarClickListener(this));
        // set user name
        contentBinding.usernameView.setOnClickListener(new UsernameClickListener(this));
        // set password
        contentBinding.passwordView.setOnClickListener(new PasswordClickListener(this));
        // bind phone
        contentBinding.phoneView.setOnClickListener(new PhoneClickListener(this));
        // bind email
        contentBinding.emailView.setOnClickListener(new EmailClickListener(this));
        // add protector
        contentBinding.addProtectorView.setOnClickListener(new BeProtectorClickListener(this));
        // my devices
        contentBinding.myDevicesView.setOnClickListener(new MyDevicesClickListener(this));
        // help
        contentBinding.helpView.setOnClickListener(new HelpClickListener(this));
        // support
        contentBinding.supportView.setOnClickListener(new SupportClickListener(this));
        // contact us
        contentBinding.contactUsView.setVisibility(View.VISIBLE);
        contentBinding.contactUsView.setOnClickListener(new ContactUsClickListener(this));
        // privacy policy
        contentBinding.privacyView.setVisibility(RegionUtils.isPrimaryRegion() ? View.VISIBLE : View.GONE);
        contentBinding.privacyView.setOnClickListener(new PrivacyClickListener(this));
        // user service agreement
        contentBinding.userServiceAgreementView.setLocalText(RegionUtils.isPrimaryRegion() ?
                R.string.main_setting_user_service_agreement :
                R.string.main_setting_user_service_and_privacy_policy);
        // Outside the primary region this single row carries the combined service agreement and
        // privacy policy text, which matches the separate privacy row being GONE there.
        contentBinding.userServiceAgreementView.setOnClickListener(new ServiceAgreementClickListener(this));
        // set app setting
        contentBinding.appSettingView.setOnClickListener(new AppSettingClickListener(this));
        // set logout
        contentBinding.logoutView.setOnClickListener(view -> onTitleLeftClicked(view));

        // cancel account
        contentBinding.cancelAccountView.setVisibility(RegionUtils.isPrimaryRegion()? View.VISIBLE: View.GONE);
        // The cancel-account row is visible only in the primary region. A click first checks for
        // bound devices before anything can be closed.
        contentBinding.cancelAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAccountClick();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The looked-up provider is checked through isLoginProviderAvailable before each use.
        loginProvider = (ILoginProvider) ComponentRouter.getInstance().getComponent("/login/provider");
        if (isLoginProviderAvailable()) {
            // Registering lets onStateChanged receive login-state updates. The listener is removed
            // again in onDestroyView.
            loginProvider.setLoginStateListener(this);
        }
        // Shows the cached session info at once; observeUserInfo then keeps the rows in step with
        // later changes.
        updateDisplayInfo(userViewModel.getUserSession().getUserInfo());
        userViewModel.observeUserInfo(this, userInfo -> onUserInfoChanged(userInfo));
        // Result of profile modification requests. Both outcomes hide loading, and an error also
        // shows the server message in a tip dialog.
        userViewModel.getModifyResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.i(TAG, "change profile success");
                hideLoading();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                Logger.e(TAG, "change profile error: " + resource.getMessage());
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });

        // Completes the password-row flow. On success it opens the login module's fragment,
        // passing the negation of isAllow_set_password plus the session email. For example, a
        // response with isAllow_set_password false passes true.
        userViewModel.getUserStateResult().observe(this, new BaseResouceLiveDataObserver<Resource<UserStateResponse>>() {
            @Override
            public void onSuccess(Resource<UserStateResponse> resource) {
                super.onSuccess(resource);
                hideLoading();
                if (isLoginProviderAvailable()) {
                    startFragment(loginProvider.createLoginFragment(!resource.getData().isAllow_set_password(),
                            userViewModel.getUserSession()
                                    .getEmail()));
                }
            }

            @Override
            public void onError(Resource<UserStateResponse> resource) {
                super.onError(resource);
                Logger.e(TAG, "get user state error: " + resource.getMessage());
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });

        // Logout ends the same way whether it succeeds or fails: loading is hidden, the login
        // provider is given the activity, and the activity is finished. Only the log line differs.
        userViewModel.getLogoutResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.i(TAG, "logout success");
                hideLoading();
                if (isLoginProviderAvailable()) {
                    loginProvider.attachActivity(activity);
                }
                activity.finish();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                Logger.e(TAG, "logout error: " + resource.getMessage());
                hideLoading();
                if (isLoginProviderAvailable()) {
                    loginProvider.attachActivity(activity);
                }
                activity.finish();
            }
        });
        // Unlike logout, a failed account closure keeps the user on this screen with an error tip.
        // Only success attaches the provider and finishes the activity.
        userViewModel.getClearResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.i(TAG, "close account success");
                hideLoading();
                if (isLoginProviderAvailable()) {
                    loginProvider.attachActivity(activity);
                }
                activity.finish();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                Logger.e(TAG, "close account error: " + resource.getMessage());
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult: " + requestCode + "/" + resultCode);
        // Forwards camera and gallery results so CameraModule can finish its flow. This step is
        // skipped if initCameraModel never ran.
        if (cameraModule != null) {
            cameraModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStateChanged(int type) {
        Logger.i(TAG, "onModifyUserInfoSuccess type: " + type);
        popToFragment(UserSettingFragment.class, false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in initData, so the provider no longer calls into a
        // fragment whose views are destroyed.
        super.onDestroyView();
        if (isLoginProviderAvailable()) {
            loginProvider.removeLoginStateListener(this);
        }
    }

    //region show dialogs

    // show dialog to change icon by camera or photo
    final void showChangeIconDialog() {
        Logger.i(TAG, "showChangeIconDialog");
        String takePhoto = Translator.translate(getResources().getString(R.string.main_setting_take_photo));
        String fromPhoto = Translator.translate(getResources().getString(R.string.main_setting_import_photo));
        // Item order matters, because onChangeIconItemSelected reads it: position 0 takes a photo
        // and any other position imports one.
        String[] menuArray = {takePhoto, fromPhoto};

        ChoiceDialog choiceDialog = new ChoiceDialog(getContext(), menuArray,
                new ViewAnimator(getContext()));
        choiceDialog.setCancelText(Translator.translate(getResources().getString(R.string.main_cancel)));
        choiceDialog.setCanceledOnTouchOutside(false);
        // The cast selects the setLayoutAnimation overload that takes a LayoutAnimationController.
        choiceDialog.setLayoutAnimation((LayoutAnimationController) null);
        choiceDialog.setItemTextSize(16);
        choiceDialog.setCancelTextSize(16);
        choiceDialog.setItemTextColor(getResources().getColor(R.color.main_setting_text_color));
        choiceDialog.setCancelTextColor(getResources().getColor(R.color.main_setting_text_color));

        choiceDialog.setOnItemClickListener((parent, view, position, id) -> onChangeIconItemSelected(choiceDialog,
                parent, view,
                position, id));
        choiceDialog.show();
    }

    private void onChangeIconItemSelected(ChoiceDialog choiceDialog, AdapterView<?> parent, View view, int position,
                                          long id) {
        Logger.d(TAG, "showChangeIconDialog, menu item click: " + position);
        // Position 0 lets CameraModule ask for camera and storage itself, and the override's
        // onPermissionGranted then calls takePhoto. Other positions ask for storage through
        // PermissionRequestHelper first and open the gallery once it is granted.
        if (position == 0) {
            if (cameraModule != null) {
                cameraModule.requestCameraAndStorage();
            }
        } else {
            // request permission
            PermissionRequestHelper.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    this::onPhotoPermissionGranted);
        }
        // The menu is cancelled right after either choice, without waiting for any permission
        // result.
        choiceDialog.cancel();
    }

    /**
     * The granted list is not read; the method only opens the gallery when the camera module
     * exists.
     */
    private void onPhotoPermissionGranted(List list) {
        if (cameraModule != null) {
            cameraModule.selectLocalPhoto();
        }
    }

    //endregion

    //region initCameraModel
    final void initCameraModel() {
        Logger.i(TAG, "initCameraModel");
        // Only the first call builds and configures the module. Later calls keep the existing
        // instance and its settings.
        if (cameraModule == null) {
            cameraModule = new CameraModule(getContext().getPackageName()) {
                @Override
                public void onImageReady(Uri imageUri, File imageFile) {
                    super.onImageReady(imageUri, imageFile);
                    Logger.d(TAG, "showPhoto: ");
                    // The image file is stored before the upload so that requestChangeProfile can
                    // read it.
                    avatarFile = imageFile;
                    requestChangeProfile();
                }

                @Override
                public void onPermissionDenied(List<String> permissions) {
                    super.onPermissionDenied(permissions);
                    // Only a permanent refusal leads to CameraDenyFragment. A one-time refusal
                    // just ends the flow here.
                    if (AndPermission.hasAlwaysDeniedPermission(UserSettingFragment.this.getContext(), permissions)) {
                        Logger.e(TAG, "Always deny permission.");
                        startFragment(CameraDenyFragment.newInstance());
                    }
                }

                @Override
                public void onPermissionGranted(List<String> permissions) {
                    super.onPermissionGranted(permissions);
                    // A permission grant leads straight to taking the photo.
                    if (cameraModule != null) {
                        cameraModule.takePhoto();
                    }
                }
            };
            // The module is tied to this fragment, writes into the app image directory, and is set
            // up with a 1:1 aspect ratio and 200 x 200 output, so avatars come out square.
            cameraModule.setFragment(this);
            cameraModule.setFileDir(AppConfigManager.getInstance().getImageDir());
            cameraModule.setAspectRatio(1, 1);
            cameraModule.setOutputSize(200, 200);
        }
    }

    //endregion

    //region requestChangeProfile

    private void requestChangeProfile() {
        Logger.i(TAG, "requestChangeProfile");
        // Nothing is uploaded without a file.
        if (avatarFile == null) {
            return;
        }
        String path = avatarFile.getAbsolutePath();
        // The avatar view shows the local file before the server answers the upload.
        ImageLoader.display(contentBinding.avatarView.getImageView(), path);
        showLoading(false);
        // The current name is sent together with the new avatar file.
        userViewModel.updateAvatar(userViewModel.getUserSession().getUserInfo().getName(), avatarFile);
    }
    //endregion

    //region Popup Dialogs
    final void showEmailNotSetDialog() {
        // Shown by the password row outside the primary region when no email is bound. OK opens
        // the login provider's login fragment.
        Logger.i(TAG, "showEmailNotSetDialog");
        Dialog emailNotSetDialog = new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_no_bind_email_content)
                .setCloseListener((dialog, which) -> dismissEmailNotSetDialog(dialog,
                        which))
                .setPositiveButton(R.string.main_ok,
                        getResources().getColor(R.color.main_dialog_btn_text),
                        (dialog, which) -> bindEmailFromDialog(dialog, which))
                .build();
        emailNotSetDialog.show();
    }

    private void bindEmailFromDialog(View dialog, Dialog which) {
        // The dialog is dismissed before navigating, so it does not stay on top of the next
        // fragment.
        which.dismiss();
        if (isLoginProviderAvailable()) {
            startFragment(loginProvider.getLoginFragment());
        }
    }

    /**
     * Primary-region counterpart of showEmailNotSetDialog, shown by the password row when no phone
     * is bound.
     */
    final void showPhoneNotSetDialog() {
        Logger.i(TAG, "showPhoneNotSetDialog");
        Dialog phoneNotSetDialog = new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_no_bind_phone_content)
                .setCloseListener((dialog, which) -> dismissPhoneNotSetDialog(dialog,
                        which))
                .setPositiveButton(R.string.main_ok,
                        getResources().getColor(R.color.main_dialog_btn_text),
                        (dialog, which) -> bindPhoneFromDialog(dialog, which))
                .build();
        phoneNotSetDialog.show();
    }

    private void bindPhoneFromDialog(View view, Dialog dialog) {
        dialog.dismiss();
        if (isLoginProviderAvailable()) {
            // This route goes to the provider's home fragment, not the login fragment used for
            // email.
            startFragment(loginProvider.getHomeFragment());
        }
    }

    private void showLogoutDialog() {
        // Confirming runs confirmLogout, which starts the request whose result the logout observer
        // in initData handles.
        Logger.i(TAG, "showConfirmLogoutDialog");
        Dialog logoutDialog = new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_logout_content)
                .setCloseListener((dialog, which) -> dismissLogoutDialog(dialog, which))
                .setPositiveButton(R.string.main_logout,
                        getResources()
                                .getColor(R.color.main_dialog_btn_text),
                        (dialog, which) -> confirmLogout(dialog, which))
                .build();
        logoutDialog.show();
    }

    private void showLatestVersionDialog() {
        // Shown when the version check reports no newer version. Both of its buttons only dismiss
        // it.
        Logger.i(TAG, "showConfirmLogoutDialog");
        Dialog versionDialog = new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_dialog_already_latest_version_content)
                .setCloseListener((dialog, which) -> closeLatestVersionDialog(dialog, which))
                .setPositiveButton(R.string.main_ok,
                        getResources()
                                .getColor(R.color.main_dialog_btn_text),
                        (dialog, which) -> confirmLatestVersion(dialog, which))
                .build();
        versionDialog.show();
    }

    private void onCancelAccountClick() {
        // An account with any device in DeviceManager gets only an information tip. The
        // confirmation that can close the account appears only when the list is null or empty. For
        // example, two devices give the tip, and zero devices give the confirmation.
        List<DeviceInfo2> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList != null && deviceList.size() > 0){
            showCancelAccountTipDialog();
        } else{
            showCancelAccountConfirmDialog();
        }
    }

    private void showCancelAccountTipDialog() {
        // Both buttons only dismiss this dialog; no request is sent.
        Dialog tipDialog = new SimpleTipDialog.Builder(getContext())
                .setTitle(R.string.main_setting_cancel_account_tip_title1)
                .setContent(R.string.main_setting_cancel_account_tip_content1)
                .setCloseListener((dialog, which) -> dismissCancelAccountInfo(dialog, which))
                .setPositiveButton(R.string.main_got_it,
                        getResources()
                                .getColor(R.color.main_dialog_btn_text),
                        (dialog, which) -> confirmCancelAccountInfo(dialog, which))
                .build();
        tipDialog.show();
    }

    private void showCancelAccountConfirmDialog() {
        // The positive button, styled with the delete colours, runs confirmCancelAccount. The
        // negative button only dismisses the dialog.
        Dialog confirmDialog = new SimpleTipDialog.Builder(getContext())
                .setTitle(R.string.main_setting_confirm_to_cancel_account)
                .setContent(R.string.main_setting_cancel_account_tip_content2)
                .setCloseListener((dialog, which) -> dismissCancelAccountTip(dialog, which))
                .setPositiveButton(R.string.main_confirm,
                        getResources()
                                .getColor(R.color.main_dialog_delect_btn_text),
                        R.color.white,
                        R.color.main_dialog_delect_btn_text,
                        (dialog, which) -> confirmCancelAccount(dialog, which))
                .setNegativeButton(R.string.main_cancel,
                        getResources()
                                .getColor(R.color.main_dialog_cancel_btn_text),
                        R.color.main_dialog_cancel_btn_bg,
                        R.color.main_dialog_cancel_btn_bg,
                        new BaseTipDialog.DialogBtnClickListener() {
                            @Override
                            public void onDialogBtnClick(View dialog, Dialog which) {
                                which.dismiss();
                            }
                        })
                .build();
        confirmDialog.show();
    }

    /**
     * Static because it needs only the Dialog passed in. Each static helper below does the same
     * single dismiss.
     */
    private static void dismissCancelAccountInfo(View dialog, Dialog which) {
        which.dismiss();
    }

    private static void confirmCancelAccountInfo(View dialog, Dialog which) {
        which.dismiss();
    }

    private static void dismissEmailNotSetDialog(View dialog, Dialog which) {
        which.dismiss();
    }

    private static void dismissPhoneNotSetDialog(View dialog, Dialog which) {
        which.dismiss();
    }

    private static void dismissLogoutDialog(View dialog, Dialog which) {
        which.dismiss();
    }


    private static void confirmLatestVersion(View dialog, Dialog which) {
        which.dismiss();
    }

    private static void closeLatestVersionDialog(View dialog, Dialog which) {
        which.dismiss();
    }

    private void confirmLogout(View dialog, Dialog which) {
        // The dialog is closed before the request starts. The logout observer later hides loading
        // and finishes the activity on either outcome.
        which.dismiss();
        showLoading(true);
        userViewModel.logout();
    }

    private void confirmCancelAccount(View dialog, Dialog which) {
        // Starts account closure; the clear-result observer finishes the activity only on success.
        which.dismiss();
        showLoading(true);
        userViewModel.clearUser();
    }

    private static void dismissCancelAccountTip(View dialog, Dialog which) {
        which.dismiss();
    }

    //endregion

    // Handle user info changed
    private void updateDisplayInfo(UserInfo userInfo) {
        Logger.i(TAG, "updateDisplayInfo");
        boolean hasAvatar = !TextUtils.isEmpty(userInfo.getAvatar().trim());

        contentBinding.avatarView.setUserInfo(userInfo.getName(), userInfo.getName(), userInfo.getAvatar());
        contentBinding.usernameView.setLocalText(userInfo.getName());
        contentBinding.passwordView.setLocalText(R.string.main_setting_password_mark);
        // A blank or whitespace-only number counts as unbound. For example, " " trims to empty, so
        // phoneBound becomes false and the row shows the not-set text.
        phoneBound = !TextUtils.isEmpty(userInfo.getPhone().trim());
        if (phoneBound) {
            contentBinding.phoneView.setLocalText(userInfo.getPhone());
        } else {
            contentBinding.phoneView.setLocalText(R.string.main_setting_not_set);
        }
        // The same rule applies to email. Both flags are refreshed on every user info update and
        // gate the password row.
        emailBound = !TextUtils.isEmpty(userInfo.getEmail().trim());
        if (emailBound) {
            contentBinding.emailView.setLocalText(userInfo.getEmail());
        } else {
            contentBinding.emailView.setLocalText(R.string.main_setting_not_set);
        }
    }

    final boolean isLoginProviderAvailable() {
        // Logs on every call that finds no provider, so each guarded use leaves its own error
        // line.
        if (loginProvider == null) {
            Logger.e(TAG, "mLoginProvider is null");
            return false;
        }
        return true;
    }

    private void onUserInfoChanged(UserInfo userInfo) {
        Logger.i(TAG, "on user info changed");
        // Null emissions are ignored, so the previous display stays in place.
        if (userInfo == null) {
            return;
        }
        updateDisplayInfo(userInfo);
    }

    private void onTitleLeftClicked(View view) {
        // Only the logout row calls this. It asks for confirmation instead of logging out
        // directly.
        showLogoutDialog();
    }

    /**
     * Takes no arguments; the fragment reads what it needs from the view model's user session.
     */
    public static UserSettingFragment newInstance() {
        return new UserSettingFragment();
    }
}
