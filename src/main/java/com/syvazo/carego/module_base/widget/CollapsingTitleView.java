/*
 * A collapsing app bar whose look is set through setters for the status bar strip, back button,
 * title, subtitle and a right-hand menu row. Each setter stores its value in a field and pushes it
 * straight to the data-bound view, so every setter needs initView to have inflated binding first.
 * initView inflates the layout and then applies the field defaults through those same setters. A
 * one-shot layout listener places the subtitle row below the status bar and toolbar block. An
 * offset listener fades the compact title row out when the bar expands and in when it collapses.
 */
package com.syvazo.carego.module_base.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.databinding.LayoutCollapsingTitleViewBinding;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CollapsingTitleView extends AppBarLayout {

    protected LayoutCollapsingTitleViewBinding binding;
    protected String className = getClass().getSimpleName();

    /**
     * Right padding of the menu row in dp; initView converts it with DensityUtil.dp2px before
     * applying it.
     */
    private final int menuPaddingDp = 12;

    /**
     * Defaults for the fields below are applied once by initView; the status bar strip starts
     * GONE.
     */
    private int statusBarVisibility = View.GONE;
    private int statusBarColor = getResources().getColor(R.color.colorPrimaryDark);
    private int toolbarBackgroundColor = getResources().getColor(R.color.colorPrimary);
    private String title;
    private String subTitle;
    private int titleTextColor = Color.BLACK;
    private int subTitleTextColor = Color.BLACK;
    private int backButtonVisibility = View.VISIBLE;
    /**
     * -1 means no override: setBackButtonRes then keeps whatever image the layout gives btnBack.
     */
    private int backButtonRes = -1;

    /**
     * Stays null until the first state report, which lets that first report set the title row
     * without animating.
     */
    private AppBarStateChangeListener.State lastState;

    /**
     * 状态栏字体颜色是否适应背景色
     */
    private boolean fitStatusBarText = false;

    public CollapsingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Appends the icon after any existing menu items, as wide as its image and as tall as the row;
     * with -1 no image is set, so the caller can set one on the returned view.
     */
    public ImageView addMenuIcon(int resId) {
        ImageView icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(iconParams);
        if (resId != -1)
            icon.setImageResource(resId);
        binding.llMenu.addView(icon);
        return icon;
    }

    /**
     * Appends a centred 14sp label in the common text colour and returns it so the caller can
     * attach a click listener.
     */
    public TextView addMenuText(String text) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(AppContextHolder.getColor(R.color.common_text_color));
        textView.setGravity(Gravity.CENTER);
        binding.llMenu.addView(textView);
        return textView;
    }

    /**
     * Sets only the right edge and zeroes the other three paddings of the menu row.
     */
    private void setMenuLayoutPaddingRight(int rightPadding) {
        binding.llMenu.setPadding(0, 0, rightPadding, 0);
    }


    protected void initView() {
        // Inflating with attach set to true puts the layout inside this bar, and binding must be
        // set here because every setter below dereferences it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_collapsing_title_view, this, true);
        setBackgroundColor(Color.TRANSPARENT);
        setStatusBarVisibility(statusBarVisibility);
        setStatusBarColor(statusBarColor);
        setFitStatusBarTextColor(fitStatusBarText);
        setBackButtonVisibility(backButtonVisibility);
        setBackButtonRes(backButtonRes);
        setTitle(title);
        setSubTitle(subTitle);
        setTitleTextColor(titleTextColor);
        setSubTitleTextColor(subTitleTextColor);
        setTitleTextPadding(0, 0, 0, 0);
        setSubTitleTextPadding(0, 0, 0, 0);
        int rightMenuPadding = DensityUtil.dp2px(getContext(), menuPaddingDp);
        setMenuLayoutPaddingRight(rightMenuPadding);

        // 子标题布局放在状态栏和工具栏下方
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires llSubTitle to be a direct child of the
                // CollapsingToolbarLayout; any other parent makes it throw ClassCastException.
                CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) binding.llSubTitle.getLayoutParams();
                layoutParams.topMargin = binding.llStatusbarAndToolbar.getMeasuredHeight();
                binding.llSubTitle.setLayoutParams(layoutParams);
                CollapsingTitleView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, float toolbarTransY) {
                // Expanded: the large subtitle area shows, so the compact title row is hidden.
                if (state == State.EXPANDED) {
                    if (binding.llTitle.getVisibility() == View.VISIBLE) {
                        // On the first report the row is hidden at once, so a page that opens
                        // expanded shows no fade.
                        if (lastState == null) {
                            binding.llTitle.setVisibility(View.INVISIBLE);
                        } else {
                            // Fades alpha from 1 to 0 over 200 ms. With auto-cancel, starting it
                            // cancels any running alpha animator on the same row.
                            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(binding.llTitle, "alpha", 1f, 0f);
                            showAnimator.setAutoCancel(true);
                            showAnimator.setDuration(200);
                            showAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                // Both end and cancel hide the row, so a fade-out cut short by a
                                // fade-in still ends INVISIBLE, and the fade-in then makes it
                                // VISIBLE again.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.llTitle.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    binding.llTitle.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            showAnimator.start();
                        }
                    }

                } else if (state == State.COLLAPSED) {
                    // A fade-out still running leaves the row VISIBLE with alpha below 1.
                    boolean fadingOut = binding.llTitle.getVisibility() == View.VISIBLE && binding.llTitle.getAlpha() < 1f && lastState != State.COLLAPSED;
                    // Example: the bar collapses while a fade-out has reached alpha 0.4, so
                    // fadingOut is true and the fade-in runs from 0.4 to 1 rather than jumping to
                    // 0 first.
                    if (binding.llTitle.getVisibility() == View.INVISIBLE || fadingOut) {
                        if (lastState == null) {
                            // On the first report the row is shown at once, at its current alpha.
                            binding.llTitle.setVisibility(View.VISIBLE);
                        } else {
                            // Made visible after start, because starting cancels a running
                            // fade-out whose listener hides the row.
                            // INVISIBLE, not GONE, keeps the row's space.
                            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(binding.llTitle, "alpha", fadingOut ? binding.llTitle.getAlpha() : 0f, 1f);
                            showAnimator.setAutoCancel(true);
                            showAnimator.setDuration(200);
                            showAnimator.start();
                            binding.llTitle.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (state == State.IDLE) {

                }
                // Recorded after handling, so the next report compares against this one and a
                // repeated COLLAPSED does not count as a fade-out.
                lastState = state;
            }
        });

    }

    /**
     * 设置标题文字padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setTitleTextPadding(int left, int top, int right, int bottom) {
        binding.tvTitle.setPadding(left, top, right, bottom);
    }


    /**
     * 设置子标题文字的padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setSubTitleTextPadding(int left, int top, int right, int bottom) {
        binding.tvSubTitle.setPadding(left, top, right, bottom);
    }

    /**
     * 设置子标题布局padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setSubTitleLayoutPadding(int left, int top, int right, int bottom) {
        binding.llSubTitle.setPadding(left, top, right, bottom);
    }

    public LayoutCollapsingTitleViewBinding getBinding() {
        return binding;
    }

    public LinearLayout getSubTitleLayout() {
        return binding.llSubTitle;
    }

    public TextView getSubTitleTextView() {
        return binding.tvSubTitle;
    }

    public LinearLayout getTitleLayout() {
        return binding.llTitle;
    }

    public ImageView getTitleLeftBtn() {
        return binding.btnBack;
    }

    public TextView getTitleTextView() {
        return binding.tvTitle;
    }

    /**
     * Sets the collapsed title and the expanded subtitle to the same text.
     */
    public void setAllTitle(String title) {
        setTitle(title);
        setSubTitle(title);
    }

    public void setBackButtonRes(int backButtonRes) {
        this.backButtonRes = backButtonRes;
        // -1 is stored, but the current image stays.
        if (backButtonRes != -1) {
            binding.btnBack.setImageResource(backButtonRes);
        }
    }

    public void setBackButtonVisibility(int backButtonVisibility) {
        this.backButtonVisibility = backButtonVisibility;
        binding.btnBack.setVisibility(backButtonVisibility);
    }

    public void setContentScrimColor(int color) {
        binding.collapsingToolbar.setContentScrimColor(color);
    }

    /**
     * Only true with an Activity context switches the status bar to dark font; false, or any other
     * context, changes nothing and does not switch back to light font.
     */
    public void setFitStatusBarTextColor(boolean fitStatusBarText) {
        this.fitStatusBarText = fitStatusBarText;
        if (this.fitStatusBarText && getContext() instanceof Activity) {
            com.gyf.immersionbar.ImmersionBar.with((Activity) getContext()).statusBarDarkFont(true).init();
        }
    }


    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        binding.statusBar.setBackgroundColor(statusBarColor);
    }

    public void setStatusBarVisibility(int statusBarVisibility) {
        this.statusBarVisibility = statusBarVisibility;

        binding.statusBar.setVisibility(statusBarVisibility);
        // VISIBLE and INVISIBLE both size the strip to the status bar height, so INVISIBLE still
        // takes up that space. GONE leaves the layout params unchanged. The new LinearLayout
        // params need statusBar's parent to be a LinearLayout.
        if (statusBarVisibility == View.VISIBLE || statusBarVisibility == View.INVISIBLE) {
            binding.statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext())));
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        binding.tvSubTitle.setText(subTitle);
    }

    public void setSubTitleTextColor(int subTitleTextColor) {
        this.subTitleTextColor = subTitleTextColor;
        binding.tvSubTitle.setTextColor(subTitleTextColor);
    }

    public void setTitle(String title) {
        this.title = title;
        binding.tvTitle.setText(title);
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        binding.tvTitle.setTextColor(titleTextColor);
    }

    /**
     * initView does not call this, so the toolbar keeps the background from the layout until this
     * is called.
     */
    public void setToolbarBackgroundColor(int toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
        binding.toolbar.setBackgroundColor(toolbarBackgroundColor);
    }


}
