/*
 * Binds activity_activation_steps by hand. It maps four views from the root and clears their tags.
 * It keeps the toolbar and the two buttons, and sends each button's tap to the ActivityNavigator
 * given through setNavigator.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.ui.activity.ActivationStepsActivity;

/** Binding of activity_activation_steps: the toolbar and the two buttons that call the navigator. */
public class ActivityActivationStepsBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final Button requestPermissionsButton;
    public final Button howToActivateButton;
    private ActivationStepsActivity.ActivityNavigator navigator;

    public ActivityActivationStepsBinding(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: slot 0 is the root layout and slots 1 to 3 are the toolbar and
        // the two buttons, cast in that order below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityActivationStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are taken from the bindings array, never searched by id, so the slot order must
        // match the layout's binding tags.
        super(bindingComponent, root);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.requestPermissionsButton = (Button) bindings[2];
        this.requestPermissionsButton.setTag(null);
        this.howToActivateButton = (Button) bindings[3];
        this.howToActivateButton.setTag(null);
        setRootTag(root);
        // With no navigator the buttons do nothing.
        requestPermissionsButton.setOnClickListener(view -> {
            if (navigator != null) navigator.onRequestPermissionsClick();
        });
        howToActivateButton.setOnClickListener(view -> {
            if (navigator != null) navigator.openHowToActivate();
        });
        invalidateAll();
    }

    /**
     * The listeners read this field at each tap, so the navigator can be set or replaced at any
     * time after construction.
     */
    public void setNavigator(ActivationStepsActivity.ActivityNavigator navigator) {
        this.navigator = navigator;
    }
}
