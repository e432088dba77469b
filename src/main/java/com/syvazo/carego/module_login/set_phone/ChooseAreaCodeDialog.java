/*
 * Shows country area codes grouped under letter titles, with a side letter index, and returns the
 * chosen code to its caller. Loading starts only after the enter animation ends: an AreaCodeLoader
 * reads the JSON data, and on completion the grouped map is flattened into title and code items,
 * with each letter's list position recorded for the index. A tap on a code item moves the check
 * mark, delivers the code in a Bundle and dismisses the dialog, which also disposes the loader.
 * show turns on the host fragment's loading indicator, and both loader callbacks turn it off.
 */
package com.syvazo.carego.module_login.set_phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentChooseAreaCodeBinding;
import com.syvazo.carego.module_login.databinding.LoginLayoutIndexBinding;
import com.syvazo.carego.module_login.widget.areacode.AreaCode;
import com.syvazo.carego.module_login.widget.areacode.AreaCodeItem;
import com.syvazo.carego.module_login.widget.areacode.AreaCodeLoader;
import com.syvazo.carego.module_login.widget.areacode.AreaCodeTitleItem;
import com.syvazo.carego.module_login.widget.areacode.IndexView;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.BindItem;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.common.widget.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseAreaCodeDialog extends MyScaleFragmentDialog<LoginFragmentChooseAreaCodeBinding> {

    private List<BindItem> items;
    private BindMultiAdapter<BindItem> adapter;
    private AreaCodeLoader areaCodeLoader;
    private LinkedHashMap<String, Integer> letterPositions;
    private LoginLayoutIndexBinding indexBinding;
    private String areaCode;
    /**
     * Index in items of the checked code. It stays 0, the first title item, when the default code
     * is not in the list.
     */
    private int selectedPosition;


    public ChooseAreaCodeDialog(MyBaseFragment fragment, String default_area_code, BaseScaleFragmentDialog.ResultListener listener) {
        super(fragment, listener);
        this.areaCode = default_area_code;
    }

    /**
     * Taps on title items do nothing. Example: with items [A, a1, a2, B, b1] and a2 checked at 2,
     * tapping b1 at 4 unchecks a2, checks b1, refreshes rows 2 and 4, and returns b1's code.
     */
    private void onItemClick(View view, int position, BindItem item) {
        if (item instanceof AreaCodeItem) {
            AreaCodeItem itemPrev;
            // nothing may be selected yet, then the stored position points at a title item
            if (items.get(selectedPosition) instanceof AreaCodeItem) {
                itemPrev = (AreaCodeItem) items.get(selectedPosition);
                itemPrev.getAreaCode().setChecked(false);
            }
            itemPrev = (AreaCodeItem) item;
            itemPrev.getAreaCode().setChecked(true);
            // Both rows are refreshed so that the old check mark disappears and the new one
            // appears.
            adapter.refreshNotifyItemChanged(selectedPosition);
            adapter.refreshNotifyItemChanged(position);
            areaCode = itemPrev.getAreaCode().getCode();
            selectedPosition = position;

            Bundle bundle = new Bundle();
            bundle.putString("DATA", areaCode);
            // SetPhoneFragment reads the chosen code under this same "DATA" key.
            deliverResult(bundle);
            Logger.debug(tag, "had select area code: " + areaCode);
            dismiss();
        }
    }

    private void initAreaCodeModule() {
        Logger.info(tag, "initAreaCodeModule");
        // On error the list is never built and only the loading indicator is cleared.
        areaCodeLoader = new AreaCodeLoader(getContext(), new AreaCodeLoader.LoaderCallback() {
            @Override
            public void onLoadComplete() {
                Logger.info(tag, "onLoadComplete");
                initRecyclerViewAndIndexView();
                fragment.hideLoading();

            }

            @Override
            public void onLoadError() {
                Logger.error(tag, "onLoadError");
                fragment.hideLoading();
            }
        });
    }

    private void startLoadAreaJsonFile() {
        Logger.info(tag, "startLoadAreaJsonFile");
        areaCodeLoader.loadJsonFile();
    }

    /**
     * Each section adds its title first and then its codes, so right after adding a title its
     * index is items.size() - 1. Example: A with two codes and B with one give items [A, a1, a2,
     * B, b1] and letterPositions {A=0, B=3}.
     */
    private void initRecyclerViewAndIndexView() {
        Logger.debug(tag, "initRecyclerViewAndIndexView");
        LinkedHashMap<String, ArrayList<AreaCode>> countryMap = areaCodeLoader.getCountryMap();
        items = new ArrayList<>();
        letterPositions = new LinkedHashMap<>();

        for (String section : countryMap.keySet()) {
            items.add(new AreaCodeTitleItem(section));
            letterPositions.put(section, items.size() - 1);
            for (AreaCode bean : countryMap.get(section)) {
                if (bean.getCode().equals(areaCode)) {
                    bean.setChecked(true);
                    // This is read before the item is added, so it equals the index the item is
                    // about to take: a matching a2 gets selectedPosition 2.
                    selectedPosition = items.size();
                }
                items.add(new AreaCodeItem(bean));
            }
        }
        Logger.debug(tag, "setData: " + items.size());
        adapter.setNewData(items);
        // The index shows the section letters in map order, and onLetterSelected looks up
        // positions by these same letters.
        indexBinding.indexView.setData(Arrays.asList(letterPositions.keySet().toArray(new String[0])));
    }

    @Override
    protected void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        // Loading starts here and not in initViews, so the list is filled only after the enter
        // animation has finished.
        initAreaCodeModule();
        startLoadAreaJsonFile();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_fragment_choose_area_code;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBinding.titleBar.setAllLocalTitle(R.string.login_setting_area_code);

        titleBinding.scrollView.setNestedScrollingEnabled(true);
        adapter = new BindMultiAdapter();
        binding.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setAdapter(adapter);
        binding.rvMain.setNestedScrollView(titleBinding.scrollView);
        adapter.openLoadAnimation();
        adapter.setItemClickListener((OnItemClickListener<BindItem>) this::onItemClick);

        // The index overlay is inflated into the title container and added on top of it, separate
        // from rvMain.
        indexBinding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getActivity()), R.layout.login_layout_index, titleBinding.container, false);
        titleBinding.container.addView(indexBinding.getRoot());

        indexBinding.indexView.setOnTouchIndexViewCallback(new IndexView.OnTouchIndexListener() {
            @Override
            public void onTouchReleased() {
                indexBinding.tvIndex.setVisibility(View.GONE);
            }

            @Override
            public void onLetterSelected(int position, String letter) {
                // Collapses the title bar without animation before jumping, then shows the touched
                // letter in a bubble until onTouchReleased hides it.
                titleBinding.titleBar.setExpanded(false, false);
                indexBinding.tvIndex.setVisibility(View.VISIBLE);
                indexBinding.tvIndex.setText(letter);
                Logger.debug(tag, "onTouchIndex: " + letterPositions.get(letter));
                binding.rvMain.scrollToPosition(letterPositions.get(letter));
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The loader is created only after the enter animation, so a dialog dismissed earlier has
        // none to dispose.
        if (areaCodeLoader != null) {
            areaCodeLoader.dispose();
        }
    }

    @Override
    public void show() {
        super.show();
        fragment.showLoading(false);
    }
}
