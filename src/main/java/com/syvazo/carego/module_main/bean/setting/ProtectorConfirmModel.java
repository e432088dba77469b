/*
 * List row with no data of its own: it only supplies the main_item_protector_confirm layout, and
 * convert leaves the inflated views as the layout defines them.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemProtectorConfirmBinding;
import com.syvazo.common.widget.rv.BindItem;

public class ProtectorConfirmModel implements BindItem<MainItemProtectorConfirmBinding> {


    @Override
    public void convert(BaseViewHolder holder, MainItemProtectorConfirmBinding baseBinding) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_protector_confirm;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }


}
