/*
 * Thin static wrappers over Glide that tie each request to the target view's lifecycle through
 * Glide.with(view). Most methods are aliases that forward to load or loadImageWithOptions, so a
 * change to those methods reaches every alias.
 */
package com.syvazo.common.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads URLs, file paths and drawable resources into image views through Glide.
 */
public class ImageLoader {
    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    /**
     * The placeholder also stands for a failed or empty load.
     */
    public static void load(ImageView view, String url, int placeholder) {
        // The same drawable serves as placeholder while loading, as error on failure and as
        // fallback for a null url, so each of these cases ends on it.
        loadImageWithOptions(view, url, new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder));
    }

    public static void loadImageWithOptions(ImageView view, String url, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }

    public static void loadUrl(ImageView view, String url) { load(view, url); }

    public static void loadUrl(ImageView view, String url, int placeholder) { load(view, url, placeholder); }

    public static void loadImage(ImageView view, String url, int placeholder) { load(view, url, placeholder); }

    public static void loadIcon(ImageView view, String url) { load(view, url); }

    public static void display(ImageView view, String url) { load(view, url); }

    public static void loadResource(ImageView view, int resId) { load(view, resId); }
}
