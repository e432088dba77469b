/*
 * A titled fragment that only names its layout, fragment_permission, typed with
 * FragmentPermissionBinding, the view binding generated for that layout.
 */
package com.syvazo.carego.module_base.permission;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.databinding.FragmentPermissionBinding;

public class PermissionFragment extends BaseTitleFragment<FragmentPermissionBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission;
    }
}
