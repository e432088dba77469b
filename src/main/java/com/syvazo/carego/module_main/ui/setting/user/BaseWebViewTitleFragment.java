/*
 * Hosts a title bar over a WebView and loads one page into it, leaving the title, URL and loading
 * behaviour to subclasses through four abstract hooks. initData shows the loading indicator when
 * shouldShowLoading is true, enables JavaScript, installs a WebViewClient and then loads getUrl.
 * The client hides the indicator again when the page finishes and on each of its error callbacks,
 * so the first of these events ends the loading state. The WebView is destroyed when the
 * fragment's view goes away.
 */
package com.syvazo.carego.module_main.ui.setting.user;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentWebviewBinding;
import com.syvazo.common.util.Logger;

public abstract class BaseWebViewTitleFragment extends BaseTitleFragment<MainFragmentWebviewBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_webview;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setAllLocalTitle(getTitleRes());
    }

    @Override
    protected void initData() {
        super.initData();
        if (shouldShowLoading()) {
            Logger.info(TAG,"showLoading");
            // isLoadingOverlay is passed straight to showLoading, so each subclass picks the
            // loading style once per load.
            showLoading(isLoadingOverlay());
        }
        contentBinding.webView.getSettings().setJavaScriptEnabled(true);
        // The client must be installed before loadUrl below so that the first page's callbacks
        // reach it.
        contentBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info(TAG,"onPageFinished");
                if (shouldShowLoading()) hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.info(TAG,"onReceivedError");
                // hideLoading can run more than once per load, for example for a failed
                // subresource and again in onPageFinished, so repeated calls have to be harmless.
                if (shouldShowLoading()) hideLoading();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.error(TAG,"onReceivedHttpError");
                if (shouldShowLoading()) hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.error(TAG,"onReceivedSslError");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed-content mode only exists from API 21, hence the version check; the
                    // stricter mode applies to later loads in this WebView.
                    contentBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // Cancelling refuses the certificate and stops that load instead of proceeding.
                handler.cancel();
                if (shouldShowLoading()) hideLoading();
            }
        });
        contentBinding.webView.loadUrl(getUrl());
        // getUrl is called a second time here, so it should return the same value on every call.
        Logger.info(TAG,"Start load url: " + getUrl());
    }

    protected abstract int getTitleRes();

    protected abstract boolean shouldShowLoading();

    protected abstract boolean isLoadingOverlay();

    protected abstract String getUrl();

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        contentBinding.webView.destroy();
        super.onDestroyView();
    }
}
