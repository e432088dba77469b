/*
 * Binds a list header row whose only content is the title string given to the constructor, in a
 * layout separate from the area code rows.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginItemAreCodeTitleBinding;
import com.syvazo.common.widget.rv.BindItem;

public class AreaCodeTitleItem implements BindItem {

    public AreaCodeTitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutID() {
        return R.layout.login_item_are_code_title;
    }

    @Override
    public void convert(BaseViewHolder helper, ViewDataBinding ViewBinding) {
        bind(helper, (LoginItemAreCodeTitleBinding) ViewBinding);
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    public void bind(BaseViewHolder helper, LoginItemAreCodeTitleBinding viewBinding) {
        // Only sets text; the title is fixed at construction and has no setter.
        viewBinding.tvTitle.setLocalText(title);
    }

    private String title;

}
