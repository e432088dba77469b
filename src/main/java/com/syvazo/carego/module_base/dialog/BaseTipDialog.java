/*
 * A two-button tip dialog configured by a Builder. The base constructor inflates the shared
 * double-button layout. Once the builder is stored, initViews puts the subclass content view and
 * optional bottom view into their frames, then shows, styles and wires each button the builder
 * enabled. Each concrete Builder implements build to create its dialog, and show stretches the
 * window to full width.
 */
package com.syvazo.carego.module_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.widget.LocalCustomButton;

public abstract class BaseTipDialog<V extends ViewDataBinding>
        extends MyBaseDialog<V> {
    /**
     * Read by initViews and by subclasses, which cast it to their own Builder type to reach their
     * extra fields.
     */
    protected Builder builder;
    public BaseTipDialog(@NonNull Context context,Builder builder) {
        super(context,R.style.DialogCommonStyle);
        // The builder must be assigned before initViews reads it. The base constructor only
        // inflates the layout and does not call initViews.
        this.builder=builder;
        initViews();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_double_btn_tip;
    }

    /**
     * Runs here from the constructor and again from BaseDialog.onCreate on the first show. Each
     * frame is cleared before views are added so they do not stack.
     */
    @Override
    protected void initViews() {
        super.initViews();
        View view = binding.getRoot();
        LocalCustomButton btnPositive=view.findViewById(R.id.btn_ok);
        LocalCustomButton btnNegative=view.findViewById(R.id.btn_cancel);
        FrameLayout flContent=view.findViewById(R.id.fl_content);
        flContent.removeAllViews();
        // createContentView runs before createBottomView, so a subclass may use views made in the
        // first when building the second.
        flContent.addView(createContentView());
        FrameLayout fl_bottom=view.findViewById(R.id.fl_bottom);
        fl_bottom.removeAllViews();
        View bottomView = createBottomView();
        if (bottomView!=null){
            fl_bottom.addView(bottomView);
        }
        if (builder.hasPositive){
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setLocalText(builder.positiveText);
            btnPositive.setTextColor(builder.positiveTextColor);
            btnPositive.setNormalColor(builder.positiveColor);
            // The pressed colour equals the normal colour, so pressing shows no colour change.
            btnPositive.setPressedColor(builder.positiveColor);
            btnPositive.setStrokeColor(builder.positiveStrokeColor);
            // The click does not dismiss the dialog; the listener must call dismiss itself, and a
            // null listener makes the button do nothing.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onDialogBtnClick(v,BaseTipDialog.this);
                    }
                }
            });
        }else {
            // A button the builder never set stays GONE, so a dialog can have two, one or no
            // buttons.
            btnPositive.setVisibility(View.GONE);
        }

        if (builder.hasNegative){
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setLocalText(builder.negativeText);
            btnNegative.setTextColor(builder.negativeTextColor);
            btnNegative.setNormalColor(builder.negativeColor);
            btnNegative.setPressedColor(builder.negativeColor);
            btnNegative.setStrokeColor(builder.negativeStrokeColor);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onDialogBtnClick(v,BaseTipDialog.this);
                    }
                }
            });
        }else {
            btnNegative.setVisibility(View.GONE);
        }
        // With the builder defaults (cancelable true, touch-outside false), the back key cancels
        // but taps outside do not.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    public void show() {
        // The layout is changed only after super.show(), once the window is showing.
        super.show();
        Window dialogWindow = this.getWindow();

        // full width, height wraps the content
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(p);
    }

    protected abstract View createContentView();

    /**
     * Null by default, which leaves the bottom frame empty.
     */
    protected View createBottomView(){
        return null;
    }

    public interface DialogBtnClickListener{
        void onDialogBtnClick(View view, Dialog dialog);
    }
    /**
     * Holds button texts, colours, listeners and cancel flags; each setter returns the builder so
     * calls can be chained.
     */
    public static abstract class Builder<T extends Builder>{
        private String positiveText;
        private int positiveColor;
        private int positiveTextColor;
        private int positiveStrokeColor;
        private String negativeText;
        private int negativeColor;
        private int negativeTextColor;
        private int negativeStrokeColor;
        private DialogBtnClickListener positiveListener;
        private DialogBtnClickListener negativeListener;
        private final int defaultPositiveColor=R.color.colorAccent;
        private final int defaultTextColor=R.color.white;
        private final int defaultStrokeColor=R.color.colorAccent;
        private final int defaultNormalColor=R.color.colorAccent;
        private final int defaultNegativeTextColor=R.color.white;
        private final int defaultNegativeColor=R.color.colorAccent;
        private boolean hasPositive=false;
        private boolean hasNegative=false;
        private boolean cancelable=true;
        private boolean canceledOnTouchOutside=false;
        protected Context context;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Marks the positive button as shown and resolves its text from the context's resources at
         * once, so textId must be a valid string resource.
         */
        public Builder setPositiveButton(@StringRes int textId,int textColorId,int colorId,int strokeColor,DialogBtnClickListener listener){
            hasPositive=true;
            this.positiveText=context.getResources().getString(textId);
            this.positiveTextColor=textColorId;
            this.positiveColor=colorId;
            this.positiveStrokeColor=strokeColor;
            this.positiveListener=listener;
            return this;
        }

        /**
         * Fills the remaining arguments with defaultTextColor as the button colour and
         * defaultStrokeColor as the stroke.
         */
        public Builder setPositiveButton(@StringRes int textId,int textColor,DialogBtnClickListener listener){
            return setPositiveButton(textId,textColor,defaultTextColor,defaultStrokeColor,listener);
        }

        /**
         * Resolves defaultPositiveColor to a colour value with ContextCompat and passes it on as
         * the text colour.
         */
        public Builder setPositiveButton(@StringRes int textId,DialogBtnClickListener listener){
            return setPositiveButton(textId,ContextCompat.getColor(context,defaultPositiveColor),listener);
        }

        /**
         * Negative counterpart of the five-argument positive setter; there is no shorter form for
         * this button.
         */
        public Builder setNegativeButton(@StringRes int textId,int textColor,int colorId,int strokeColor,DialogBtnClickListener listener){
            hasNegative=true;
            this.negativeText=context.getResources().getString(textId);
            this.negativeTextColor=textColor;
            this.negativeColor=colorId;
            this.negativeStrokeColor=strokeColor;
            this.negativeListener=listener;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each concrete Builder creates its matching dialog here.
         */
        public abstract BaseTipDialog build();
    }
}
