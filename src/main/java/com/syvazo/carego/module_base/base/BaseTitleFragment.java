package com.syvazo.carego.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.databinding.FragmentBaseTitleBinding;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Page with the collapsing title bar: binding is the title layout, contentBinding the page's own
 * layout (getLayoutId), placed in the title layout's scroll view.
 */
public abstract class BaseTitleFragment<V extends ViewDataBinding> extends MyBaseFragment<FragmentBaseTitleBinding> {
    public V contentBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBaseTitleBinding.inflate(inflater, container, false);
        contentBinding = DataBindingUtil.inflate(inflater, getLayoutId(), binding.scrollView, false);
        binding.scrollView.addView(contentBinding.getRoot());
        binding.titleBar.getTitleLeftBtn().setOnClickListener(v -> requireActivity().onBackPressed());
        return binding.getRoot();
    }

    /**
     * With false the content stays put and the title bar does not collapse: without scroll flags
     * the content is sized to the space below the expanded bar.
     */
    public void setScrollEnabled(boolean enabled) {
        binding.scrollView.setNestedScrollingEnabled(enabled);
        ((AppBarLayout.LayoutParams) binding.titleBar.getBinding().collapsingToolbar.getLayoutParams()).setScrollFlags(enabled
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
    }

    /**
     * Shows the fragment over this page, on this page's own back stack.
     */
    public void startChildFragment(ISupportFragment fragment) {
        startChild(R.id.container, fragment);
    }
}
