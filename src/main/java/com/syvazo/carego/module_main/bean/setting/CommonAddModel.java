/*
 * List row that shows one title, given at construction, in the main_item_common_add layout;
 * convert writes that same title into tvAdd each time the row is bound.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemCommonAddBinding;
import com.syvazo.common.widget.rv.BindItem;

public class CommonAddModel implements BindItem<MainItemCommonAddBinding> {

    private String title;

    public CommonAddModel(String title) {
        this.title = title;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemCommonAddBinding baseBinding) {
        baseBinding.tvAdd.setLocalText(title);
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_common_add;
    }

    @Override
    public boolean onDo(View view) {
        // Returns false for every view passed in.
        return false;
    }
}
