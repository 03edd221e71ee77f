/*
 * Binds the PIN verification layout: it finds the PIN input, error text, done button and a
 * fragment container by id and passes them to PinCodeVerificationBinding, container first.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.R;

/** Binding of {@code fragment_activation_pincode_verification}: the PIN entry views. */
public class FragmentActivationPincodeVerificationBinding extends PinCodeVerificationBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pin_input, 1);
        sViewsWithIds.put(R.id.pin_error, 2);
        sViewsWithIds.put(R.id.pin_done, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public FragmentActivationPincodeVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in slot 0 and the four id-mapped views in slots 1 to 4, matching
        // the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentActivationPincodeVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[4], (android.widget.EditText) bindings[1], (android.widget.TextView) bindings[2], (android.widget.Button) bindings[3]);
        // Clears the root's layout tag before the first full rebind is requested.
        root.setTag(null);
        invalidateAll();
    }
}
