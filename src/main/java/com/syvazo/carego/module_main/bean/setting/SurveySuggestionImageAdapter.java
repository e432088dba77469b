package com.syvazo.carego.module_main.bean.setting;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.MainApplication;
import com.syvazo.carego.module_main.R;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.DensityUtil;

import java.io.File;
import java.util.List;

/**
 * Grid of picked image files. An entry equal to TAG_FILE stands for the add slot instead of a real
 * image.
 */
public class SurveySuggestionImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * Sentinel compared with equals, never loaded as an image.
     */
    public static final File TAG_FILE = new File("");

    private final RequestOptions mImageOptions;

    public SurveySuggestionImageAdapter(@Nullable List<File> data) {
        super(R.layout.main_item_survey_step_suggest_image, data);
        // The image options are built once here and shared by every item, not rebuilt on each
        // bind.
        RoundedCorners transformation = new RoundedCorners(DensityUtil.dp2px(MainApplication.getInstance().getBaseContext(), 6));
        mImageOptions = new RequestOptions().transform(new CenterCrop(), transformation);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, File item) {
        // The sentinel shows only the add view. A real file shows only its image, loaded from its
        // absolute path.
        // BRVAH 3 setGone takes "gone", where 2 took "visible".
        if (TAG_FILE.equals(item)) {
            helper.setGone(R.id.iv_suggest_icon, true);
            helper.setGone(R.id.iv_suggest_add, false);
        } else {
            helper.setGone(R.id.iv_suggest_icon, false);
            helper.setGone(R.id.iv_suggest_add, true);
            ImageLoader.loadImageWithOptions((ImageView) helper.getView(R.id.iv_suggest_icon), item.getAbsolutePath(), mImageOptions);
        }
    }
}
