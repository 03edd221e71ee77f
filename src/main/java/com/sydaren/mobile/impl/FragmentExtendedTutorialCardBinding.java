/*
 * Makes the whole card root clickable and forwards each tap to the current TutorialViewModel's
 * finish.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_extended_tutorial_card: tapping the card finishes the view model's tutorial. */
public class FragmentExtendedTutorialCardBinding extends PlainBinding {
    @Nullable private TutorialViewModel viewModel;

    public FragmentExtendedTutorialCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        // The listener reads the field at tap time, so a model set after construction is used and
        // taps before that do nothing.
        root.setOnClickListener(view -> {
            TutorialViewModel model = viewModel;
            if (model != null) {
                model.finish();
            }
        });
    }

    public void setViewModel(@Nullable TutorialViewModel viewModel) {
        // Only stores the model; no view is updated and no rebind is requested.
        this.viewModel = viewModel;
    }
}
