/*
 * Binds a layout holding a web view and a compose view to a VideoIdViewModel, following Android
 * data binding. mapBindings fills a three-slot view array that the constructor hands to the
 * superclass. A dirty mask guarded by the instance lock tracks pending work: invalidateAll() sets
 * bit 2 and requests a rebind, and executeBindings() clears the mask and enables videoIdWebview
 * when that bit was set.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

public class ComposeWebBinding extends VideoIdWebViewBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    static {
        int webViewId = com.sydaren.mobile.Resources2.ActionIds.web_view;
        int composeViewId = com.sydaren.mobile.Resources2.ActionIds.compose_view;
        // Gives each view id its slot in the array mapBindings fills: web view 1, compose view 2.
        // Slot 0 is not listed here and is cast to FrameLayout.
        sViewsWithIds.put(webViewId, 1);
        sViewsWithIds.put(composeViewId, 2);
    }

    public ComposeWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are requested, one more than the highest listed index, so indexes 0 to 2 are
        // valid in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ComposeWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] view) {
        super(bindingComponent, root, 0, (ComposeView) view[2], (FrameLayout) view[0], (WebView) view[1]);
        // Any nonzero value makes hasPendingBindings() report pending work. invalidateAll() below then narrows the flags to bit
        // 2.
        this.mDirtyFlags = -1L;
        this.videoIdWebview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock. A concurrent invalidateAll() therefore either lands in
        // this pass or leaves bit 2 set for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 is the only bit tested, so it is the only change that enables the view.
        if ((dirtyFlags & 2) != 0) {
            EnabledBindings.setEnabled(this.videoIdWebview, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 9 is the only one accepted. Any other id returns false, so the caller can
        // tell the variable was not handled.
        if (9 == variableId) {
            setViewModel((VideoIdViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VideoIdViewModel viewModel) {
        // This only stores the model. No dirty bit is set and no rebind is requested, so this call
        // alone refreshes nothing.
        this.mViewModel = viewModel;
    }
}
