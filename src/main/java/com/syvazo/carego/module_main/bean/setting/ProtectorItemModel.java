/*
 * Row for one protector, showing a status icon, a title and an avatar. itemType chooses between
 * normal mode and a selection mode with selected and unselected states; the constructor and
 * setItemType set it, and isSelected reports it. The identity fields are filled through setters,
 * and convert derives the shown title from them on each bind.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemConnectedProtectorBinding;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.widget.rv.BindItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProtectorItemModel implements BindItem<MainItemConnectedProtectorBinding> {

    /**
     * Source-only annotation listing the three allowed itemType values for lint checks; it does
     * not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_DEFAULT, TYPE_UNSELECTED, TYPE_SELECTED})
    public @interface ProtectorItemType {
    }

    /* 普通模式 */
    public static final int TYPE_DEFAULT = 0;

    /* 选择模式时， 未选中*/
    public static final int TYPE_UNSELECTED = 1;

    /* 选择模式时， 选中*/
    public static final int TYPE_SELECTED = 2;

    private String avator;

    private String name;

    private String email;

    private String phone;

    private String userId;

    private int itemType;


    public ProtectorItemModel(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Takes the first non-empty value of name, email and phone. For example, an empty name, a null
     * email and phone 123 give 123; if all three are empty or null, the title is an empty string.
     */
    private String getTitle() {
        String title = "";
        if (!TextUtils.isEmpty(getName()))
            title = getName();
        else if (!TextUtils.isEmpty(getEmail()))
            title = getEmail();
        else if (!TextUtils.isEmpty(getPhone()))
            title = getPhone();

        return title;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemConnectedProtectorBinding baseBinding) {
        // Any itemType other than selected or unselected, including TYPE_DEFAULT, shows the delete
        // icon.
        if (TYPE_SELECTED == itemType)
            baseBinding.ivStatus.setImageResource(R.drawable.pick_sel);
        else if (TYPE_UNSELECTED == itemType)
            baseBinding.ivStatus.setImageResource(R.drawable.pick_nor);
        else
            baseBinding.ivStatus.setImageResource(R.drawable.list_del);
        baseBinding.titleView.setText(getTitle());

        Context context = baseBinding.getRoot().getContext();
        baseBinding.avatarView.setBackgroundColor(Color.TRANSPARENT);
        // Clears the avatar background and strokes (2 dp wide, transparent) before giving all
        // three rings the same border colour.
        baseBinding.avatarView.setStrokeWidths(DensityUtil.dp2px(context, 2), Color.TRANSPARENT, Color.TRANSPARENT);

        int avatarBorderColor = context.getResources().getColor(R.color.main_protector_avatar_border);
        baseBinding.avatarView.setRingColors(avatarBorderColor, avatarBorderColor, avatarBorderColor);
        // The avatar gets the same fallback title as the text view, so its label matches the row's
        // title.
        baseBinding.avatarView.setUserInfo(getUserId(), getTitle(), getAvator());
    }

    public String getAvator() {
        return avator;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_connected_protector;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return TYPE_SELECTED == itemType;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
