/*
 * Binds a biometrics-usage screen layout to two view models: a state flow drives the phase layout,
 * a boolean live state drives the switch, and the action button and switch listeners are wired on
 * a full invalidation. Model changes and setter calls set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings() takes and clears those bits, then reruns only the
 * branches whose masks they hit. Input flows back the other way: toggling the switch writes its
 * state into both models, and the button click calls continue on each model that is set.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;

public class BiometricsSwitchBinding extends UsageBinding implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three untagged views to slots 4, 5 and 6 of the array that mapBindings() fills; the
     * constructor reads those slots as the frame and the two text views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.contentFrame, 4);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.bodyText, 5);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.headerText, 6);
    }
    // views
    public final ConstraintLayout mRootLayout;
    public final SwitchCompat mSwitch;
    // listeners
    public final View.OnClickListener mCheckedClickListener;
    // pushes the switch state back into the view model
    public EmailTextCallback checkedChangeListener = new EmailTextCallback() {
        @Override
        public void onChange() {
            // Reads the switch itself rather than a callback argument, so both models receive
            // whatever state the view holds when the change fires.
            boolean checked = getSwitch(BiometricsSwitchBinding.this).isChecked();
            if (mOfflineViewModel != null) {
                mOfflineViewModel.getEnabled().setValue(checked);
            }
            com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Writing this live state makes the binding's observer on local field 1 set bit
                // 0x2, so a later rebind pushes the same value back to the switch.
                MutableLiveState<Boolean> checkedState = viewModel.promptActiveState();
                if (checkedState != null) {
                    checkedState.setValue(checked);
                }
            }
        }
    };

    // monitor
    public long mDirtyFlags = -1;

    public BiometricsSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: indexes 0 to 3 come from tagged views in the layout, 4 to 6 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public BiometricsSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ComposeButtonViewWrapper) bindings[3]
            , (OrientedScrollablePhaseConstraintLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.actionButton.setTag(null);
        this.phaseLayout.setTag(null);
        ConstraintLayout _oldRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout = _oldRootLayout;
        this.mRootLayout.setTag(null);
        SwitchCompat _oldSwitch = (SwitchCompat) bindings[2];
        this.mSwitch = _oldSwitch;
        this.mSwitch.setTag(null);
        setRootTag(root);
        // The click handler gets this binding as its callback and source id 1; onClick() does not
        // read the id.
        mCheckedClickListener = new ClickHandler(this, 1);
        // Sets bit 0x8 so the first executeBindings() wires the button and switch listeners as
        // well as reading both model values.
        invalidateAll();
    }

    public static SwitchCompat getSwitch(BiometricsSwitchBinding binding) {
        return binding.mSwitch;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial -1. Bit 0x8 alone is enough because it is
                // in every mask that executeBindings() checks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field ids must match those registered in executeBindings(): 0 for the state observable, 1 for
        // the checked state.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((StateFlow) variable, fieldId);
            case 1 :
                return onChangeCheckedState((MutableLiveState) variable, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; any other id returns false and leaves the flags
     * untouched.
     */
    private boolean onChangeViewModelState(StateFlow ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCheckedState(MutableLiveState CheckedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (9 == variableId) {
            setBiometricsViewModel((com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /** The offline activation's model: the switch is its choice, the button its step's end. */
    public BiometricsUsageViewModel mOfflineViewModel;

    @Override
    public void setViewModel(BiometricsUsageViewModel viewModel) {
        mOfflineViewModel = viewModel;
        // The first full rebind (listeners, switch state) runs now, so the model's choice shows after it.
        executePendingBindings();
        // viewModel must not be null, since getEnabled() is called on it; a null enabled value
        // leaves the switch unchecked because Boolean.TRUE.equals(null) is false.
        mSwitch.setChecked(Boolean.TRUE.equals(viewModel.getEnabled().getValue()));
    }

    @Override
    public void setBiometricsViewModel(com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel BiometricsViewModel) {
        this.mViewModel = BiometricsViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks, so a new model rereads its state flow
            // and checked state; it is not in 0x8, so the button and switch listeners are not
            // rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateFlow ViewModelState = null;
        MutableLiveState<Boolean> Checked = null;
        java.lang.Boolean CheckedGet = null;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxCheckedGet = false;
        com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel viewModel = mViewModel;
        UiState2 ViewModelStateContent = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read BiometricsViewModel.state
                        ViewModelState = viewModel.getUiState();
                    }
                    // Registers the flow under local field id 0, the id onFieldChange() routes to
                    // onChangeViewModelState(); with no model the flow passed here is null.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelState);


                if (ViewModelState != null) {
                    // read BiometricsViewModel.state.value
                    ViewModelStateContent = (UiState2) ViewModelState.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read BiometricsViewModel.checked
                        Checked = viewModel.promptActiveState();
                    }
                    // Registers the checked state under local field id 1, the id onFieldChange()
                    // routes to onChangeCheckedState().
                    updateLiveDataRegistration(1, Checked);


                if (Checked != null) {
                    // read BiometricsViewModel.checked.getValue()
                    CheckedGet = Checked.getValue();
                }


                // read safeUnbox(BiometricsViewModel.checked.getValue())
                AndroidxDatabindingViewDataBindingSafeUnboxCheckedGet = safeUnbox(CheckedGet);
            }
        }
        // Only a full invalidation reaches this branch: model changes and setBiometricsViewModel()
        // set bits 0x1, 0x2 or 0x4, none of which is in 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
            ButtonBindings.bindPrimaryButton(this.actionButton, Boolean.TRUE, this.actionButton.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.buttonLabel), mCheckedClickListener, null, null, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mSwitch, null, checkedChangeListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: flags 0x1 from a state flow change hit 0xd here, while 0x1 & 0xe is 0, so
            // the switch is left alone.
            ProgressBindingAdapter.setPhase(this.phaseLayout, ViewModelStateContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mSwitch, AndroidxDatabindingViewDataBindingSafeUnboxCheckedGet);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // BiometricsViewModel != null
        boolean BiometricsViewModelJavaLangObjectNull = false;
        // BiometricsViewModel
        com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel BiometricsViewModel = mViewModel;



        // Each model that is set gets its own continue call, the offline model first; with neither
        // set the click does nothing.
        if (mOfflineViewModel != null) {
            mOfflineViewModel.onContinue();
        }
        BiometricsViewModelJavaLangObjectNull = (BiometricsViewModel) != (null);
        if (BiometricsViewModelJavaLangObjectNull) {



            BiometricsViewModel.onContinueClicked();
        }
    }

}
