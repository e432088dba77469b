package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalScrollTitleBar;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Base for the PDF viewer screen. pdfView and toolbar are non-null and assigned once in the
 * constructor.
 */
public abstract class MainActivityPdfViewerBinding extends ViewDataBinding {
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final LocalScrollTitleBar toolbar;

    protected MainActivityPdfViewerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PDFView pdfView
        , LocalScrollTitleBar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdfView = pdfView;
        this.toolbar = toolbar;
    }
}
