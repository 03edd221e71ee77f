/*
 * Looks up the camera preview and the cancel button of the scanner layout and exposes them as
 * fields. It has no variables and sets no listeners of its own.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/**
 * The binding of the QR-code scanner (layout fragment_qrcode_scan): the camera preview and the
 * cancel button. It has no variables.
 */
public class FragmentQrcodeScanBinding extends PlainBinding {
    /**
     * Ids take indexes 1 and 2 after the root at index 0, hence the size of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.preview_view, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
    }

    public final PreviewView previewView;

    public final Button cancelButton;

    public FragmentQrcodeScanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentQrcodeScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.previewView = (PreviewView) bindings[1];
        this.cancelButton = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
