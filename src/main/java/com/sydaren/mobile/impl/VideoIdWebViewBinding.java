/*
 * Holds the views of the identification web page screen and the VideoIdViewModel bound to it. A
 * concrete subclass passes the views to the constructor and implements setViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_remote_identification_webview, the identification web page: the web view,
 * the Compose layer above it (loading) and the container that holds both.
 */
public abstract class VideoIdWebViewBinding extends ViewDataBinding {
    public final ComposeView mainView;
    public final FrameLayout contentContainer;
    public final WebView videoIdWebview;
    /**
     * Null until a subclass stores a view model here; getViewModel returns it without any check.
     */
    protected VideoIdViewModel mViewModel;

    protected VideoIdWebViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    ComposeView mainView, FrameLayout contentContainer, WebView videoIdWebview) {
        // Java requires the super call first, so the view fields are assigned only after the base
        // binding is set up.
        super(bindingComponent, root, localFieldCount);
        this.mainView = mainView;
        this.contentContainer = contentContainer;
        this.videoIdWebview = videoIdWebview;
    }

    public VideoIdViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(VideoIdViewModel viewModel);
}
