/*
 * A tip dialog with an optional title, a message and an optional close icon above the inherited
 * buttons. Its Builder stores each text with a flag that says whether it goes through setLocalText
 * or is set as given. createContentView reads them while the base class lays out the dialog, and
 * there is no bottom view.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.databinding.DialogSimpleTipBinding;
import com.syvazo.carego.module_base.widget.LocalTextView;

public class SimpleTipDialog extends BaseTipDialog {
    /**
     * Assigned in createContentView, which runs during construction, so both are set once the
     * constructor returns.
     */
    protected LocalTextView titleView;
    protected LocalTextView contentView;

    public SimpleTipDialog(@NonNull Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    protected View createContentView() {
        DialogSimpleTipBinding dialogSimpleTipBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.dialog_simple_tip, null, false);
        View root = dialogSimpleTipBinding.getRoot();
        ImageView ivClose = root.findViewById(R.id.iv_close);
        titleView = root.findViewById(R.id.tv_title);
        contentView = root.findViewById(R.id.tv_content);
        // The builder passed to the constructor is expected to be this class's Builder, which is
        // what create passes.
        Builder simpleBuilder = (Builder) builder;
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(simpleBuilder.title)) {
            titleView.setVisibility(View.VISIBLE);
            // Localized text is passed to setLocalText as a plain string; otherwise setText keeps
            // the CharSequence as given.
            if (simpleBuilder.titleLocalized) {
                titleView.setLocalText(simpleBuilder.title.toString());
            } else {
                titleView.setText(simpleBuilder.title);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The content has no empty check. With contentLocalized true, the default, content must
        // have been set, because toString is called on it.
        if (simpleBuilder.contentLocalized) {
            contentView.setLocalText(simpleBuilder.content.toString());
        } else {
            contentView.setText(simpleBuilder.content);
        }

        // showClose is only turned on by setCloseListener. When the icon is hidden it is
        // INVISIBLE, so it still takes up its space.
        if (simpleBuilder.showClose) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As with the buttons, the close click does not dismiss the dialog by
                            // itself.
                            if (simpleBuilder.closeListener != null) {
                                simpleBuilder.closeListener.onDialogBtnClick(v, SimpleTipDialog.this);
                            }
                        }
                    });
        } else {
            ivClose.setVisibility(View.INVISIBLE);
        }
        return dialogSimpleTipBinding.getRoot();
    }

    @Override
    protected View createBottomView() {
        return null;
    }

    /**
     * Returns the text currently shown in the message view.
     */
    public String getContentText() {
        return contentView.getText().toString();
    }

    public static class Builder extends BaseTipDialog.Builder {
        private CharSequence title;
        private CharSequence content;
        private boolean contentLocalized = true;
        private DialogBtnClickListener closeListener;
        private boolean titleLocalized = true;
        private boolean showClose = false;
        protected Context dialogContext;

        public Builder(Context context) {
            super(context);
            this.dialogContext = context;
        }

        @Override
        public BaseTipDialog build() {
            return create();
        }

        public Builder setCloseListener(DialogBtnClickListener closeListener) {
            // Passing null still shows the icon, which then does nothing when clicked.
            this.showClose = true;
            this.closeListener = closeListener;
            return this;
        }

        /**
         * Resolves the resource right away and stores it as localized text.
         */
        public Builder setTitle(@StringRes int title) {
            return setTitle(dialogContext.getResources().getString(title));
        }

        public Builder setTitle(CharSequence title) {
            return setTitle(true, title);
        }

        public Builder setTitle(boolean titleLocalized, CharSequence title) {
            this.title = title;
            this.titleLocalized = titleLocalized;
            return this;
        }

        public Builder setContent(@StringRes int conent) {
            return setContent(dialogContext.getResources().getString(conent));
        }

        public Builder setContent(CharSequence content) {
            return setContent(true, content);
        }

        public Builder setContent(boolean contentLocalized, CharSequence content) {
            this.content = content;
            this.contentLocalized = contentLocalized;
            return this;
        }

        public SimpleTipDialog create() {
            return new SimpleTipDialog(dialogContext, this);
        }
    }
}
