/*
 * Binds the settings screen's layout to a BiometricSetupViewModel. setVm stores the model and
 * marks it dirty, and change callbacks from the observed LiveData and StateFlow set bits in
 * dirtyFlags. executeBindings then takes and clears those bits and updates only the view groups
 * whose mask overlaps them. Each time the model is dirty, it also re-registers observers for the
 * security state flow (local field 2) and the deactivation loading LiveData (local field 0), so
 * observation follows the current model. Click listeners and the button accessibility role are
 * attached only on a full rebind.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.sydaren.mobile.biometric.Biometric;
import com.sydaren.mobile.location.LocationStatus;
import com.sydaren.mobile.ui.customViews.ProgressView;

/**
 * Binding for the settings screen. Row clicks reach the view model through ClickHandler ids 1 to
 * 7, and view state is recomputed in executeBindings from dirtyFlags.
 */
public class SettingsFragmentBinding extends FragmentSecurityBinding implements ClickHandler.Listener {

    /**
     * Null means the layout has no included layouts, so mapBindings finds views only by their
     * binding tags and by sViewsWithIds.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps ids of views that have no binding expressions to slots 15 to 21 of the bindings array,
     * after the tagged views in slots 0 to 14.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sydaren.mobile.R.id.bottomBarContainer, 15);
        sViewsWithIds.put(com.sydaren.mobile.R.id.pinEnableLayout, 16);
        sViewsWithIds.put(com.sydaren.mobile.R.id.pinLabel, 17);
        sViewsWithIds.put(com.sydaren.mobile.R.id.pinDescriptionTxt, 18);
        sViewsWithIds.put(com.sydaren.mobile.R.id.locationContainer, 19);
        sViewsWithIds.put(com.sydaren.mobile.R.id.advancedOptionsLabel, 20);
        sViewsWithIds.put(com.sydaren.mobile.R.id.advancedOptionsDescriptionTxt, 21);
    }

    // views
    public final TextView valueText;
    /**
     * Each callback is a ClickHandler carrying its own id. All are created once in the constructor
     * and attached in executeBindings when the full-rebind bit is set.
     */
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    /**
     * Bits: 0x1 is the deactivation loading LiveData (local field 0), 0x2 field 1 (not registered:
     * the screen shows nothing of the backup view model's own state), 0x4 the security UI state
     * flow (field 2), 0x8 vm and 0x10 a full rebind. The initial value of -1 keeps
     * hasPendingBindings true until invalidateAll runs.
     */
    public long dirtyFlags = -1L; // dirty flags

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the total number of view slots: 15 from view tags and 7 from sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22,
                includes, sViewsWithIds));
    }

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields, matching ids 0 to 2 in onFieldChange. The
        // casts follow slot order; for example, slot 15 (bottomBarContainer in sViewsWithIds)
        // becomes the NestedScrollView.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[13], (LinearLayout) bindings[2], (LinearLayout) bindings[5],
                (LinearLayout) bindings[4], (LinearLayout) bindings[14], (LinearLayout) bindings[11],
                (LinearLayout) bindings[9], (NestedScrollView) bindings[15], (ConstraintLayout) bindings[0],
                (ProgressView) bindings[1], (SwitchCompat) bindings[3], (SwitchCompat) bindings[7],
                (SwitchCompat) bindings[12], (SwitchCompat) bindings[10], (TextView) bindings[16],
                (TextView) bindings[6], (TextView) bindings[18], (TextView) bindings[17],
                (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[21]);
        // Clearing each tag removes the binding marker that mapBindings read from the view.
        this.resetLayout.setTag(null);
        this.pinPadLayout.setTag(null);
        this.backupLayout.setTag(null);
        this.pincodeLayout.setTag(null);
        this.deactivationLayout.setTag(null);
        this.locationStatusLayout.setTag(null);
        this.biometricStatusLayout.setTag(null);
        // valueText is kept in this class; the other views are fields passed to the superclass
        // constructor.
        this.valueText = (TextView) bindings[8];
        this.valueText.setTag(null);
        this.contentLayout.setTag(null);
        this.progressView.setTag(null);
        this.pincodeSwitch.setTag(null);
        this.backupSwitch.setTag(null);
        this.biometricSwitch.setTag(null);
        this.locationSwitch.setTag(null);
        this.backupStatusText.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 6);
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        mCallback7 = new ClickHandler(this, 7);
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 4);
        mCallback5 = new ClickHandler(this, 5);
        // Sets the full-rebind bit, so the first executeBindings attaches listeners and fills
        // every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that setVm and the change callbacks use when they write
            // dirtyFlags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the initial -1. The remaining 0x10 is covered
            // by all three masks in executeBindings (0x1c, 0x19 and 0x10).
            dirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given when registering: 0 by updateLiveDataRegistration and 2
        // by updateStateFlowRegistration. A true result reports that the change marked something
        // dirty; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStatusValue((LiveData) object, fieldId);
            case 1:
                return onChangeFlowValue((StateFlow) object, fieldId);
            case 2:
                return onChangeEnabledFlag((StateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is the id of the vm variable, the same id setVm passes to notifyPropertyChanged. Any
        // other id returns false, signalling that this binding has no such variable.
        if (14 == variableId) {
            setVm((BiometricSetupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        BiometricSetupViewModel viewModel = this.vm;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);

        // For example, a tap on pinPadLayout, whose listener mCallback1 carries id 1, calls
        // showPinPad. With a null vm every case does nothing.
        switch (sourceId) {
            case 1:
                // viewModel.showPinPad()
                if (viewModelNotNull) {
                    viewModel.showPinPad();
                }
                break;
            case 2:
                // viewModel.togglePincode()
                if (viewModelNotNull) {
                    viewModel.togglePincode();
                }
                break;
            case 3:
                // viewModel.toggleBackup()
                if (viewModelNotNull) {
                    viewModel.toggleBackup();
                }
                break;
            case 4:
                // viewModel.checkBiometricStatus()
                if (viewModelNotNull) {
                    viewModel.checkBiometricStatus();
                }
                break;
            case 5:
                // viewModel.handleLocationStatus()
                if (viewModelNotNull) {
                    viewModel.handleLocationStatus();
                }
                break;
            case 6:
                // viewModel.resetState()
                if (viewModelNotNull) {
                    viewModel.resetState();
                }
                break;
            case 7:
                // viewModel.getDeactivationViewModel().startPayloadLoad()
                if (viewModelNotNull) {
                    // The deactivation model may be null even when vm is set, so it is checked
                    // separately.
                    PincodeTransactionViewModel deactivationViewModel = viewModel.getDeactivationViewModel();
                    if (deactivationViewModel != null) {
                        deactivationViewModel.startPayloadLoad();
                    }
                }
                break;
        }
    }

    @Override
    public void setVm(BiometricSetupViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            // Every expression group (0x19, 0x1c) includes 0x8, so a new vm refreshes
            // all of them.
            dirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that variable 14 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public final boolean onChangeStatusValue(LiveData StatusValue, int fieldId) {
        boolean result;
        // Only fieldId 0 sets the bit and returns true; any other id leaves dirtyFlags unchanged
        // and returns false. The two methods below follow the same rule.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public final boolean onChangeFlowValue(StateFlow FlowValue, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public final boolean onChangeEnabledFlag(StateFlow EnabledFlag, int fieldId) {
        boolean result;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a change that arrives during this pass
            // sets its bit in the cleared field, where it is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BiometricSetupViewModel vm = this.vm;
        boolean pincodeOn = false;
        boolean locationOn = false;
        boolean backupExists = false;
        // These defaults apply when vm, the flow, its state or uiData is null: every switch is
        // unchecked and the backup is shown as inactive.
        Biometric.Status biometricStatus = null;
        // 0x1c covers the security state flow (field 2), vm and a full rebind.
        long securityDirty = dirtyFlags & 0x1cL;
        if (securityDirty != 0L) {
            StateFlow securityStateFlow = vm != null ? vm.getStateFlow() : null;
            // Moves observation to the current vm's flow, or drops it when there is none, so later
            // emissions reach onChangeEnabledFlag through field 2.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, securityStateFlow);
            SecurityViewState securityState = securityStateFlow != null ? (SecurityViewState) securityStateFlow.getValue() : null;
            SecurityUiData uiData = securityState != null ? securityState.getUiData() : null;
            if (uiData != null) {
                pincodeOn = uiData.getPincodeStatus();
                // Only LOCATION_PROVIDER_ENABLED counts as on; every other status leaves the
                // location switch unchecked.
                locationOn = uiData.getLocationStatus() == LocationStatus.LOCATION_PROVIDER_ENABLED;
                backupExists = uiData.getBackupStatus();
                biometricStatus = uiData.getBiometricStatus();
            }
        }
        // 0x19 covers the deactivation loading LiveData (field 0), vm and a full rebind.
        long loadingDirty = dirtyFlags & 0x19L;
        boolean deactivationLoading = false;
        if (loadingDirty != 0L) {
            PincodeTransactionViewModel deactivationViewModel = vm != null ? vm.getDeactivationViewModel() : null;
            LiveData<Boolean> loadingState = deactivationViewModel != null ? deactivationViewModel.getLoadingState() : null;
            // Registers on slot 0 so loading changes reach onChangeStatusValue. A null
            // loadingState drops the previous observer.
            updateLiveDataRegistration(0, loadingState);
            // safeUnbox turns a null value into false, so a LiveData with no value yet counts as
            // not loading.
            deactivationLoading = androidx.databinding.ViewDataBinding.safeUnbox(
                    loadingState != null ? loadingState.getValue() : null);
        }
        // The callback objects never change, so listeners and the accessibility role are set only
        // on a full rebind.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.resetLayout.setOnClickListener(mCallback6);
            this.pinPadLayout.setOnClickListener(mCallback1);
            this.backupLayout.setOnClickListener(mCallback3);
            this.pincodeLayout.setOnClickListener(mCallback2);
            this.deactivationLayout.setOnClickListener(mCallback7);
            setButtonRole(this.deactivationLayout);
            this.locationStatusLayout.setOnClickListener(mCallback5);
            this.biometricStatusLayout.setOnClickListener(mCallback4);
        }
        // Progress shows while the deactivation loads, and the rows are enabled only when it
        // does not.
        if (loadingDirty != 0L) {
            // For example, loading true disables all seven rows and shows progressView; loading
            // false enables them and sets progressView to GONE.
            boolean rowsEnabled = !deactivationLoading;
            this.resetLayout.setEnabled(rowsEnabled);
            this.pinPadLayout.setEnabled(rowsEnabled);
            this.pincodeLayout.setEnabled(rowsEnabled);
            this.backupLayout.setEnabled(rowsEnabled);
            this.deactivationLayout.setEnabled(rowsEnabled);
            this.locationStatusLayout.setEnabled(rowsEnabled);
            this.biometricStatusLayout.setEnabled(rowsEnabled);
            this.progressView.setVisibility(deactivationLoading ? View.VISIBLE : View.GONE);
        }
        if (securityDirty != 0L) {
            // The text goes on valueText while the color goes on backupStatusText. Both follow
            // backupExists; for example, false picks the inactive string and the inactive color.
            this.valueText.setText(valueText.getResources().getString(
                    backupExists ? com.sydaren.mobile.R.string.backupStatusActive
                            : com.sydaren.mobile.R.string.backupStatusInactive));
            this.backupStatusText.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(backupStatusText,
                    backupExists ? com.sydaren.mobile.R.color.backupStatusActive
                            : com.sydaren.mobile.R.color.backupStatusInactive));
            this.pincodeSwitch.setChecked(pincodeOn);
            this.backupSwitch.setChecked(backupExists);
            // A null biometric status counts as off.
            this.biometricSwitch.setChecked(biometricStatus != null && biometricStatus.isEnabled());
            this.locationSwitch.setChecked(locationOn);
        }
    }

    /** Talkback reads the row as a button. */
    private static void setButtonRole(View view) {
        // Replaces any accessibility delegate already on the view.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // The super call fills in the default node info first, so only the class name is
                // changed.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }
}
