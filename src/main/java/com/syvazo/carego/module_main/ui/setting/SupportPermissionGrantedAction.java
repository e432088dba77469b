/*
 * Runs once storage permission for the support manual is granted. It opens PdfViewerActivity from
 * the fragment on a fixed remote PDF, titled with the support string; the granted permission list
 * is not read.
 */
package com.syvazo.carego.module_main.ui.setting;

import com.syvazo.carego.module_main.PdfViewerActivity;
import com.yanzhenjie.permission.Action;
import com.syvazo.carego.module_main.R;

import java.util.List;

class SupportPermissionGrantedAction implements Action<List<String>> {
    final SupportClickListener clickListener;

    SupportPermissionGrantedAction(SupportClickListener supportClickListener) {
        this.clickListener = supportClickListener;
    }

    @Override // com.yanzhenjie.permission.Action
    public void onAction(List<String> permissions) {
        this.clickListener.fragment.startActivity(PdfViewerActivity.getStartIntent(this.clickListener.fragment.getContext(), true, true, R.string.main_setting_support, "https://s.vendor.example/说明书.pdf"));
    }
}
