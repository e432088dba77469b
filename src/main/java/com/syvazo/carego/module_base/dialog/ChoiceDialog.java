/*
 * Thin subclass of the library ActionSheetDialog that gives its configuration methods setX-style
 * void names; each one forwards its argument unchanged to the matching library call.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.LayoutAnimationController;

import com.flyco.dialog.listener.OnOperItemClickListener;
import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * Action sheet of choices with a cancel row.
 */
public class ChoiceDialog extends ActionSheetDialog {
    /**
     * items become the sheet's choices; animateView is handed straight to the library constructor.
     */
    public ChoiceDialog(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }

    public void setCancelText(String text) { cancelText(text); }

    public void setTitleVisible(boolean visible) { isTitleShow(visible); }

    public void setLayoutAnimation(LayoutAnimationController animation) { layoutAnimation(animation); }

    public void setCancelTextSize(float sp) { cancelTextSize(sp); }

    public void setItemTextSize(float sp) { itemTextSize(sp); }

    public void setCancelTextColor(int color) { cancelTextColor(color); }

    public void setItemTextColor(int color) { itemTextColor(color); }

    /**
     * Only renames setOnOperItemClickL; what the listener is told is decided by the library.
     */
    public void setOnItemClickListener(OnOperItemClickListener listener) { setOnOperItemClickL(listener); }
}
