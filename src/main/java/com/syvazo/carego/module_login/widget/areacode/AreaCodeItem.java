/*
 * Binds one area code row in a list: it shows either the normal or the selected title view
 * depending on the entry's checked flag, and writes the same label text into both.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginItemAreCodeContentBinding;
import com.syvazo.common.widget.rv.BindItem;

public class AreaCodeItem implements BindItem {

    public AreaCodeItem(AreaCode areaCode) {
        this.areaCode = areaCode;
        builder = new StringBuilder();
    }

    public AreaCode getAreaCode() {
        return areaCode;
    }

    @Override
    public int getLayoutID() {
        return R.layout.login_item_are_code_content;
    }

    @Override
    public void convert(BaseViewHolder helper, ViewDataBinding ViewBinding) {
        bind(helper, (LoginItemAreCodeContentBinding) ViewBinding);
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    /**
     * The label is the country name, a space, a plus and the phone code, e.g. name "Chile" with
     * phone code "56" gives "Chile +56".
     */
    public void bind(BaseViewHolder helper, LoginItemAreCodeContentBinding viewBinding) {
        if (areaCode.isChecked()) {
            viewBinding.tvItemTitleNormal.setVisibility(View.GONE);
            viewBinding.tvItemTitleSelected.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvItemTitleNormal.setVisibility(View.VISIBLE);
            viewBinding.tvItemTitleSelected.setVisibility(View.GONE);
        }
        builder.append(areaCode.getCountry());
        builder.append(" +");
        builder.append(areaCode.getCode());
        viewBinding.tvItemTitleSelected.setLocalText(builder.toString());
        viewBinding.tvItemTitleNormal.setLocalText(builder.toString());
        // The builder is shared across calls, so clearing it keeps the next bind from appending to
        // this label.
        builder.delete(0, builder.length());
    }

    private AreaCode areaCode;
    StringBuilder builder;
}
