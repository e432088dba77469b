/*
 * Shows a page whose next button asks for READ_CONTACTS at runtime through AndPermission. On grant
 * or denial the page pops itself and then reports to the OnPermissonRequestCallback passed to
 * newInstance.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.permission.OnPermissonRequestCallback;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentRquestContactPermissionBinding;
import com.syvazo.common.util.ActivityStack;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class RequestContactPermissionFragment extends BaseTitleFragment<MainFragmentRquestContactPermissionBinding> {
    private OnPermissonRequestCallback callback;

    /**
     * The callback travels in the arguments Bundle as a Serializable and is read back in
     * initBinding, so it must be serializable.
     */
    public static RequestContactPermissionFragment newInstance(OnPermissonRequestCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("callback", callback);
        RequestContactPermissionFragment fragment = new RequestContactPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page is popped before the callback runs; with a null callback it is only popped.
     */
    private void onPermissionDenied(List<String> permissions) {
        popFragment();
        if (null != callback) {
            callback.onDenied();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        popFragment();
        if (null != callback) {
            callback.onGranted();
        }
    }

    /**
     * Requests through the activity on top of ActivityStack, not necessarily this fragment's host.
     */
    private void requestContactPermission() {
        AndPermission.with(ActivityStack.getInstance().currentActivity())
                .runtime()
                .permission("android.permission.READ_CONTACTS")
                .onGranted((permissions) -> onPermissionGranted(permissions))
                .onDenied(permissions -> onPermissionDenied(permissions))
                .start();
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setAllLocalTitle(R.string.main_address_book);

        // getArguments is set only by newInstance, so this page must be created through
        // newInstance.
        callback = (OnPermissonRequestCallback) getArguments().getSerializable("callback");

        contentBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPermission();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_rquest_contact_permission;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
