/*
 * Holds the welcome layout's views in final fields, each set once by the constructor, and the view
 * model that the layout reads. A concrete subclass implements setViewModel, and getViewModel
 * returns whatever the viewModel field holds.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

/**
 * Binding of the welcome screen (layout fragment_welcome): a message, a primary and a secondary
 * button, two text buttons and a toolbar menu, all driven by one {@link ActionScreenViewModel}.
 */
public abstract class DeactivationBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialButton firstTextButton;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final ImageView image;
    public final TextView messageView;
    public final ComposeButtonViewWrapper primaryButton;
    public final MaterialButton secondTextButton;
    public final ComposeButtonViewWrapper secondaryButton;
    public final TextView title;
    public final MaterialToolbar toolbar;
    /**
     * The constructor leaves this null and nothing here assigns it, so its value depends on the
     * subclass's setViewModel.
     */
    protected ActionScreenViewModel viewModel;

    /**
     * The parameters come in a different order from the field list, so each argument is matched to
     * its field by name. Swapping two arguments of the same type still compiles but binds the
     * wrong view. Those types are the two ComposeButtonViewWrapper buttons, the four Guidelines
     * and the two MaterialButtons.
     */
    protected DeactivationBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeButtonViewWrapper secondaryButton, AppBarLayout appBar, TextView messageView,
            Guideline guidelineBottom, ImageView image, Guideline guidelineTop,
            MaterialButton secondTextButton, ComposeButtonViewWrapper primaryButton,
            Guideline guidelineStart, Guideline guidelineEnd, MaterialToolbar toolbar,
            TextView title, MaterialButton firstTextButton) {
        super(bindingComponent, root, localFieldCount);
        this.secondaryButton = secondaryButton;
        this.appBar = appBar;
        this.messageView = messageView;
        this.guidelineBottom = guidelineBottom;
        this.image = image;
        this.guidelineTop = guidelineTop;
        this.secondTextButton = secondTextButton;
        this.primaryButton = primaryButton;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.toolbar = toolbar;
        this.title = title;
        this.firstTextButton = firstTextButton;
    }

    public ActionScreenViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract, so each concrete binding decides how the model reaches the layout.
     */
    public abstract void setViewModel(ActionScreenViewModel viewModel);
}
