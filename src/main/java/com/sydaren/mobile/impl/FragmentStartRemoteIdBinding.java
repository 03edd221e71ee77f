/*
 * Connects the three buttons of the first remote identification screen to a click handler that is
 * looked up when a button is clicked. mapBindings puts the continue, help and cancel buttons into
 * slots 1 to 3, and the buttons are not kept as fields. Each listener reads the handler field when
 * it runs, so setHandler may be called before or after inflation.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid.StartRemoteIdClickHandler;

/** The binding of the first remote identification screen: its three buttons call the handler. */
public class FragmentStartRemoteIdBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.start_remote_id_continue, 1);
        sViewsWithIds.put(R.id.start_remote_id_help, 2);
        sViewsWithIds.put(R.id.start_remote_id_cancel, 3);
    }

    /**
     * Stays null until setHandler runs, and clicks before then are ignored.
     */
    private StartRemoteIdClickHandler handler;

    public FragmentStartRemoteIdBinding(DataBindingComponent bindingComponent, View root) {
        // A length of 4 covers slot 0 and the three button slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentStartRemoteIdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ((Button) bindings[1]).setOnClickListener(v -> {
            if (handler != null) handler.onContinueClicked();
        });
        ((Button) bindings[2]).setOnClickListener(v -> {
            if (handler != null) handler.onHelpClicked();
        });
        ((Button) bindings[3]).setOnClickListener(v -> {
            if (handler != null) handler.onCancelClicked();
        });
        invalidateAll();
    }

    /**
     * Replaces the target of all three buttons at once; passing null turns every click into a
     * no-op.
     */
    public void setHandler(StartRemoteIdClickHandler handler) {
        this.handler = handler;
    }
}
