/*
 * Adds a FrameLayout container to the PIN entry binding; the PIN field, the error line, the done
 * button and the view-model wiring all come from PinCodeCreationBinding.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Base binding of the PIN confirmation layout: the PIN entry views inside {@link #fragmentContainer}. */
public abstract class PinCodeVerificationBinding extends PinCodeCreationBinding {
    public final FrameLayout fragmentContainer;

    protected PinCodeVerificationBinding(Object bindingComponent, View root, int localFieldCount,
                                         FrameLayout fragmentContainer, EditText pinInput, TextView pinError, Button pinDone) {
        // The parent stores the three PIN views; only the container is kept here.
        super(bindingComponent, root, localFieldCount, pinInput, pinError, pinDone);
        this.fragmentContainer = fragmentContainer;
    }
}
