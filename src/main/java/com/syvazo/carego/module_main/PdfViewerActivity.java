/*
 * Downloads a PDF from the URL passed in the intent extras, caches it under a name taken from that
 * URL, and shows it in the PDF view. setupWindow reads the extras and sets cacheDir and fileName,
 * which checkStoragePermission later relies on. onInit optionally shows a loading indicator and
 * asks for storage permission. On grant, a file already in the cache is shown; otherwise the file
 * is downloaded first. A render error on a cached file triggers one fresh download, and any
 * NamedLocation event posted on EventBus closes the screen.
 */
package com.syvazo.carego.module_main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_device.DeviceApi;
import com.syvazo.carego.module_main.databinding.MainActivityPdfViewerBinding;
import com.syvazo.carego.module_main.model.dashboard.NamedLocation;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PdfViewerActivity extends MyBaseActivity<MainActivityPdfViewerBinding> implements OnLoadCompleteListener,
        OnErrorListener {

    /**
     * When true, a loading indicator is shown in onInit, and every place that hides it checks this
     * same flag.
     */
    private boolean showLoading;
    private boolean loadingCancelable;
    private int titleResId;
    private String url;
    /**
     * Created in setupWindow and used only by downloadPdf.
     */
    DeviceApi downloader;
    /**
     * Set in setupWindow: the app-specific external documents folder, or the internal files folder
     * if that is null.
     */
    private File cacheDir;
    /**
     * Last path segment of the URL, so URLs ending in the same segment share one cached file.
     */
    private String fileName;
    // Set while a previously downloaded file is shown, so that a load error triggers a fresh download
    private boolean usingCachedFile = false;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Renders the file with vertical scrolling, fitted to width, from page 0. Success and failure
     * come back to loadComplete and onError.
     */
    private void showPdf(File pdfFile) {
        Logger.info(TAG, "Show pdf on file: " + pdfFile.getAbsolutePath());
        binding.pdfView.fromFile(pdfFile)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad((OnLoadCompleteListener) this)
                .onError((OnErrorListener) this)
                .enableAnnotationRendering(false)
                .password((String) null)
                .scrollHandle((com.github.barteksc.pdfviewer.scroll.ScrollHandle) null)
                .enableAntialiasing(true)
                .pageFitPolicy(FitPolicy.WIDTH).autoSpacing(false)
                .spacing(0)
                .load();
    }

    /**
     * Downloads from the url field into path/name; path and name only choose where the file is
     * saved.
     */
    private void downloadPdf(String path, String name) {
        Logger.info(TAG, "downloadPdf, URL: " + url);
        downloader.postFile(url, new FileCallback(path, name) {
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Logger.error(TAG, "Download pdf file ERROR.");
                showError();
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {
                Logger.info(TAG, "成功下载PDF文件，文件路径为：" + response.body().getAbsolutePath());
                showPdf(response.body());
            }
        });
    }

    /**
     * Defaults: loading shown and cancelable, title resource 0. Returns true when the URL is null
     * or empty.
     */
    private boolean readIntentExtras() {
        showLoading = getIntent().getBooleanExtra("KEY_SHOW_LOADING", true);
        loadingCancelable = getIntent().getBooleanExtra("KEY_LOADING_CANCELABLE", true);
        titleResId = getIntent().getIntExtra("KEY_TITLE", 0);
        url = getIntent().getStringExtra("KEY_URL");
        return TextUtils.isEmpty(url);
    }

    /**
     * Uses the same extra keys that readIntentExtras reads back.
     */
    public static Intent getStartIntent(Context context, boolean showLoading, boolean loadingCancelable,
                                        int title, @NonNull String url) {
        Intent intent = new Intent(context, PdfViewerActivity.class);

        intent.putExtra("KEY_SHOW_LOADING", showLoading);
        intent.putExtra("KEY_LOADING_CANCELABLE", loadingCancelable);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_URL", url);
        return intent;
    }

    /**
     * Styles the collapsing toolbar with a white back arrow that finishes the activity, a 28sp
     * subtitle padded 16dp horizontally and 5dp vertically, and a 16sp title.
     */
    private void initToolbar() {
        binding.toolbar.setStatusBarVisibility(View.VISIBLE);
        binding.toolbar.setStatusBarColor(AppContextHolder.getColor(R.color.title_bg));
        binding.toolbar.setAllTitleTextColor(AppContextHolder.getColor(R.color.title_text_color));
        binding.toolbar.setBackButtonVisibility(View.VISIBLE);
        binding.toolbar.setBackButtonRes(R.drawable.icon_appbar_back);
        binding.toolbar.getTitleLeftBtn().setImageTintList(ColorStateList.valueOf(Color.WHITE));
        binding.toolbar.setFitStatusBarTextColor(false);
        binding.toolbar.setToolbarBackgroundColor(AppContextHolder.getColor(R.color.title_bg));
        binding.toolbar.getBinding().collapsingToolbar.setContentScrim(getResources().getDrawable(R.drawable.shape_title_scrim_bg));
        PdfViewerActivity tempContext = this;
        binding.toolbar.getTitleLeftBtn().setOnClickListener(view -> tempContext.onBackClicked(view));
        binding.toolbar.getSubTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        binding.toolbar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        binding.toolbar.setTitleTextPadding(0, 0, 0, 0);
        binding.toolbar.setSubTitleTextPadding(DensityUtil.dp2px(getContext(), 16f), DensityUtil.dp2px(getContext(), 5f),
                DensityUtil.dp2px(getContext(), 16f), DensityUtil.dp2px(getContext(), 5f));
        binding.toolbar.setExpanded(true);
    }


    /**
     * Asks for read and write external storage. On grant it shows the cached copy or downloads
     * one; on denial it shows the error dialog.
     */
    private void checkStoragePermission() {
        Logger.info(TAG, "checkPermission");
        AndPermission.with(this).runtime().permission("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Logger.info(TAG, "成功获取文件读取权限");
                File cached = new File(cacheDir, fileName);
                if (cached.exists()) {
                    Logger.info(TAG, "文件已存在,尝试加载上一次已经下载的PDF文件");
                    // Set before showPdf so that onError can tell this render came from the cache
                    // and retry with a download.
                    usingCachedFile = true;
                    showPdf(cached);
                } else {
                    downloadPdf(cacheDir.getAbsolutePath(), fileName);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Logger.error(TAG, "没有文件读取权限，不能下载PDF文件");
                showError();
            }
        }).start();
    }

    /**
     * Shows the retry tip dialog and hides the loading indicator if one was shown.
     */
    private void showError() {
        Logger.info(TAG, "showError");
        showDialogTip(R.string.failed_try_again);
        if (showLoading) {
            hideLoading();
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        if (showLoading) {
            showLoading(loadingCancelable);
        }
        // Runs after setupWindow has set cacheDir and fileName, which the grant callback uses.
        checkStoragePermission();
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        super.setupWindow(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        downloader = new DeviceApi();

        initToolbar();
        readIntentExtras();
        // A missing or empty URL throws here, so the screen never reaches onInit.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("PDF url can not be null.");
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        cacheDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) == null ? getFilesDir() : getExternalFilesDir
                (Environment.DIRECTORY_DOCUMENTS);
        // For "a/b/guide.pdf" lastIndexOf gives the index of the last slash, so the name is
        // "guide.pdf". With no slash the index is -1, so the whole URL is the name.
        fileName = url.substring(url.lastIndexOf("/") + 1);
        binding.toolbar.setTitle("");
        // The big title stays empty and the subtitle shows the resource passed as KEY_TITLE.
        binding.toolbar.setSubLocalTitle(titleResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_pdf_viewer;
    }

    @Override
    public void loadComplete(int nbPages) {
        // Hides the loading indicator once the viewer has parsed the document; nbPages is only
        // logged.
        Logger.info(TAG, "loadComplete, nbPages: " + nbPages);
        if (showLoading) {
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onError(Throwable t) {
        Logger.error(TAG, "加载PDF文件出错");
        t.printStackTrace();
        // Clearing the flag first means that a failure of the re-downloaded file goes to showError
        // instead of downloading again.
        if (usingCachedFile) {
            usingCachedFile = false;
            Logger.error(TAG, "尝试加载本地的PDF缓存文件出错，重新下载新的PDF文件");
            downloadPdf(cacheDir.getAbsolutePath(), fileName);
        } else {
            showError();
        }
    }


    @Subscribe
    public void onFocuDeviceEvent(NamedLocation event) {
        finish();
    }
}
