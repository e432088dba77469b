/*
 * Shows survey images full-width in a ViewPager dialog, with a page counter, a back button and a
 * delete button. The constructor builds one clickable view for each file except the placeholder,
 * and an adapter that shares that same view list. initViews wires the pager and buttons and draws
 * the counter. Paging updates position through onPageSelected. The delete click listener reads
 * position, the adapter and imageViews to drop the current page and redraw the counter.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.SurveySuggestionImageAdapter;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyImageBinding;
import com.syvazo.carego.module_main.widget.ImageClickImageView;
import com.syvazo.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SurveyImageDialog extends MyBaseDialog<MainDialogSurveyImageBinding> implements
        ViewPager.OnPageChangeListener, ImageClickImageView.OnImageClickListener {

    /**
     * Package-private, like imageViews, position and deleteListener, so the click listeners in
     * this package can reach them.
     */
    ImagePagerAdapter adapter;
    List<ImageView> imageViews;
    /**
     * Index of the page shown in the pager; it starts at 0 and changes only through
     * onPageSelected.
     */
    int position;
    private List<File> files;
    private int startIndex;
    private final StringBuilder countText;
    OnDeleteListener deleteListener;

    public SurveyImageDialog(@NonNull Context context, List<File> files, int startIndex) {
        super(context);
        this.files = files;
        this.startIndex = startIndex;
        countText = new StringBuilder();
        imageViews = new ArrayList<>();
        // Pages come from imageViews rather than files, so a skipped placeholder leaves the page
        // indexes counting only real images.
        for (int i = 0; i < files.size(); i++) {
            // The placeholder entry is not a real image
            if (SurveySuggestionImageAdapter.TAG_FILE.equals(files.get(i))) {
                continue;
            }
            ImageClickImageView imageClickImageView = new ImageClickImageView(this.context);
            imageClickImageView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this.context).load(files.get(i).getAbsolutePath()).into(imageClickImageView);
            imageClickImageView.setOnImageClickListener(this);
            imageViews.add(imageClickImageView);
        }
        adapter = new ImagePagerAdapter(imageViews);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_survey_image;
    }

    @Override
    public void onOuterClick(View view) {
        Logger.info(tag, "onOuterClick");
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The listener is added before setCurrentItem, so the jump to startIndex can report
        // through onPageSelected and set position before the counter is drawn.
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.setCurrentItem(startIndex);
        binding.imageBack.setOnClickListener(new ImageDialogBackClickListener(this));
        binding.imageDelete.setOnClickListener(new ImageDialogDeleteClickListener(this));
        updateCountText();
    }

    @Override
    public void onImageClick(View view) {
        Logger.info(tag, "Click image");
    }

    final void updateCountText() {
        Logger.info(tag, "updateCountText");
        // The builder is reused: it is cleared and then refilled. For example, position 1 with
        // three images gives "2/3".
        countText.delete(0, countText.length());
        countText.append(position + 1).append("/").append(imageViews.size());
        binding.countText.setText(countText.toString());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters this dialog as the pager's page listener once it closes.
        binding.viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        Logger.info(tag, "onPageSelected, position: " + position);
        this.position = position;
        updateCountText();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Each page is the ImageView object itself. instantiateItem adds the view at an index to the
     * container and returns it as the page key, and isViewFromObject matches that key by identity.
     */
    static class ImagePagerAdapter extends PagerAdapter {

        private List<ImageView> images;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        /**
         * Removes from the list shared with the dialog's imageViews, so both shrink together.
         */
        void removeItem(int index) {
            images.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes the pager destroy and recreate all pages on
            // notifyDataSetChanged, so a removed image disappears and the rest shift into place.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void show() {
        super.show();
        // Sized after super.show(): the window fills the screen width and its height wraps the
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(layoutParams);
    }

    public interface OnDeleteListener {

        void onItemDeleted(int position);
    }
}
