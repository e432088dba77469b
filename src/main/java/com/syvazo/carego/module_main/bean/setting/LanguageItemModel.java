/*
 * Row for one language option: key is the text shown, value is only carried for callers, and
 * isSelected decides which of two text views is visible. setSelected only changes the field, so
 * the row updates on its next bind.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBinding;
import com.syvazo.common.widget.rv.BindItem;

public class LanguageItemModel implements BindItem<MainItemLanguageSettingBinding> {

    private String key;
    private String value;
    private boolean isSelected = false;

    public LanguageItemModel(String key, String value, boolean isSelected) {
        this.key = key;
        this.value = value;
        this.isSelected = isSelected;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemLanguageSettingBinding baseBinding) {
        // Exactly one of the two text views is visible. Both get the same key text, so a change of
        // selection needs only a change of visibility.
        if (isSelected) {
            baseBinding.tvLanguage.setVisibility(View.GONE);
            baseBinding.tvSelected.setVisibility(View.VISIBLE);
        } else {
            baseBinding.tvLanguage.setVisibility(View.VISIBLE);
            baseBinding.tvSelected.setVisibility(View.GONE);
        }

        baseBinding.tvSelected.setLocalText(this.key);
        baseBinding.tvLanguage.setLocalText(this.key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_language_setting;
    }

    /**
     * Never displayed by convert; it is only returned to callers.
     */
    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
