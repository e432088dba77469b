/*
 * Base page on the Fragmentation stack. It binds the layout in onCreateView, keeps the host
 * activity from onAttach onward, and owns one loading dialog for the lifetime of its view. It also
 * wraps the library's start, pop and result calls under its own names and passes onActivityResult
 * on to an optional listener. Subclasses supply getLayoutId and fill in initBinding and initData,
 * which run in that order after the view exists, so binding is already set when they run.
 */
package com.syvazo.carego.module_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.dialog.LoadingDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment with a data-bound layout (getLayoutId). Once its view exists it runs initBinding and
 * then initData. Pages are started and popped through the Fragmentation stack.
 */
public abstract class MyBaseFragment<V extends ViewDataBinding> extends SupportFragment {
    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public final String TAG = getClass().getSimpleName();
    public V binding;
    protected Activity activity;
    private LoadingDialog loadingDialog;
    private ResultCallback resultListener;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is set here, before onCreateView, and is not cleared on detach.
        activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToParent false, the returned root is added to container by the framework
        // rather than here.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBinding(savedInstanceState);
        initData();
    }

    protected void initBinding(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    public void showLoading(boolean cancelable) {
        // requireContext throws IllegalStateException if the fragment is not attached. The dialog
        // is created once and reused, and show is skipped while it is already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showTipDialog(String message) {
        new SimpleTipDialog.Builder(requireContext()).setContent(message)
                .setPositiveButton(R.string.ok, (v, d) -> d.dismiss()).build().show();
    }

    /**
     * The string is resolved in the fragment's context, and the text then goes through the same
     * tip dialog as showTipDialog.
     */
    public void showTipFromResource(int strRes) {
        showTipDialog(getString(strRes));
    }

    public void startFragment(ISupportFragment fragment) {
        start(fragment);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        // The started page sends its code and bundle back through dispatchResult.
        startForResult(fragment, requestCode);
    }

    public void popFragment() {
        pop();
    }

    public void popToFragment(Class<?> target, boolean includeTarget) {
        // With includeTarget true the target page is popped as well, and with false popping stops
        // just above it.
        popTo(target, includeTarget);
    }

    /**
     * The result handed to the page that started this one for a result, when this one is popped.
     */
    public void dispatchResult(int resultCode, Bundle data) {
        setFragmentResult(resultCode, data);
    }

    /**
     * Pages here are left by back or their buttons; no swipe gesture is offered, so there is
     * nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void setResultListener(ResultCallback listener) {
        this.resultListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener runs after the default handling, and with no listener set nothing more
        // happens.
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The loading dialog is dismissed with the view but kept, so a recreated view reuses the
        // same instance.
        hideLoading();
        super.onDestroyView();
    }
}
