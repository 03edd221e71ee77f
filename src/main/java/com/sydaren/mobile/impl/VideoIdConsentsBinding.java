/*
 * Wires the video identification consents layout by hand. The constructor maps the layout's views
 * into an array by the slots in sViewsWithIds and routes the accept and cancel clicks to the
 * listener. setViewModel then ties each check box to one consent in both directions, and the
 * accept button's enabled state to the all-consents flag. The listener may be set before or after
 * the model, and clicks made while it is null do nothing.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.ConsentsClickHandler;
import com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents.VideoConsentModel;

/**
 * The binding of the consents screen: each check box follows and sets one consent of the view
 * model, and the accept button is enabled once all three are given.
 */
public class VideoIdConsentsBinding extends PlainBinding {
    /**
     * Gives each view id its slot in the views array (1 to 5); slot 0 is read separately as the
     * root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.consent_first, 1);
        sViewsWithIds.put(R.id.consent_second, 2);
        sViewsWithIds.put(R.id.consent_third, 3);
        sViewsWithIds.put(R.id.consents_accept, 4);
        sViewsWithIds.put(R.id.consents_cancel, 5);
    }

    private final Object[] views;

    private VideoConsentModel viewModel;

    private ConsentsClickHandler listener;

    public VideoIdConsentsBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 6 is slot 0 plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VideoIdConsentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.views = bindings;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ((Button) bindings[4]).setOnClickListener(v -> {
            // The listener is read at click time, so a later setListener takes effect without
            // rewiring the buttons.
            if (listener != null) listener.onAcceptClicked();
        });
        ((Button) bindings[5]).setOnClickListener(v -> {
            if (listener != null) listener.onCancelClicked();
        });
        invalidateAll();
    }

    /**
     * The box writes its checked state into the consent, and a callback on the consent writes
     * model changes back into the box.
     */
    private void bindConsent(CheckBox box, ObservableBoolean consent) {
        box.setChecked(consent.get());
        box.setOnCheckedChangeListener((button, checked) -> consent.set(checked));
        consent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Comparing first means a change that came from the box itself is not set on it
                // again.
                if (box.isChecked() != consent.get()) box.setChecked(consent.get());
            }
        });
    }

    public void setViewModel(VideoConsentModel viewModel) {
        this.viewModel = viewModel;
        bindConsent((CheckBox) views[1], viewModel.getConsentOne());
        bindConsent((CheckBox) views[2], viewModel.getConsentTwo());
        bindConsent((CheckBox) views[3], viewModel.getConsentThree());
        Button accept = (Button) views[4];
        // The callback only fires on later changes, so the current flag sets the starting state;
        // with all three consents already given, the button starts enabled.
        accept.setEnabled(viewModel.getAllConsents().get());
        viewModel.getAllConsents().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                accept.setEnabled(viewModel.getAllConsents().get());
            }
        });
    }

    public VideoConsentModel getViewModel() {
        return viewModel;
    }

    public void setListener(ConsentsClickHandler listener) {
        this.listener = listener;
    }

    public ConsentsClickHandler getListener() {
        return listener;
    }
}
