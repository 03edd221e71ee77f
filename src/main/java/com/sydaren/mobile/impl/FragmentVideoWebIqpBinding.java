/*
 * Exposes the IQP page's web view and keeps its progress bar in step with the view model's loading
 * flag. setViewModel sets the bar's visibility from the current flag. It then adds a callback that
 * repeats this on each change.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp.IqpViewModel;

/** The binding of the IQP identification page: the web view and a progress bar that follows the page's loading. */
public class FragmentVideoWebIqpBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }

    public final WebView webview;

    public final ProgressBar progress;

    private IqpViewModel viewModel;

    public FragmentVideoWebIqpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentVideoWebIqpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.webview = (WebView) bindings[1];
        this.progress = (ProgressBar) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The view model must not be null. Each call adds one more callback to that view model's
     * loading flag.
     */
    public void setViewModel(IqpViewModel viewModel) {
        this.viewModel = viewModel;
        progress.setVisibility(viewModel.getLoading().get() ? View.VISIBLE : View.GONE);
        viewModel.getLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posting runs the update on the bar's UI thread, so the flag may change on any
                // thread. The flag is read when the post runs, so quick toggles end on the latest
                // value.
                progress.post(() -> progress.setVisibility(viewModel.getLoading().get() ? View.VISIBLE : View.GONE));
            }
        });
    }
}
