/*
 * Abstract base for the security screen binding. It holds the rows, switches, labels, scroll
 * container and progress view that a subclass looks up and passes in, plus the vm variable. Every
 * view field is final and set once, in constructor order. Two arguments of the same type can be
 * swapped without a compile error, and the wrong view would then be bound. setVm is left to the
 * subclass; getVm returns whatever that subclass stored.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.customViews.ProgressView;

/**
 * Base binding of the security screen (fragment_security): its rows, their switches and texts,
 * and the view model variable vm.
 */
public abstract class FragmentSecurityBinding extends ViewDataBinding {
    public final LinearLayout backupLayout;
    public final LinearLayout biometricStatusLayout;
    public final LinearLayout deactivationLayout;
    public final LinearLayout locationStatusLayout;
    public final LinearLayout pinPadLayout;
    public final LinearLayout pincodeLayout;
    public final LinearLayout resetLayout;
    public final NestedScrollView bottomBarContainer;
    public final ConstraintLayout contentLayout;
    public final ProgressView progressView;
    public final SwitchCompat backupSwitch;
    public final SwitchCompat biometricSwitch;
    public final SwitchCompat locationSwitch;
    public final SwitchCompat pincodeSwitch;
    /**
     * Declared as a TextView, not a layout; treat it as text when changing it.
     */
    public final TextView pinEnableLayout;
    public final TextView backupStatusText;
    public final TextView pinDescriptionTxt;
    public final TextView pinLabel;
    public final TextView advancedOptionsLabel;
    /**
     * Also a TextView, whatever its name suggests.
     */
    public final TextView locationContainer;
    public final TextView advancedOptionsDescriptionTxt;

    /**
     * Protected so the subclass's setVm can assign it; getVm returns null until that happens.
     */
    protected BiometricSetupViewModel vm;

    /**
     * Arguments fill the fields in exactly this order. A subclass adding or reordering views must
     * keep both lists in step.
     */
    protected FragmentSecurityBinding(Object bindingComponent, View root, int localFieldCount,
                                      LinearLayout backupLayout, LinearLayout biometricStatusLayout,
                                      LinearLayout deactivationLayout, LinearLayout locationStatusLayout,
                                      LinearLayout pinPadLayout, LinearLayout pincodeLayout, LinearLayout resetLayout,
                                      NestedScrollView bottomBarContainer, ConstraintLayout contentLayout,
                                      ProgressView progressView, SwitchCompat backupSwitch, SwitchCompat biometricSwitch,
                                      SwitchCompat locationSwitch, SwitchCompat pincodeSwitch, TextView pinEnableLayout,
                                      TextView backupStatusText, TextView pinDescriptionTxt, TextView pinLabel,
                                      TextView advancedOptionsLabel, TextView locationContainer,
                                      TextView advancedOptionsDescriptionTxt) {
        // localFieldCount is the number of observed fields the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.backupLayout = backupLayout;
        this.biometricStatusLayout = biometricStatusLayout;
        this.deactivationLayout = deactivationLayout;
        this.locationStatusLayout = locationStatusLayout;
        this.pinPadLayout = pinPadLayout;
        this.pincodeLayout = pincodeLayout;
        this.resetLayout = resetLayout;
        this.bottomBarContainer = bottomBarContainer;
        this.contentLayout = contentLayout;
        this.progressView = progressView;
        this.backupSwitch = backupSwitch;
        this.biometricSwitch = biometricSwitch;
        this.locationSwitch = locationSwitch;
        this.pincodeSwitch = pincodeSwitch;
        this.pinEnableLayout = pinEnableLayout;
        this.backupStatusText = backupStatusText;
        this.pinDescriptionTxt = pinDescriptionTxt;
        this.pinLabel = pinLabel;
        this.advancedOptionsLabel = advancedOptionsLabel;
        this.locationContainer = locationContainer;
        this.advancedOptionsDescriptionTxt = advancedOptionsDescriptionTxt;
    }

    /**
     * The subclass stores the model in vm and decides what rebinding to request.
     */
    public abstract void setVm(BiometricSetupViewModel vm);

    public BiometricSetupViewModel getVm() {
        return vm;
    }
}
