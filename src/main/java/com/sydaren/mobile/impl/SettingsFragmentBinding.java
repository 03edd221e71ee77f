package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.sydaren.mobile.ui.customViews.ProgressView;

/**
 * Binding for the settings screen. Row clicks reach the view model through ClickCallback ids 1 to
 * 7, and view state is recomputed in executeBindings from dirtyFlags.
 */
public class SettingsFragmentBinding extends SettingsBindingBase implements ClickCallback.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions; each number is that view's index in the 22-entry bindings
        // array.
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
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    /**
     * Bits: 0x1 is the deactivation loading LiveData (local field 0), 0x2 the backup UI state flow
     * (field 1), 0x4 the security UI state flow (field 2), 0x8 vm and 0x10 a full rebind. Higher
     * bits only record which side of a condition was taken within one executeBindings pass. The
     * initial value of -1 keeps hasPendingBindings true until invalidateAll runs.
     */
    public long dirtyFlags = -1L; // dirty flags

    public SettingsFragmentBinding(fm4 bindingComponent, View root) {
        // 22 is the number of views; the indices must match sViewsWithIds and the casts in the
        // other constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22,
                includes, sViewsWithIds));
    }

    public SettingsFragmentBinding(fm4 bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[13], (LinearLayout) bindings[2], (LinearLayout) bindings[5],
                (LinearLayout) bindings[4], (LinearLayout) bindings[14], (LinearLayout) bindings[11],
                (LinearLayout) bindings[9], (NestedScrollView) bindings[15], (ConstraintLayout) bindings[0],
                (ProgressView) bindings[1], (SwitchCompat) bindings[3], (SwitchCompat) bindings[7],
                (SwitchCompat) bindings[12], (SwitchCompat) bindings[10], (TextView) bindings[16],
                (TextView) bindings[6], (TextView) bindings[18], (TextView) bindings[17],
                (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[21]);
        // Tags the layout provided for locating views are cleared once the views are found.
        this.resetLayout.setTag(null);
        this.pinPadLayout.setTag(null);
        this.backupLayout.setTag(null);
        this.pincodeLayout.setTag(null);
        this.deactivationLayout.setTag(null);
        this.locationStatusLayout.setTag(null);
        this.biometricStatusLayout.setTag(null);
        this.valueText = (TextView) bindings[8];
        this.valueText.setTag(null);
        this.contentLayout.setTag(null);
        this.progressView.setTag(null);
        this.pincodeSwitch.setTag(null);
        this.backupSwitch.setTag(null);
        this.biometricSwitch.setTag(null);
        this.locationSwitch.setTag(null);
        this.backupStatusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickCallback(this, 6);
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        mCallback7 = new ClickCallback(this, 7);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback5 = new ClickCallback(this, 5);
        // Sets 0x10 so the first pass evaluates everything and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x10 alone already forces every group below.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId matches the index given to the registration calls in executeBindings. Only
     * fieldId 0, a whole-value change, marks a bit; any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatusValue((MutableLiveState) object, fieldId);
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
        // 14 is the binding id of the vm variable; any other id is reported as not set.
        if (14 == variableId) {
            setVm((BiometricSetupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every action is skipped while vm is null. For id 7, the deactivation view model may also be
     * null.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // localize variables for thread safety
        BiometricSetupViewModel viewModel = this.vm;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);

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
            // Every expression group below (0x1b, 0x1c, 0x1f) includes 0x8, so a new vm refreshes
            // all of them.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public final boolean onChangeStatusValue(MutableLiveState StatusValue, int fieldId) {
        boolean result;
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
        // Flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BiometricSetupViewModel vm = this.vm;
        boolean backupLayoutEnabled = false;
        BackupViewModel backupViewModel;
        StateFlow backupUiStateFlow;
        UiState backupUiState;
        boolean backupLoading;
        boolean backupIdle;
        boolean pincodeOn;
        BackupOption backupOption;
        boolean backupOptionEnabled;
        boolean backupAvailable;
        boolean backupActive;
        int backupStatusColor;
        boolean backupInactive;
        String backupStatusString;
        boolean locationOn;
        BiometricState biometricState;
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x1b covers vm, the backup flow, deactivation loading or a full rebind, which are
            // the inputs of backup loading.
            long backupDirty = dirtyFlags & 0x1bL;
            if (backupDirty != 0L) {
                if (vm != null) {
                    backupViewModel = vm.getBackupViewModel();
                } else {
                    backupViewModel = null;
                }
                if (backupViewModel != null) {
                    backupUiStateFlow = backupViewModel.getUiState();
                } else {
                    backupUiStateFlow = null;
                }
                // Registering again on every pass makes field 1 follow whatever flow the current
                // view model returns, including none.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, backupUiStateFlow);
                if (backupUiStateFlow != null) {
                    backupUiState = (UiState) backupUiStateFlow.getValue();
                } else {
                    backupUiState = null;
                }
                if (backupUiState != null) {
                    backupLoading = backupUiState.isLoading();
                } else {
                    backupLoading = false;
                }
                if (backupDirty != 0L) {
                    // 0x80000 (not loading) later requires the deactivation state, because the
                    // progress bar then depends on it.
                    if (backupLoading) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                backupIdle = !backupLoading;
                if ((dirtyFlags & 0x1bL) != 0L) {
                    // 0x4000 (idle) also requires the deactivation state, because rowsEnabled then
                    // depends on it.
                    if (!backupLoading) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                backupIdle = false;
                backupLoading = false;
                backupUiStateFlow = null;
                backupUiState = null;
                backupViewModel = null;
            }
            StateFlow securityStateFlow;
            if (vm != null) {
                securityStateFlow = vm.getUiState();
            } else {
                securityStateFlow = null;
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, securityStateFlow);
            SecurityState securityState;
            if (securityStateFlow != null) {
                securityState = (SecurityState) securityStateFlow.getValue();
            } else {
                securityState = null;
            }
            SecurityUiData uiData;
            if (securityState != null) {
                uiData = securityState.getUiData();
            } else {
                uiData = null;
            }
            // Pincode, location and biometric values are read only when the security state or vm
            // changed (0x1c); otherwise they stay at defaults and are not applied.
            if ((dirtyFlags & 0x1cL) != 0L && uiData != null) {
                pincodeOn = uiData.isPincodeOn();
                locationOn = uiData.isLocationOn();
                biometricState = uiData.getBiometricState();
            } else {
                pincodeOn = false;
                locationOn = false;
                biometricState = null;
            }
            if (uiData != null) {
                backupOption = uiData.getBackupOption();
            } else {
                backupOption = null;
            }
            if (backupOption != null) {
                backupOptionEnabled = backupOption.isEnabled();
            } else {
                backupOptionEnabled = false;
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                // 0x40000 means the backup option is enabled, so backup loading must be read below
                // even when only the security state changed.
                if (backupOptionEnabled) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            long optionDirty = dirtyFlags & 0x1cL;
            if (optionDirty != 0L) {
                if (backupOption != null) {
                    backupAvailable = backupOption.isAvailable();
                    backupActive = backupOption.isActive();
                } else {
                    backupAvailable = false;
                    backupActive = false;
                }
                if (optionDirty != 0L) {
                    dirtyFlags |= backupAvailable ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x1cL) != 0L) {
                    dirtyFlags |= backupActive ? 65600L : 32800L;
                }
                backupStatusColor = androidx.databinding.ViewDataBinding.getColorFromResource(backupStatusText,
                        backupActive ? com.sydaren.mobile.R.color.backupStatusActive
                                : com.sydaren.mobile.R.color.backupStatusInactive);
                backupInactive = !backupActive;
                backupStatusString = valueText.getResources().getString(
                        backupActive ? com.sydaren.mobile.R.string.backupStatusActive
                                : com.sydaren.mobile.R.string.backupStatusInactive);
                // 0x400000 marks an inactive backup; only then is isRequested read for the switch.
                if ((dirtyFlags & 0x1cL) != 0L) {
                    if (!backupActive) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                backupStatusColor = 0;
                backupInactive = false;
                backupAvailable = false;
                backupActive = false;
                backupStatusString = null;
            }
        } else {
            backupIdle = false;
            pincodeOn = false;
            backupStatusColor = 0;
            backupInactive = false;
            locationOn = false;
            backupLoading = false;
            backupOptionEnabled = false;
            backupAvailable = false;
            backupActive = false;
            backupUiStateFlow = null;
            backupUiState = null;
            backupOption = null;
            backupStatusString = null;
            biometricState = null;
            backupViewModel = null;
        }
        // the backup state is needed again when the backup option is enabled
        if ((dirtyFlags & 0x40000L) != 0L) {
            // Repeats the backup state read for passes where 0x1b was clear but the option is
            // enabled, so backupIdle is current before the backup row is enabled.
            if (vm != null) {
                backupViewModel = vm.getBackupViewModel();
            }
            if (backupViewModel != null) {
                backupUiStateFlow = backupViewModel.getUiState();
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, backupUiStateFlow);
            if (backupUiStateFlow != null) {
                backupUiState = (UiState) backupUiStateFlow.getValue();
            }
            if (backupUiState != null) {
                backupLoading = backupUiState.isLoading();
            }
            if ((dirtyFlags & 0x1bL) != 0L) {
                if (backupLoading) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            backupIdle = !backupLoading;
            if ((dirtyFlags & 0x1bL) != 0L) {
                if (!backupLoading) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        long visibilityDirty = dirtyFlags & 0x1cL;
        int backupVisibility;
        if (visibilityDirty != 0L) {
            // An available option shows the backup row even when it is not active. This runs after
            // the status text and colour were chosen, so those still use the real active value.
            if (backupAvailable) {
                backupActive = true;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= backupActive ? 256L : 128L;
            }
            if (!backupActive) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                backupVisibility = 8;
            } else {
                backupVisibility = 0;
            }
        } else {
            backupVisibility = 0;
        }
        boolean backupChecked = (dirtyFlags & 0x400000L) != 0L && backupOption != null ? backupOption.isRequested() : false;
        long enabledDirty = dirtyFlags & 0x1fL;
        boolean backupEnabledWhenIdle;
        if (enabledDirty != 0L) {
            // The backup row is enabled only if the option is enabled and backup is not loading;
            // the deactivation check is added at 944.
            if (backupOptionEnabled) {
                backupEnabledWhenIdle = backupIdle;
            } else {
                backupEnabledWhenIdle = false;
            }
            if (enabledDirty != 0L) {
                dirtyFlags |= backupEnabledWhenIdle ? 1024L : 512L;
            }
        } else {
            backupEnabledWhenIdle = false;
        }
        long securityDirty = dirtyFlags & 0x1cL;
        // The backup switch ends up on only when the security state changed, the backup is
        // inactive and the option is requested.
        if (securityDirty == 0L || !backupInactive) {
            backupChecked = false;
        }
        boolean deactivationLoading;
        boolean deactivationIdle;
        // 0x84400 is set when backup is not loading, backup is idle or the backup row would be
        // enabled, which are the only results that depend on deactivation loading. Otherwise the
        // LiveData is neither read nor registered.
        if ((dirtyFlags & 0x84400L) != 0L) {
            DeactivationViewModel deactivationViewModel;
            if (vm != null) {
                deactivationViewModel = vm.getDeactivationViewModel();
            } else {
                deactivationViewModel = null;
            }
            androidx.lifecycle.LiveData<?> loadingState;
            if (deactivationViewModel != null) {
                loadingState = deactivationViewModel.getLoadingState();
            } else {
                loadingState = null;
            }
            updateLiveDataRegistration(0, loadingState);
            // A missing LiveData or a null value unboxes to false.
            deactivationLoading = androidx.databinding.ViewDataBinding.safeUnbox(
                    loadingState != null ? (Boolean) loadingState.getValue() : null);
            if ((dirtyFlags & 0x4400L) != 0L) {
                deactivationIdle = !deactivationLoading;
            } else {
                deactivationIdle = false;
            }
        } else {
            deactivationLoading = false;
            deactivationIdle = false;
        }
        long backupEnabledDirty = dirtyFlags & 0x1fL;
        if (backupEnabledDirty != 0L) {
            backupLayoutEnabled = backupEnabledWhenIdle ? deactivationIdle : false;
        }
        long backupStateDirty = dirtyFlags & 0x1bL;
        boolean progressVisible;
        boolean rowsEnabled;
        if (backupStateDirty != 0L) {
            // Progress shows while either backup or deactivation is loading, and the rows are
            // enabled only when neither is.
            progressVisible = backupLoading ? true : deactivationLoading;
            rowsEnabled = backupIdle ? deactivationIdle : false;
        } else {
            rowsEnabled = false;
            progressVisible = false;
        }
        // Listeners are attached only on a full rebind and never change afterwards.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.resetLayout.setOnClickListener(mCallback6);
            this.pinPadLayout.setOnClickListener(mCallback1);
            this.backupLayout.setOnClickListener(mCallback3);
            this.pincodeLayout.setOnClickListener(mCallback2);
            this.deactivationLayout.setOnClickListener(mCallback7);
            ViewBindingAdapters.setButtonRole(this.deactivationLayout, true);
            this.locationStatusLayout.setOnClickListener(mCallback5);
            this.biometricStatusLayout.setOnClickListener(mCallback4);
        }
        // Covers every row except the backup row, whose enabled state is set separately at 985.
        if (backupStateDirty != 0L) {
            this.resetLayout.setEnabled(rowsEnabled);
            this.pinPadLayout.setEnabled(rowsEnabled);
            this.pincodeLayout.setEnabled(rowsEnabled);
            this.deactivationLayout.setEnabled(rowsEnabled);
            this.locationStatusLayout.setEnabled(rowsEnabled);
            this.biometricStatusLayout.setEnabled(rowsEnabled);
            ViewBindingAdapters.setLoading(this.progressView, progressVisible);
        }
        if (securityDirty != 0L) {
            this.backupLayout.setVisibility(backupVisibility);
            TextBindingAdapters.setText(this.valueText, backupStatusString);
            StateBindingAdapters.setActive(this.pincodeSwitch, pincodeOn);
            StateBindingAdapters.setActive(this.backupSwitch, backupChecked);
            BiometricStateAdapters.setState(this.biometricSwitch, biometricState);
            StateBindingAdapters.setActive(this.locationSwitch, locationOn);
            this.backupStatusText.setTextColor(backupStatusColor);
        }
        if (backupEnabledDirty != 0L) {
            this.backupLayout.setEnabled(backupLayoutEnabled);
        }
    }
}
