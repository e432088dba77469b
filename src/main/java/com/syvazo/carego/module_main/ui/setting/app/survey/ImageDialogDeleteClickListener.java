/*
 * Deletes the image on screen in SurveyImageDialog when its delete button is clicked, with the
 * click going through SingleClickAspect. onClick packs this listener, the view and a join point
 * into a closure for the aspect. deleteImage tells the dialog's delete listener, removes the
 * current page and redraws the counter. It closes the dialog once no image is left.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageDialogDeleteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final SurveyImageDialog this$0;

    static {
        ajc$preClinit();
    }

    ImageDialogDeleteClickListener(SurveyImageDialog surveyImageDialog) {
        this.this$0 = surveyImageDialog;
    }

    // Routes the click through SingleClickAspect
    @Override
    @Keep
    @SingleClick
    public void onClick(View view) {
        SingleClickAspect.aspectOf().aroundJoinPoint(new ImageDialogDeleteClosure(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SurveyImageDialog.java", ImageDialogDeleteClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.app.survey.ImageDialogDeleteClickListener", "android.view.View", "v", "", "void"), 99);
    }

    static final void deleteImage(ImageDialogDeleteClickListener clickListener, View view, JoinPoint joinPoint) {
        Logger.info(clickListener.this$0.tag, "Delete at position: " + clickListener.this$0.position);
        // The delete listener is optional; without one, the image is still removed from the pager.
        if (clickListener.this$0.deleteListener != null) {
            clickListener.this$0.deleteListener.onItemDeleted(clickListener.this$0.position);
        }
        clickListener.this$0.adapter.removeItem(clickListener.this$0.position);
        clickListener.this$0.updateCountText();
        // The adapter holds the same list object as imageViews, so removeItem above has already
        // shrunk it. Deleting the last image leaves zero and closes the dialog.
        if (clickListener.this$0.imageViews.size() == 0) {
            clickListener.this$0.dismiss();
        }
    }
}
