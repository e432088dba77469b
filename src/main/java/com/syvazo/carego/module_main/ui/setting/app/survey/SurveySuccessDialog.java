/*
 * Shows a scaling dialog after a survey that offers to leave a store review and shows a coupon
 * code when a package name is present. Writing a comment or tapping "not now" dismisses this
 * dialog and then shows a new SurveyDoneDialog built from the owning fragment's context, while the
 * left icon only dismisses it. The package name, url and coupon text are set in the constructor
 * and read when views are built and on click.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepDoneBinding;
import com.syvazo.carego.module_main.utils.AppStoreUtil;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.util.Logger;

public class SurveySuccessDialog extends BaseScaleFragmentDialog<MainItemSurveyStepDoneBinding> {

    String packageName;
    String url;
    private String couponText;

    public SurveySuccessDialog(MyBaseFragment fragment, String packageName, String url, String couponText) {
        super(fragment);

        this.packageName = packageName;
        this.url = url;
        this.couponText = couponText;
    }

    /**
     * Visibility depends on packageName, not couponText, so with a null or empty packageName the
     * hint stays hidden even when coupon text exists.
     */
    private void updateCouponViewState(){
        Logger.info(tag,"updateCouponViewState");
        if(TextUtils.isEmpty(packageName)){
            binding.giftHintLayout.setVisibility(View.GONE);
        }else{
            binding.giftHintLayout.setVisibility(View.VISIBLE);
            binding.giftCodeText.setText(couponText);
        }
    }

    /**
     * Each call creates a fresh SurveyDoneDialog, and both button handlers call it only after
     * dismiss(), so the two dialogs are not shown together.
     */
    final void showSurveyDoneDialog(){
        Logger.info(tag,"showSurveyDoneDialog");
        new SurveyDoneDialog(fragment.getContext()).show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_item_survey_step_done;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Resets the scroll position to the top each time the views are initialized.
        binding.itemScrollView.scrollTo(0,0);
        updateCouponViewState();
        binding.writeCommentLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Keep
            @Override
            public void onClick(View view) {

                Logger.info(tag,"On write comment click");

                // Without a package name this opens the store generically; otherwise it tries the
                // package page first.
                if(TextUtils.isEmpty(packageName)){
                    AppStoreUtil.getInstance().openStore(getContext());
                }else{
                    // Fall back to the given url when the store page could not be opened
                    if(!AppStoreUtil.getInstance().openStoreForPackage(getContext(),packageName)){
                        try{
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            getContext().startActivity(intent);
                        }catch (Exception e){
                            Logger.error(tag,"ERROR.");
                            e.printStackTrace();
                        }
                    }
                }
                dismiss();
                showSurveyDoneDialog();
            }
        });

        binding.notNowText.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Keep
            @Override
            public void onClick(View view) {

                Logger.info(tag,"On not now click.");
                dismiss();
                showSurveyDoneDialog();
            }
        });

        binding.leftIcon.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Keep
            @Override
            public void onClick(View view) {

                Logger.debug(tag,"On tittle left icon click.");
                // Unlike the other two actions, this one does not show SurveyDoneDialog.
                if(isShowing()){
                    dismiss();
                }
            }
        });
    }
}
