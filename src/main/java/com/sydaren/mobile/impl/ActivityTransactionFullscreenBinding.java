/*
 * Binds the full-screen transaction layout. A static table gives the two views with ids their
 * binding slots. The constructor takes the fragment container and the submit button from the
 * mapped array. Each tap on the button goes to the NavigationClickListener set at that moment, if
 * any.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;

/**
 * The binding of a full-screen transaction step (layout activity_transaction_fullscreen): the
 * container of the step's fragment and the submit button, whose taps go to navigationClickListener.
 */
public class ActivityTransactionFullscreenBinding extends PlainBinding {
    /**
     * Maps view ids to slots of the bindings array. Slot 0 is the root, so the ids take slots 1
     * and 2, which fits the size of 3 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.submit_button, 2);
    }

    public final FrameLayout fragmentContainer;

    public final Button submitButton;

    private NavigationClickListener navigationClickListener;

    public ActivityTransactionFullscreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityTransactionFullscreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.submitButton = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.submitButton.setOnClickListener(v -> {
            // Reading the field once into a local means the null check and the call use the same
            // listener, even if the setter runs in between.
            NavigationClickListener listener = navigationClickListener;
            if (listener != null) {
                listener.onNavigationClick();
            }
        });
        invalidateAll();
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     * The binding component is null.
     */
    public static ActivityTransactionFullscreenBinding inflate(LayoutInflater inflater) {
        return new ActivityTransactionFullscreenBinding(null,
                inflater.inflate(R.layout.activity_transaction_fullscreen, null, false));
    }

    public void setNavigationClickListener(NavigationClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
    }
}
