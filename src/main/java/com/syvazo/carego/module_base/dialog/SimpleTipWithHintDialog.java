/*
 * Extends the simple tip dialog with a clickable hint line below the content. createBottomView
 * builds it from the dialog_simple_tip_bottom layout and centres the content text horizontally.
 * Its Builder adds the hint text, its localize flag and a listener, and makes build and create
 * both return this dialog type.
 */
package com.syvazo.carego.module_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.databinding.DialogSimpleTipBottomBinding;
import com.syvazo.carego.module_base.widget.LocalTextView;

public class SimpleTipWithHintDialog extends SimpleTipDialog {
    public SimpleTipWithHintDialog(@NonNull Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    protected View createBottomView() {
        // contentView is already set here, because the base class calls createContentView before
        // createBottomView.
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        DialogSimpleTipBottomBinding dialogSimpleTipBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.dialog_simple_tip_bottom, null, false);
        LocalTextView tvHint = dialogSimpleTipBinding.tvDialogHint;
        Builder hintBuilder = (Builder) builder;
        // hintText has no null check. With hintLocalized true, the default, setHint must have been
        // called.
        if (hintBuilder.hintLocalized) {
            tvHint.setLocalText(hintBuilder.hintText.toString());
        } else {
            tvHint.setText(hintBuilder.hintText);
        }
        tvHint.setOnClickListener(v -> onHintClicked(hintBuilder, v));
        return dialogSimpleTipBinding.getRoot();
    }

    /**
     * A null listener makes the hint click do nothing; the dialog stays open unless the listener
     * dismisses it.
     */
    private void onHintClicked(Builder hint, View v) {
        if (hint.hintListener != null) {
            hint.hintListener.onDialogBottomHintClickListener(v, SimpleTipWithHintDialog.this);
        }
    }

    public interface HintClickListener {
        void onDialogBottomHintClickListener(View view, Dialog dialog);
    }

    public static class Builder extends SimpleTipDialog.Builder {
        private boolean hintLocalized = true;
        private CharSequence hintText;
        private HintClickListener hintListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHintListener(HintClickListener hintListener) {
            this.hintListener = hintListener;
            return this;
        }

        @Override
        public BaseTipDialog build() {
            return buildHintDialog();
        }

        @Override
        public SimpleTipDialog create() {
            return buildHintDialog();
        }

        public SimpleTipWithHintDialog buildHintDialog() {
            return new SimpleTipWithHintDialog(dialogContext, this);
        }

        public Builder setHint(int textRes) {
            return setHint(dialogContext.getString(textRes));
        }

        /**
         * Stores the text as localized; setHint(int) resolves a string resource and ends up here.
         */
        public Builder setHint(CharSequence hint) {
            this.hintText = hint;
            return setHint(true, hint);
        }

        public Builder setHint(boolean localize, CharSequence hint) {
            this.hintText = hint;
            this.hintLocalized = localize;
            return this;
        }
    }
}
