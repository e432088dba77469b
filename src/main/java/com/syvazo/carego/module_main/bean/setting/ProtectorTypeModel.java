/*
 * Section-header row showing a type name and, when showHelp is set at construction, a help icon;
 * both values stay fixed for the life of the model.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemProtectorTypeBinding;
import com.syvazo.common.widget.rv.BindItem;

public class ProtectorTypeModel implements BindItem<MainItemProtectorTypeBinding> {

    private String typeName;

    private boolean showHelp;

    public ProtectorTypeModel(String typeName, boolean showHelp) {
        this.typeName = typeName;
        this.showHelp = showHelp;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemProtectorTypeBinding baseBinding) {
        baseBinding.typeTitleText.setLocalText(typeName);
        // INVISIBLE keeps the icon's space in the layout when help is off, unlike GONE.
        baseBinding.typeIcon.setVisibility(showHelp ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_protector_type;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }


}
