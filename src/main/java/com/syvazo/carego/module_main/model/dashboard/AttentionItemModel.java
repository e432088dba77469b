/*
 * Holds one entry of an avatar strip and draws it into a MainItemAttentionBinding for the layout
 * from getLayoutID. Setters fill the user fields, and convert draws either a fixed "more" image or
 * the user's avatar, depending on type.
 */
package com.syvazo.carego.module_main.model.dashboard;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemAttentionBinding;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.widget.rv.BindItem;

@Keep
public class AttentionItemModel implements BindItem<MainItemAttentionBinding> {
    private String avatar;
    private String name;
    private String user_id;
    private int time;
    private int type;
    /**
     * A row of this type shows the "more" drawable and ignores the user fields.
     */
    public static final int TYPE_MORE=0;
    public static final int TYPE_DATA=1;

    /**
     * With no argument the item is a user row, so only the "more" entry needs the int constructor.
     */
    public AttentionItemModel(){
        type = TYPE_DATA;
    }

    public AttentionItemModel(int type){
        this.type = type;
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_attention;
    }

    @Override
    public void convert(BaseViewHolder helper, MainItemAttentionBinding binding) {
        // The styling is set again on every bind, so a reused holder never keeps the ring from its
        // last item.
        binding.avatarView.setBackgroundColor(Color.WHITE);
        // Only the first of the three stroke widths is set, to 2 dp converted to pixels; the other
        // two are zero.
        binding.avatarView.setStrokeWidths(DensityUtil.dp2px(BaseModuleApplication.getInstance(),2f),0,0);
        int borderColor = BaseModuleApplication.getInstance().getResources().getColor(R.color.main_attention_list_avatar_border);
        binding.avatarView.setRingColors(borderColor,borderColor,borderColor);
        // Any type other than TYPE_MORE, not only TYPE_DATA, takes the user-info branch.
        if (type==TYPE_MORE){
            binding.avatarView.getImageView().setImageResource(R.drawable.head_read_list_more);
        }else {
            Log.d("Mem", "convert: "+toString());
            // A null id, name or avatar goes straight to setUserInfo.
            binding.avatarView.setUserInfo(getUser_id(),getName(),getAvatar());
        }
    }

    @Override
    public boolean onDo(View v) {
        return false;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "AttentionItemModel{" +
                "type=" + type +
                ", user_id='" + user_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + name + '\'' +
                ", time=" + time +
                '}';
    }
}
