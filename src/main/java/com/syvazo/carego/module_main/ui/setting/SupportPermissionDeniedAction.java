/*
 * Runs when storage permission for the support manual is refused. It logs an error under the
 * fragment's tag and shows a retry tip; the permission list passed in is not read.
 */
package com.syvazo.carego.module_main.ui.setting;

import com.syvazo.carego.module_main.R;
import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SupportPermissionDeniedAction implements Action<List<String>> {
    final SupportClickListener clickListener;

    SupportPermissionDeniedAction(SupportClickListener supportClickListener) {
        this.clickListener = supportClickListener;
    }

    @Override // com.yanzhenjie.permission.Action
    public void onAction(List<String> permissions) {
        Logger.e(this.clickListener.fragment.TAG, "没有文件读取权限，不能下载PDF文件");
        this.clickListener.fragment.showTipFromResource(R.string.failed_try_again);
    }
}
