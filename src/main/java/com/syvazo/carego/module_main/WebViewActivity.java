/*
 * Shows the web page named by the URL in the intent extras inside a WebView, with a styled
 * collapsing toolbar. setupWindow reads the extras, styles the toolbar and attaches
 * SoftInputAdjuster. onInit then registers for EventBus, optionally shows a loading indicator,
 * enables JavaScript and installs a WebViewClient. That client hides the indicator when the page
 * finishes or fails, and hands mailto: links to a mail app after a 500 ms delay. onDestroy
 * unregisters from EventBus and destroys the WebView, and any NamedLocation event finishes the
 * activity.
 */
package com.syvazo.carego.module_main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_main.databinding.MainActivityWebviewBinding;
import com.syvazo.carego.module_main.model.dashboard.NamedLocation;
import com.syvazo.carego.module_main.utils.SoftInputAdjuster;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends MyBaseActivity<MainActivityWebviewBinding> {

    private boolean showLoading;
    private boolean loadingCancelable;
    private int titleResId;
    private String url;
    /**
     * Bound to the main looper, so the delayed mailto intent starts on the UI thread.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper());

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Writes the four extras under the keys that readIntentExtras reads.
     */
    public static Intent getStartIntent(Context context, boolean showLoading, boolean loadingCancelable,
                                        int title, @NonNull String url) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra("KEY_SHOW_LOADING", showLoading);
        intent.putExtra("KEY_LOADING_CANCELABLE", loadingCancelable);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_URL", url);
        return intent;
    }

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
        WebViewActivity tempContext = this;
        binding.toolbar.getTitleLeftBtn().setOnClickListener(view -> tempContext.onBackClicked(view));
        binding.toolbar.getSubTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        binding.toolbar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        binding.toolbar.setTitleTextPadding(0, 0, 0, 0);
        binding.toolbar.setSubTitleTextPadding(DensityUtil.dp2px(getContext(), 16f), DensityUtil.dp2px(getContext(), 5f),
                DensityUtil.dp2px(getContext(), 16f), DensityUtil.dp2px(getContext(), 5f));
        binding.toolbar.setExpanded(true);
    }


    /**
     * Defaults: loading shown and cancelable, title resource 0, URL null if absent.
     */
    private void readIntentExtras() {
        showLoading = getIntent().getBooleanExtra("KEY_SHOW_LOADING", true);
        loadingCancelable = getIntent().getBooleanExtra("KEY_LOADING_CANCELABLE", true);
        titleResId = getIntent().getIntExtra("KEY_TITLE", 0);
        url = getIntent().getStringExtra("KEY_URL");
    }

    /**
     * Convenience wrapper that starts the screen with the intent from getStartIntent.
     */
    public static void startActivity(Context context, boolean showLoading, boolean loadingCancelable,
                                     int title, @NonNull String url) {
        context.startActivity(getStartIntent(context, showLoading, loadingCancelable, title, url));
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        if (showLoading) {
            Logger.info(TAG, "showLoading");
            showLoading(loadingCancelable);
        }

        binding.fragmentWebview.webView.getSettings().setJavaScriptEnabled(true);
        binding.fragmentWebview.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info(TAG, "onPageFinished");
                if (showLoading) {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.info(TAG, "onReceivedError");
                if (showLoading) {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.error(TAG, "onReceivedHttpError");
                if (showLoading) {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.error(TAG, "onReceivedSslError");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, "Url: " + url);
                // mailto: links get the keyboard hidden and, 500 ms later, an ACTION_SENDTO intent
                // with the same URI. Returning true keeps the WebView from navigating; every other
                // URL takes the default path.
                if (url.startsWith("mailto:")) {
                    hideKeyboard();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent send = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                                startActivity(send);
                            } catch (Exception e) {
                                showDialogTip(R.string.main_send_mail_error);
                                Logger.error(TAG, "Error on send email feekback.");
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // With a missing or empty URL nothing is loaded and no error is shown.
        if (!TextUtils.isEmpty(url)) {
            binding.fragmentWebview.webView.loadUrl(url);
            Logger.info(TAG, "Try load url: " + url);
        }
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        super.setupWindow(savedInstanceState);
        initToolbar();
        readIntentExtras();
        SoftInputAdjuster.attach(this);
        binding.toolbar.setTitle("");
        binding.toolbar.setSubLocalTitle(titleResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_webview;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; then there is no token and
        // nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Destroys the WebView after unregistering so it releases its resources when the screen
        // goes away.
        binding.fragmentWebview.webView.destroy();
    }

    @Subscribe
    public void onFocuDeviceEvent(NamedLocation event) {
        finish();
    }
}
