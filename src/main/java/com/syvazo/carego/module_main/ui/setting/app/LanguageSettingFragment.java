/*
 * Lists the languages the backend offers and switches the app's language. initData fetches a JSON
 * array of language codes and turns each into a LanguageItemModel that shows the language's own
 * name, marking the one LanguageManager reports as current. A tap moves the selection to that
 * item, stores its code and calls LanguageLoader.initLanguages. The items list is shared by the
 * adapter and the click handler.
 */
package com.syvazo.carego.module_main.ui.setting.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.local.LanguageLoader;
import com.syvazo.carego.module_base.local.LanguageManager;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.LanguageItemModel;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingSingleListBinding;
import com.syvazo.common.widget.rv.BindItem;
import com.syvazo.common.widget.rv.BindMultiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The languages the backend has packs for, each by its own name, the one in use selected.
 * Choosing one keeps it and loads its pack, which redraws the app's texts.
 */
public class LanguageSettingFragment extends BaseTitleFragment<MainFragmentSettingSingleListBinding> {
    /**
     * The adapter receives this same list through setNewData, so setSelected on these items is
     * what the redraw shows.
     */
    private final List<BindItem> items = new ArrayList<>();
    private BindMultiAdapter<BindItem> adapter;

    public static LanguageSettingFragment newInstance() {
        return new LanguageSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_setting_single_list;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_language);
        adapter = new BindMultiAdapter<>();
        // Debouncing in the adapter stands in for the SingleClick aspect used on other settings
        // rows, limiting rapid repeated taps.
        adapter.setDebounceEnabled(true);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(contentBinding.recyclerView);
        adapter.setItemClickListener(this::onItemClick);
    }

    @Override
    protected void initData() {
        super.initData();
        OkGo.<String[]>get(ApiUrls.LANGUAGES).execute(new AbsCallback<String[]>() {
            @Override
            public String[] convertResponse(okhttp3.Response response) throws Throwable {
                // The body is read once, as a JSON array of strings, for example ["en","fr"].
                return new Gson().fromJson(response.body().string(), String[].class);
            }

            @Override
            public void onSuccess(Response<String[]> response) {
                for (String code : response.body()) {
                    Locale locale = new Locale(code);
                    // getDisplayLanguage(locale) names the language in itself: "fr" gives
                    // "français". Only an exact code match with the stored language is marked
                    // selected.
                    items.add(new LanguageItemModel(locale.getDisplayLanguage(locale), code, code.equals(LanguageManager.getLanguage())));
                }
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onItemClick(View view, int position, Object data) {
        for (BindItem item : items) {
            ((LanguageItemModel) item).setSelected(item == data);
        }
        adapter.notifyDataSetChanged();
        // The selection is redrawn first. Then the chosen code is stored and initLanguages is
        // called with the fragment's context.
        LanguageManager.setLanguage(((LanguageItemModel) data).getValue());
        LanguageLoader.initLanguages(getContext());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // A horizontal slide animator is used for this screen's transitions.
        return new DefaultHorizontalAnimator();
    }
}
