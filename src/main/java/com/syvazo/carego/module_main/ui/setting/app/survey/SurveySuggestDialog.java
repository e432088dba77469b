/*
 * Dialog where the user writes a survey comment, shown against a count of 1000, and attaches up to
 * five images before submitting through SurveyViewModel. initViews must run first: it builds the
 * counter buffer, the camera module, the image grid backed by imageFiles (seeded with the
 * adapter's TAG_FILE add-slot marker), the upload and close listeners, and starts observing the
 * submit result. Picking goes through a take/import menu to the camera module, whose onImageReady
 * feeds addPhoto; deleting goes through SurveyImageDialog's callback into removeImage. Upload
 * drops the marker from the list, and success dismisses this dialog and shows SurveyDoneDialog.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.ChoiceDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.PermissionRequestHelper;
import com.syvazo.carego.module_base.utils.AppConfigManager;
import com.syvazo.carego.module_base.utils.CameraModule;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.SurveySuggestionImageAdapter;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSuggestBinding;
import com.syvazo.carego.module_main.model.survey.SurveyViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SurveySuggestDialog extends BaseScaleFragmentDialog<MainItemSurveyStepSuggestBinding>
        implements TextWatcher {

    // Time of the last accepted image item click, used to ignore clicks that come too fast.
    private long lastClickTime;
    /**
     * Used only to build the count display in afterTextChanged; nothing in this dialog cuts input
     * to this length.
     */
    private final int maxLength = 1000;

    /**
     * Created from the application context in the constructor, so listenRequestResult can observe
     * its comment result with this dialog as lifecycle owner.
     */
    private SurveyViewModel viewModel;
    // Get image by picture it or select from storage.
    private CameraModule cameraModel;
    // Layout manager of image Recycle view.
    private GridLayoutManager layoutManager;
    // Adapter of image Recycle view.
    private SurveySuggestionImageAdapter imageAdapter;
    /**
     * Shared with imageAdapter; holds picked files in order plus the TAG_FILE marker at the end
     * while a slot is free. addPhoto keeps the size at five or less.
     */
    private List<File> imageFiles;

    // Reused buffer for the text count display.
    private StringBuilder textCounter;
    /**
     * Must be non-empty, or requestUploadSuggestion shows the failure tip instead of submitting.
     */
    private String surveyId;

    /**
     * Reads the inherited context right after super(fragment), so the base constructor must have
     * set it or getApplicationContext throws.
     */
    public SurveySuggestDialog(MyBaseFragment fragment, String surveyId) {
        super(fragment);
        this.surveyId = surveyId;
        this.viewModel = new SurveyViewModel(((Application) context.getApplicationContext()));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_item_survey_step_suggest;
    }

    @Override
    protected void initViews() {
        super.initViews();

        textCounter = new StringBuilder();
        initCameraModel();
        // Forwards the fragment's activity results to cameraModel so camera and gallery results
        // reach it.
        fragment.setResultListener(new MyBaseFragment.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                Logger.debug(tag, "onActivityResult: " + requestCode + "/" + resultCode);
                if (cameraModel != null) {
                    cameraModel.onActivityResult(requestCode, resultCode, data);
                }
            }
        });

        // Must run before any click or upload, since onItemClick, addPhoto, removeImage and
        // requestUploadSuggestion use imageFiles without a null check.
        initRecyclerView();

        // Make text area scroll to top.
        binding.itemScrollView.scrollTo(0, 0);
        binding.etSuggestion.addTextChangedListener(this);
        binding.ivRight.setOnClickListener(new SuggestDialogUploadClickListener(this));
        binding.ivLeft.setOnClickListener(new SuggestDialogCloseClickListener(this));
        listenRequestResult();
        // The upload icon starts disabled until afterTextChanged sees text.
        updateTitleRightIcon(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Remove text change listener.
        binding.etSuggestion.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Update input text count display.
        String textString = s.toString();
        // The one buffer is cleared and refilled per change; e.g. 12 characters shows "12/1000"
        // and enables upload, and clearing all text shows "0/1000" and disables it.
        textCounter.delete(0, textCounter.length());
        int count = textString.length();
        textCounter.append(count).append("/").append(maxLength);
        binding.inputCount.setText(textCounter.toString());
        updateTitleRightIcon(count > 0);
    }

    /**
     * Request upload image and comment. The comment contents can't be empty.
     */
    final void requestUploadSuggestion() {
        Logger.info(tag, "requestUploadSuggestion");
        String comment = binding.etSuggestion.getText().toString();
        // Whitespace-only text passes, since TextUtils.isEmpty only tests for null or zero length.
        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(surveyId)) {
            Logger.warn(tag, "Comment or survey id is empty.");
            fragment.showTipFromResource(R.string.failed_try_again);
            return;
        }
        // Loading shows only after validation; the result observer hides it on both success and
        // error.
        fragment.showLoading(false);
        List<File> images = new ArrayList<>();
        // Copies each real file and skips the marker, e.g. [a, b, TAG_FILE] sends [a, b]; a full
        // grid of five images sends all five.
        for (int i = 0; i < imageFiles.size(); i++) {
            File image = imageFiles.get(i);
            if (!SurveySuggestionImageAdapter.TAG_FILE.equals(image)) {
                images.add(image);
            }
        }
        viewModel.submitSurveyComment(surveyId, comment, images);
    }

    /**
     * Listen to submit image and comment result.
     */
    private void listenRequestResult() {
        Logger.info(tag, "listenRequestResult");
        // On success this dialog dismisses before SurveyDoneDialog shows; on error it stays open
        // with its input so the user can retry.
        viewModel.getCommentResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> value) {
                super.onSuccess(value);
                Log.d(tag, "getSurveyComment-->onSuccess: ");
                fragment.hideLoading();
                // Dismiss current dialog and show completion dialog.
                dismiss();
                showSurveyDoneDialog();
            }

            @Override
            public void onError(Resource<BaseResponse> value) {
                super.onError(value);
                Log.d(tag, "getSurveyComment-->onFail: ");
                fragment.hideLoading();
                fragment.showTipFromResource(R.string.failed_try_again);
            }
        });
    }

    private void initRecyclerView() {
        Logger.info(tag, "initRecyclerView");
        // Starting with only the marker makes the grid show one add cell.
        imageFiles = new ArrayList<>();
        imageFiles.add(SurveySuggestionImageAdapter.TAG_FILE);
        // Five columns match the five-item limit, so every slot fits in one row.
        layoutManager = new GridLayoutManager(context, 5);
        imageAdapter = new SurveySuggestionImageAdapter(imageFiles);
        imageAdapter.setOnItemClickListener(this::onItemClick);
        binding.suggestImagesList.setHasFixedSize(true);
        binding.suggestImagesList.setLayoutManager(layoutManager);
        binding.suggestImagesList.setAdapter(imageAdapter);
    }

    private void initCameraModel() {
        Logger.info(tag, "initCameraModel");
        if (cameraModel == null) {
            cameraModel = new CameraModule(fragment.getContext().getPackageName()) {
                @Override
                public void onImageReady(Uri fileUri, File file) {
                    super.onImageReady(fileUri, file);
                    Logger.debug(tag, "showPhoto: ");
                    // Missing files are dropped here, so addPhoto only gets files that exist.
                    if (file == null || !file.exists()) {
                        Logger.warn(tag, "Image not exit.");
                        return;
                    }
                    Logger.debug(tag, "file path: " + file.getAbsolutePath());
                    addPhoto(file);
                }

                @Override
                public void onPermissionDenied(List<String> perms) {
                    // The settings prompt appears only when AndPermission reports a permanent
                    // denial; a one-off denial just returns.
                    super.onPermissionDenied(perms);
                    // Handle permission deny.
                    if (AndPermission.hasAlwaysDeniedPermission(fragment.getContext(), perms)) {
                        Logger.warn(tag, "Always deny permission.");
                        // Ask the user to grant the permission in the system settings.
                        showPermissionDenyDialog();
                    }
                }

                @Override
                public void onPermissionGranted(List<String> perms) {
                    super.onPermissionGranted(perms);
                    if (cameraModel != null) {
                        cameraModel.takePhoto();
                    }
                }
            };
            cameraModel.setFragment(fragment);
            cameraModel.setFileDir(AppConfigManager.getInstance().getFileDir());
            // Don't use system crop.
            cameraModel.setUseSystemCrop(false);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.info(tag, "On item click, position: " + position);
        // Clicks within one second of the last accepted one are ignored, see isClickAllowed.
        if (!isClickAllowed()) {
            Logger.warn(tag, "Click too fast, do nothing.");
            return;
        }
        File file = imageFiles.get(position);
        // The marker cell opens the take/import menu; an image cell opens SurveyImageDialog over
        // the whole list at that position, and its delete callback feeds removeImage.
        if (SurveySuggestionImageAdapter.TAG_FILE.equals(file)) {
            showSelectImageDialog();
        } else {
            SurveyImageDialog imageDialog = new SurveyImageDialog(fragment.getContext(), imageFiles,
                    position);
            imageDialog.setDeleteListener(new SurveyImageDialog.OnDeleteListener() {
                @Override
                public void onItemDeleted(int position) {
                    removeImage(position);
                }
            });
            imageDialog.show();
        }
    }

    private void removeImage(int position) {
        Logger.info(tag, "removeImageAtIndex, index: " + position);
        if (position >= 0 && position < imageFiles.size()) {
            // A full grid with no marker gets the marker back: removing index 1 from [a, b, c, d,
            // e] gives [a, c, d, e, TAG_FILE], and cells 1 through 4 redraw. Otherwise the list
            // just shrinks, e.g. [a, b, TAG_FILE] minus index 0 gives [b, TAG_FILE]. Out-of-range
            // positions are only logged.
            if (imageFiles.size() == 5 &&
                    !SurveySuggestionImageAdapter.TAG_FILE.equals(imageFiles.get(4))) {
                imageFiles.remove(position);
                imageFiles.add(4, SurveySuggestionImageAdapter.TAG_FILE);
                imageAdapter.notifyItemRangeChanged(position, imageFiles.size() - position);
            } else {
                imageFiles.remove(position);
                imageAdapter.notifyItemRemoved(position);
            }
        } else {
            Logger.warn(tag, "The image position is error.");
        }
    }

    private void showSelectImageDialog() {
        Logger.info(tag, "showSelectImageDialog");
        final String[] menuItems = {
                Translator.translate(fragment.getResources().getString(R.string.main_setting_take_photo)),
                Translator.translate(fragment.getResources().getString(R.string.main_setting_import_photo))
        };
        ChoiceDialog menuDialog = new ChoiceDialog(fragment.getContext(), menuItems,
                new ViewAnimator(fragment.getContext()));
        menuDialog.setCancelText(Translator.translate(fragment.getResources().getString(R.string.main_cancel)));
        menuDialog.setTitleVisible(false);
        menuDialog.setLayoutAnimation((LayoutAnimationController) null);
        menuDialog.setItemTextSize(16f);
        menuDialog.setCancelTextSize(16f);
        menuDialog.setItemTextColor(fragment.getResources().getColor(R.color.main_setting_text_color));
        menuDialog.setCancelTextColor(fragment.getResources().getColor(R.color.main_setting_text_color));
        // Position 0 (take photo) goes through cameraModel's camera and storage request; any other
        // position (import) requests storage read and write first, and onStoragePermissionResult
        // then calls selectLocalPhoto. The menu is cancelled after either choice.
        menuDialog.setOnItemClickListener((parent, view, position, id) -> {
            Logger.debug(tag, "showSelectImageDialog, menu item click: " + position);
            if (position == 0) {
                if (cameraModel != null) {
                    cameraModel.requestCameraAndStorage();
                }
            } else {
                PermissionRequestHelper.requestPermissions(fragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        this::onStoragePermissionResult);
            }
            menuDialog.cancel();
        });
        menuDialog.show();
    }

    private void onStoragePermissionResult(List<String> permissions) {
        if (cameraModel != null) {
            cameraModel.selectLocalPhoto();
        }
    }

    private void addPhoto(File file) {
        Logger.info(tag, "addPhoto");
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
            Logger.warn(tag, "The path of photo is empty.");
            return;
        }
        int count = imageFiles.size();
        if (imageFiles.size() < 5) {
            // No more than 5 photos allowed, the last bitmap is a replaced mark.
            int insertIndex = count > 1 ? count - 1 : 0;
            // Inserts before the trailing marker: [a, TAG_FILE] has count 2, so the file lands at
            // index 1, giving [a, new, TAG_FILE]; from [TAG_FILE] it lands at 0.
            imageFiles.add(insertIndex, file);
            imageAdapter.notifyItemInserted(insertIndex);
        } else if (imageFiles.size() == 5) {
            // Replace the trailing mark with the selected image.
            if (SurveySuggestionImageAdapter.TAG_FILE.equals(imageFiles.get(count - 1))) {
                // Swapping the marker in place keeps the size at five, e.g. [a, b, c, d, TAG_FILE]
                // becomes [a, b, c, d, new] and only cell 4 redraws; a full grid without a marker
                // ignores the file.
                imageFiles.remove(count - 1);
                imageFiles.add(file);
                imageAdapter.notifyItemChanged(count - 1);
            }
        }
    }

    /**
     * Called with false from initViews and with whether any text exists from afterTextChanged; the
     * disabled state also shows as half opacity.
     */
    private void updateTitleRightIcon(boolean visible) {
        Logger.info(tag, "updateTittleRightIcon, enable: " + visible);
        binding.ivRight.setEnabled(visible);
        binding.ivRight.setAlpha(visible ? 1f : 0.5f);
    }

    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // Accepts only if more than 1000 ms passed since the last accepted click, e.g. clicks at 0
        // and 800 ms: the second is ignored and lastClickTime stays at 0, so one at 1100 ms
        // passes. The initial 0 lets the first click through.
        boolean allowed = currentTime - lastClickTime > 1000;
        if (allowed) {
            lastClickTime = System.currentTimeMillis();
        }
        return allowed;
    }

    private void showSurveyDoneDialog() {
        Logger.info(tag, "showSurveyDoneDialog");
        SurveyDoneDialog dialog = new SurveyDoneDialog(fragment.getContext());
        dialog.show();
    }

    private void showPermissionDenyDialog() {
        Logger.info(tag, "showPermissionDenyDialog");
        // Close only dismisses; the positive button dismisses and then opens this app's details
        // page in system settings.
        new SimpleTipDialog.Builder(getContext()).setContent(R.string.main_survey_permission_deny_hint)
                .setCloseListener((view, dialog) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.main_survey_permission_go_setting,
                        getContext().getResources().getColor(R.color.main_dialog_btn_text),
                        (view, dialog) -> {
                            dialog.dismiss();
                            openSystemSetting();
                        }).build().show();
    }

    protected void openSystemSetting() {
        Logger.info(tag, "openSystemSetting");
        Intent temp = new Intent();
        // App details settings action with a package: URI built from this app's package name,
        // started through the fragment.
        temp.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        temp.addCategory(Intent.CATEGORY_DEFAULT);
        temp.setData(Uri.parse("package:" + context.getPackageName()));
        fragment.startActivity(temp);
    }
}
