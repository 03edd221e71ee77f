package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;

/** Binding adapter of a login-flow form's phase: the step its layout shows, animated unless first shown. */
public final class ProgressBindingAdapter {
    private ProgressBindingAdapter() {}

    public static void setPhase(OrientedScrollablePhaseConstraintLayout layout, UiState2 state) {
        if (state != null) {
            layout.setCurrentStep(state.getStateId(), !state.getInitial());
        }
    }
}
