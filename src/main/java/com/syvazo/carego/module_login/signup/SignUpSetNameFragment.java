/*
 * Second sign-up step, where the user picks a display name and, optionally, an avatar. initBinding
 * reads the SetAccountPwdResponse argument and wires up the name field, the avatar and the Go
 * button. initData fills in a default name from that response and observes the modify result,
 * finishing the activity on success. Avatar taps build one shared CameraModule that stores the
 * processed image in photoFile. submitName sends the field text together with photoFile, which is
 * null if no image was chosen, to updateAvatar.
 */
package com.syvazo.carego.module_login.signup;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.SetAccountPwdResponse;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.CameraDenyFragment;
import com.syvazo.carego.module_base.permission.PermissionRequestHelper;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_base.utils.CameraModule;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginSignUpSetNameBinding;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class SignUpSetNameFragment extends BaseTitleFragment<LoginSignUpSetNameBinding> {

    private UserViewModel userViewModel;
    /**
     * Account data from the previous step; initData skips all prefilling when this is null.
     */
    private SetAccountPwdResponse accountResponse;

    /**
     * Created by initCameraModel on the first avatar tap and reused afterwards; activity results
     * and sheet choices do nothing while it is null.
     */
    private CameraModule cameraModule;
    /**
     * Latest image reported by the camera module; it stays null until one is ready and is sent
     * unchanged on submit.
     */
    private File photoFile;

    /**
     * Stores the response under "data", the key initBinding reads it back from.
     */
    public static SignUpSetNameFragment newInstance(SetAccountPwdResponse data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        SignUpSetNameFragment fragment = new SignUpSetNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_sign_up_set_name;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        binding.titleBar.setBackButtonVisibility(View.INVISIBLE);
        setScrollEnabled(false);
        accountResponse = (SetAccountPwdResponse) getArguments().getSerializable("data");
        // Placeholder image, replaced in initData when the response carries an avatar URL.
        ImageLoader.load(contentBinding.ivIcon, R.drawable.head_new_edit);

        contentBinding.etName.setOnEditTextDrawableClickListener(this::onEditTextDrawableClick);

        contentBinding.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Go is enabled only while the current text passes InputValidator.isValidUserName. It
                // is rechecked on every edit.
                contentBinding.btnGo.setCanTouchWithTextColor(InputValidator.isValidUserName(s.toString()));
            }
        });
        contentBinding.etName.setCanInputEmoji(false);
        // The click goes through SingleClickAspect before the camera setup and the sheet run.
        contentBinding.ivIcon.setOnClickListener(new AvatarClickListener(this));

        contentBinding.btnGo.setOnClickListener(this::onTitleLeftClicked);
    }

    @Override
    protected void initData() {
        super.initData();

        if (accountResponse != null) {
            if (!TextUtils.isEmpty(accountResponse.getPhone())) {
                String phone = accountResponse.getPhone();
                // Use the part after the first space, or the whole number when it has none.
                int index = phone.indexOf(" ");
                // With no space, indexOf returns -1, so the substring starts at 0; for "1
                // 5550100", index is 1 and the result is "5550100".
                contentBinding.etName.setText(phone.substring(index + 1, phone.length()));
            } else {
                // Fallback order is phone, then the email's local part, then the uid.
                if (TextUtils.isEmpty(accountResponse.getEmail())) {
                    contentBinding.etName.setText(accountResponse.getUid());
                } else {
                    String email = accountResponse.getEmail();
                    // For "name@host", atI is 4 and the result is "name"; an email without "@" is
                    // used whole.
                    int atI = email.indexOf("@");
                    if (atI == -1) {
                        atI = email.length();
                    }
                    contentBinding.etName.setText(email.substring(0, atI));
                }
            }
            // Puts the cursor after the prefilled text so the user can edit from the end.
            contentBinding.etName.setSelection(contentBinding.etName.length());

            if (!TextUtils.isEmpty(accountResponse.getAvatar())) {
                ImageLoader.load(contentBinding.ivIcon, accountResponse.getAvatar());
            }
        }

        // On success the sign-up flow ends: the stop event is dispatched and the host activity is
        // finished. On error the user stays on this page with the server message.
        userViewModel.getModifyResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> baseResponseResource) {
                super.onSuccess(baseResponseResource);
                hideLoading();
                LoginEventDispatcher.getInstance().dispatchStop();
                getActivity().finish();
            }

            @Override
            public void onError(Resource<BaseResponse> baseResponseResource) {
                super.onError(baseResponseResource);
                hideLoading();
                showTipDialog(baseResponseResource.getMessage());
            }
        });
    }

    /**
     * Clearing the text fires afterTextChanged, so Go's state is checked again against the empty
     * string.
     */
    private void onEditTextDrawableClick(int drawablePosition, Drawable drawable) {
        if (drawablePosition == 2) {
            contentBinding.etName.setText("");
        }
    }

    private void onTitleLeftClicked(View v) {
        submitName();
    }

    private void submitName() {
        // The loading indicator stays until the modify observer's onSuccess or onError hides it.
        showLoading(false);
        userViewModel.updateAvatar(contentBinding.etName.getText().toString(), photoFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult: " + requestCode + "/" + resultCode);
        if (cameraModule != null) {
            // Camera, album and crop results reach the module only after the first avatar tap has
            // created it; before that they are only logged.
            cameraModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void initCameraModel() {
        Logger.info(TAG, "initCameraModel");
        // Repeated taps keep the first module and its settings instead of replacing them.
        if (cameraModule == null) {
            cameraModule = new CameraModule(getContext().getPackageName()) {
                @Override
                public void onImageReady(Uri uri, File file) {
                    super.onImageReady(uri, file);
                    Logger.debug(TAG, "showPhoto: ");
                    // Overwrites any earlier pick. A null file clears photoFile, so nothing is
                    // uploaded, but the previous preview stays on screen.
                    photoFile = file;
                    if (photoFile != null) {
                        ImageLoader.load(contentBinding.ivIcon, photoFile.getAbsolutePath());
                    }
                }

                @Override
                public void onPermissionDenied(List<String> permissions) {
                    super.onPermissionDenied(permissions);
                    // Only a permanent denial opens CameraDenyFragment; a one-time denial leads to
                    // nothing more here.
                    if (AndPermission.hasAlwaysDeniedPermission(SignUpSetNameFragment.this.getContext(), permissions)) {
                        Logger.warn(TAG, "Always deny permission.");
                        startFragment(CameraDenyFragment.newInstance());
                    }
                }

                @Override
                public void onPermissionGranted(List<String> permissions) {
                    super.onPermissionGranted(permissions);
                    // A grant reported to the module goes straight to takePhoto; the album path
                    // asks for permissions through PermissionRequestHelper instead.
                    if (cameraModule != null) {
                        cameraModule.takePhoto();
                    }
                }
            };
            cameraModule.setFragment(this);
            cameraModule.setFileDir(AppConfigManager.getInstance().getFileDir());
            cameraModule.setAspectRatio(1, 1);
            // The result is a 200x200 square, which matches the 1:1 aspect ratio set above.
            cameraModule.setOutputSize(200, 200);
        }
    }

    final void showPhotoSourceDialog() {
        // The order of the items matters: index 0 is the camera and index 1 is the album, as
        // onSheetItemSelected expects.
        String items[] = new String[2];
        items[0] = Translator.translate(getResources().getString(R.string.take_photo));
        items[1] = Translator.translate(getResources().getString(R.string.select_from_album));
        final ActionSheetDialog actionSheet = new ActionSheetDialog(getContext(), items, new ViewAnimator(getContext()));
        actionSheet.isTitleShow(false);
        actionSheet.layoutAnimation((LayoutAnimationController) null);
        actionSheet.cancelText(Translator.translate(getResources().getString(R.string.cancel)));
        actionSheet.itemTextColor(AppContextHolder.getColor(R.color.register_action_sheet_color));
        actionSheet.cancelTextColor(AppContextHolder.getColor(R.color.register_action_sheet_color));
        actionSheet.setOnOperItemClickL((parent, view, i, id) -> onSheetItemSelected(actionSheet, parent, view, i, id));
        actionSheet.show();
    }

    private void onSheetItemSelected(ActionSheetDialog actionSheet, AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 is treated as the album choice.
        if (position == 0) {
            if (cameraModule != null) {
                cameraModule.requestCameraAndStorage();
            }
        } else {
            PermissionRequestHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissions -> openLocalPhoto(permissions));
        }
        // The sheet closes straight away; the camera or album opens later, once the permission
        // callback runs.
        actionSheet.cancel();
    }

    private void openLocalPhoto(List<String> permissions) {
        // The granted permission list is ignored; the album opens only if the camera module
        // already exists.
        if (cameraModule != null) {
            cameraModule.selectLocalPhoto();
        }
    }
}
