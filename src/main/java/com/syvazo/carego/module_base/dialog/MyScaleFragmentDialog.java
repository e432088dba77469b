/*
 * Wraps a subclass layout in a shared title-bar page for dialogs built on a fragment.
 * getCustomView inflates fragment_base_title and styles its collapsing title bar. It then inflates
 * the subclass layout from getLayoutRes into this class's binding and adds that root to the page's
 * NestedScrollView. initViews later keeps the inherited title-layout binding as titleBinding, and
 * the close icon dismisses the dialog.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.databinding.FragmentBaseTitleBinding;
import com.syvazo.carego.module_base.widget.LocalScrollTitleBar;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.DensityUtil;

/**
 * Puts the subclass layout, bound to binding, inside a shared title-bar layout (titleBinding).
 */
public abstract class MyScaleFragmentDialog<V extends ViewDataBinding>
        extends BaseScaleFragmentDialog<FragmentBaseTitleBinding> {
    /**
     * Shadows the inherited binding. This field holds the subclass content binding, while
     * super.binding holds the title layout.
     */
    protected V binding;
    public MyScaleFragmentDialog(MyBaseFragment myBaseFragment) {
        super(myBaseFragment);
    }

    public MyScaleFragmentDialog(MyBaseFragment myBaseFragment, ResultListener resultListener) {
        super(myBaseFragment, resultListener);
    }
    @Override
    protected void initViews() {
        super.initViews();
        // titleBinding stays null until this line runs.
        titleBinding = super.binding;
        // Stops the scroll view from dispatching its scrolls to nested-scrolling parents.
        titleBinding.scrollView.setNestedScrollingEnabled(false);
    }

    protected FragmentBaseTitleBinding titleBinding;
    @Override
    protected View getCustomView() {
        View inflate =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.fragment_base_title, null);
        LocalScrollTitleBar localScrollTitleBar = inflate.findViewById(R.id.title_bar);
        localScrollTitleBar.setStatusBarVisibility(View.GONE);
        localScrollTitleBar.setStatusBarColor(
                AppContextHolder.getColor(R.color.title_bg));
        localScrollTitleBar.setAllTitleTextColor(
                AppContextHolder.getColor(R.color.title_text_color));
        localScrollTitleBar.setBackButtonVisibility(View.VISIBLE);
        localScrollTitleBar.setBackButtonRes(R.drawable.appbar_close);
        // The close icon set just above is tinted white, and its click dismisses the dialog.
        localScrollTitleBar.getTitleLeftBtn().setImageTintList(ColorStateList.valueOf(Color.WHITE));
        localScrollTitleBar.setFitStatusBarTextColor(false);
        localScrollTitleBar.setToolbarBackgroundColor(
                AppContextHolder.getColor(R.color.title_bg));
        localScrollTitleBar
                .getBinding()
                .collapsingToolbar
                .setContentScrim(
                        AppContextHolder.getDrawable(R.drawable.shape_title_scrim_bg));
        localScrollTitleBar.getTitleLeftBtn().setOnClickListener(this::onCloseClick);
        // The subtitle is 28sp and the title 16sp. The title text gets 16dp of horizontal and 5dp
        // of vertical padding, converted to pixels for the current screen density.
        localScrollTitleBar.getSubTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        localScrollTitleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        localScrollTitleBar.getBinding().toolbar.setPadding(0, 0, 0, 0);
        localScrollTitleBar.setTitleTextPadding(
                DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 5),
                DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 5));
        binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(getContext()), getLayoutRes(), null, false);
        NestedScrollView scrollView = inflate.findViewById(R.id.scroll_view);
        scrollView.addView(binding.getRoot());
        // Stretches the content to fill the viewport when it is shorter than the scroll view.
        scrollView.setFillViewport(true);
        return inflate;
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
