/*
 * Binds a SignScreenViewModel to the app bar screen. Two StateFlows drive the outlined and primary
 * buttons, the navigation view and the background image: the view model's uiState and its config's
 * state. setViewModel, invalidateAll and the two flow callbacks each record a change as a bit in
 * mDirtyFlags under the object's lock. executeBindings takes those bits and clears them in one
 * step, then recomputes only the views whose inputs changed. The four ClickHandler listeners
 * report back through onClick, which passes each tap to the matching view model method when a view
 * model is set.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.DataBindingComponent;
import android.view.View;

public class AppBarScreenBinding extends com.sydaren.mobile.impl.BaseScreenBinding implements com.sydaren.mobile.impl.ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound values are found by id and placed in slots 5 to 8 of the bindings array.
     * Slots 0 to 4 hold the views that the constructor casts and binds.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.appBarLayout, 5);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.recyclerView, 6);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.composeView, 7);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.linearLayout, 8);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Listeners by source id: 1 is left navigation, 2 is right navigation, 3 is the outlined
     * button and 4 is the primary button. onClick switches on the same numbers.
     */
    public final android.view.View.OnClickListener mClickCallback1;
    public final android.view.View.OnClickListener mClickCallback2;
    public final android.view.View.OnClickListener mClickCallback3;
    public final android.view.View.OnClickListener mClickCallback4;

    /**
     * The bits are 0x1 for a uiState value change, 0x2 for a config state change, 0x4 for a
     * replaced view model and 0x8 for a full rebind. The field starts at -1, so every bit counts
     * as pending until invalidateAll in the constructor sets it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public AppBarScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, one slot for each index from 0 to 8 read in the
        // other constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AppBarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper) bindings[3],
                (android.widget.LinearLayout) bindings[8],
                (com.sydaren.mobile.ui.customViews.SpNavigationView) bindings[1],
                (com.google.android.material.appbar.AppBarLayout) bindings[5],
                (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper) bindings[4],
                (android.widget.ImageView) bindings[2],
                (androidx.compose.ui.platform.ComposeView) bindings[7]);
        this.outlinedButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationView.setTag(null);
        this.primaryButton.setTag(null);
        this.backgroundView.setTag(null);
        this.setRootTag(root);
        // listeners
        mClickCallback3 = new com.sydaren.mobile.impl.ClickHandler(this, 3);
        mClickCallback1 = new com.sydaren.mobile.impl.ClickHandler(this, 1);
        mClickCallback4 = new com.sydaren.mobile.impl.ClickHandler(this, 4);
        mClickCallback2 = new com.sydaren.mobile.impl.ClickHandler(this, 2);
        // invalidate all for binding
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the flags alone and
     * returns false. The lock is the same one executeBindings holds while it reads and clears the
     * flags.
     */
    private boolean onChangeUiState(StateFlow observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeUiState, but for the config state flow and bit 0x2.
     */
    private boolean onChangeDetails(StateFlow observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including the initial -1, means a rebind is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are replaced by 0x8. Every view is
                // still refreshed, because 0x8 passes the 0xd, 0xe and 0x8 checks in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the uiState flow and 1 is the config state flow, matching the ids passed
        // to updateStateFlowRegistration. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((StateFlow) object, fieldId);
            case 1 :
                return onChangeDetails((StateFlow) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 is the view model's variable id, the same id setViewModel passes to
        // notifyPropertyChanged. Returning false tells the caller the id is not handled here.
        if (9 == variableId) {
            setViewModel((com.sydaren.mobile.impl.SignScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step. A change that arrives during binding
        // therefore sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydaren.mobile.impl.SignScreenViewModel viewModel = mViewModel;
        com.sydaren.mobile.impl.SessionState viewModelConfigCurrentValue = null;
        com.sydaren.mobile.impl.UiStateDetails uiStateDetails = null;
        boolean outlinedEnabled = false;
        boolean uiStateNotLoading;
        boolean notPrimaryOnly;
        boolean viewModelConfigIsReady;
        boolean viewModelConfigCurrentCanAnimate;
        java.lang.String outlinedTitle;
        java.lang.String primaryTitle;
        com.sydaren.mobile.impl.SpNavigationType leftIcon;
        // 0xf covers all four input bits. 0xd means uiState, view model or full rebind; 0xe means
        // config state, view model or full rebind.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                StateFlow viewModelUiState = null;
                if (viewModel != null) {
                    // read viewModel.uiState
                    viewModelUiState = viewModel.getUiState();
                }
                // Observes the current uiState flow under local id 0; its emissions arrive in
                // onChangeUiState.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUiState);

                com.sydaren.mobile.impl.TransactionUiState uiStateValue = null;
                if (viewModelUiState != null) {
                    // read viewModel.uiState.value
                    uiStateValue = (com.sydaren.mobile.impl.TransactionUiState) viewModelUiState.getValue();
                }

                // A missing view model, flow, value or details falls back to not loading, not
                // primary-only and no left icon.
                boolean uiStateLoading = false;
                if (uiStateValue != null) {
                    // read viewModel.uiState.value.details
                    uiStateDetails = uiStateValue.getDetails();
                    // read viewModel.uiState.value.loading
                    uiStateLoading = uiStateValue.isLoading();
                }

                boolean primaryOnly = false;
                leftIcon = null;
                if (uiStateDetails != null) {
                    primaryOnly = uiStateDetails.isPrimaryOnly();
                    // read viewModel.uiState.value.details.leftIcon
                    leftIcon = uiStateDetails.getLeftIcon();
                }
                // Bits from 0x10 up only record which branch this pass took and are never stored
                // back into mDirtyFlags. Of these, 0x20 (not loading) and 0x80 (outlined button
                // usable) decide below whether details.isEnabled is read.
                if (primaryOnly) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100L;
                }
                // read !uiState.value.loading
                uiStateNotLoading = !uiStateLoading;
                if (uiStateLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // primaryOnly switches both buttons to their alternative titles.
                if (primaryOnly) {
                    outlinedTitle = outlinedButton.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.outlinedButtonAltTitle);
                }
                else {
                    outlinedTitle = outlinedButton.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.outlinedButtonTitle);
                }
                primaryTitle = primaryButton.getResources().getString(primaryOnly ? com.sydaren.mobile.Resources2.ErrorMessages.primaryButtonAltTitle : com.sydaren.mobile.Resources2.ErrorMessages.primaryButtonTitle);
                notPrimaryOnly = !primaryOnly;
                if (notPrimaryOnly) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            else {
                outlinedTitle = null;
                primaryTitle = null;
                uiStateDetails = null;
                leftIcon = null;
                uiStateNotLoading = false;
                notPrimaryOnly = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                com.sydaren.mobile.impl.SubViewModel viewModelConfig = null;
                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                }
                StateFlow viewModelConfigCurrent = null;
                viewModelConfigIsReady = false;
                if (viewModelConfig != null) {
                    // read viewModel.config.isReady
                    viewModelConfigIsReady = viewModelConfig.isReady();
                    // read viewModel.config.state (its current value)
                    viewModelConfigCurrent = viewModelConfig.getState();
                }
                // Observes the config state flow under local id 1; its changes come back through
                // onChangeDetails. isReady is a plain read, so a change to it alone is only seen
                // when bit 0x2, 0x4 or 0x8 makes this block run.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelConfigCurrent);

                if (viewModelConfigCurrent != null) {
                    // read viewModel.config.current.value
                    viewModelConfigCurrentValue = (com.sydaren.mobile.impl.SessionState) viewModelConfigCurrent.getValue();
                }

                viewModelConfigCurrentCanAnimate = false;
                if (viewModelConfigCurrentValue != null) {
                    // read viewModel.config.current.value.canAnimate
                    viewModelConfigCurrentCanAnimate = viewModelConfigCurrentValue.canAnimate();
                }
            }
            else {
                viewModelConfigCurrentValue = null;
                viewModelConfigCurrentCanAnimate = false;
                viewModelConfigIsReady = false;
            }
        }
        else {
            leftIcon = null;
            viewModelConfigCurrentValue = null;
            primaryTitle = null;
            outlinedTitle = null;
            viewModelConfigCurrentCanAnimate = false;
            uiStateNotLoading = false;
            notPrimaryOnly = false;
            viewModelConfigIsReady = false;
        }
        // batch finished
        boolean outlinedEnabledAndNotLoading;
        if ((dirtyFlags & 0xdL) != 0) {
                // read (!primaryOnly) && (!uiState.value.loading)
                outlinedEnabledAndNotLoading = notPrimaryOnly ? uiStateNotLoading : false;
                if (outlinedEnabledAndNotLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }
        else {
            outlinedEnabledAndNotLoading = false;
        }
        boolean detailsEnabled;
        if ((dirtyFlags & 0x20L) != 0 && uiStateDetails != null) {
            // read viewModel.uiState.value.details.enabled
            detailsEnabled = uiStateDetails.isEnabled();
        }
        else {
            detailsEnabled = false;
        }
        long uiStateDirtyFlags = dirtyFlags & 0xdL;
        // Reads as (uiState dirty && not loading) ? details.isEnabled : false. With loading false
        // and details enabled, the primary button is enabled; with loading true it is disabled
        // whatever the details say.
        boolean primaryEnabled = uiStateDirtyFlags != 0 && uiStateNotLoading ? detailsEnabled : false;
        if ((dirtyFlags & 0x80L) != 0 && uiStateDetails != null) {
            detailsEnabled = uiStateDetails.isEnabled();
        }
        // The outlined button also needs primaryOnly to be false. For example, with primaryOnly
        // true, loading false and details enabled, the primary button is enabled and the outlined
        // one is not.
        if (uiStateDirtyFlags != 0 && outlinedEnabledAndNotLoading) {
            outlinedEnabled = detailsEnabled;
        }
        // batch finished
        if (uiStateDirtyFlags != 0) {

                // The buttons and the left navigation depend only on uiState, so they are rebound
                // under the 0xd mask.
                com.sydaren.mobile.impl.ButtonBindings.bindOutlinedButton(this.outlinedButton, java.lang.Boolean.valueOf(true), outlinedTitle, mClickCallback3, outlinedEnabled, java.lang.Boolean.valueOf(true));
                com.sydaren.mobile.ui.customViews.SpNavigationView.bindLeftNavigation(this.navigationView, leftIcon, mClickCallback1);
                com.sydaren.mobile.impl.ButtonBindings.bindPrimaryButton(this.primaryButton, java.lang.Boolean.valueOf(true), primaryTitle, mClickCallback4, primaryEnabled, null, java.lang.Boolean.valueOf(true));
        }
        // The animation flag, ready state and background tint come from config, so they rerun only
        // under 0xe.
        if ((dirtyFlags & 0xeL) != 0) {


            com.sydaren.mobile.ui.customViews.SpNavigationView.bindCanAnimate(this.navigationView, viewModelConfigCurrentCanAnimate);


            com.sydaren.mobile.ui.customViews.SpNavigationView.bindTransactionWithAnimation(this.navigationView, viewModelConfigCurrentValue, viewModelConfigIsReady);


            com.sydaren.mobile.impl.ToggleBinder.tintBackground(this.backgroundView, viewModelConfigCurrentValue, viewModelConfigIsReady);
        }
        // The right navigation uses a fixed drawable and string, so only a full rebind (0x8) sets
        // it.
        if ((dirtyFlags & 0x8L) != 0) {


                com.sydaren.mobile.ui.customViews.SpNavigationView.bindRightNavigation(this.navigationView, androidx.appcompat.content.res.AppCompatResources.getDrawable(navigationView.getContext(), com.sydaren.mobile.Resources2.Drawables.rightNavigationIcon), mClickCallback2, navigationView.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.rightNavigationDescription));
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel to a local and ignores the tap when no view model is set. An
        // unknown sourceId does nothing.
        switch(sourceId) {
            case 1: {
                    com.sydaren.mobile.impl.SignScreenViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                    viewModel.onLeftNavigationClick();
                }
                break;
            }
            case 2: {
                    com.sydaren.mobile.impl.SignScreenViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                    viewModel.onRightNavigationClick();
                }
                break;
            }
            case 3: {
                    com.sydaren.mobile.impl.SignScreenViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                    viewModel.onOutlinedButtonClick();
                }
                break;
            }
            case 4: {
                    com.sydaren.mobile.impl.SignScreenViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                    viewModel.onPrimaryButtonClick();
                }
                break;
            }
        }
    }
    @Override
    public void setViewModel(com.sydaren.mobile.impl.SignScreenViewModel viewModel) {
        // Bit 0x4 is in both the 0xd and 0xe masks. A new view model therefore re-reads and
        // re-observes both flows on the next executeBindings, which requestRebind schedules.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
