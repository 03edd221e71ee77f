/*
 * Binds one device row. A view model and a device params object fill the name, date, status
 * colours, selection check and card enabled state, and a card click calls the view model's
 * toggleDevice with the params. Setters and observed-field callbacks only OR bits into dirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, reads current
 * values and updates only the views whose masks hit. Bit 0x1 is the loading LiveData, 0x2 the
 * selected ObservableBoolean, 0x4 the view model, 0x8 the params, and 0x10 a full refresh that
 * every mask includes.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.api.generated.models.LTEnumDeviceActivationStatus;
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel;
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams;

public class ActivationDeviceItemBindingImpl extends ActivationDeviceItemBinding implements ClickHandler.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener clickListener;

    public ActivationDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings looks up eight views: index 0 is the root layout and 1 to 7 are the views
        // handed to the superclass.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public ActivationDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the loading LiveData and slot 1 is the params'
        // selected flag.
        super(bindingComponent, root, 2
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (CardView) bindings[1]
        , (MaterialCheckBox) bindings[2]
        , (TextView) bindings[3]
        , (CardView) bindings[4]
        , (TextView) bindings[5]
        );
        labelText.setTag(null);
        nameText.setTag(null);
        deviceCard.setTag(null);
        selectCheckBox.setTag(null);
        detailText.setTag(null);
        statusCard.setTag(null);
        statusText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Listener id 1 routes card clicks back to onClick below.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; since 0x10 is in every mask used by executeBindings,
                // any pending bits are covered anyway.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 holds the LiveData registered from getLoadingState; only field id 0, the
            // whole value, marks it dirty.
            return onItemStateChanged((androidx.lifecycle.LiveData) object, fieldId);
        case 1 :
            // Slot 1 holds the ObservableBoolean taken from the params' getSelected, not a loading
            // flag.
            return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onItemStateChanged(androidx.lifecycle.LiveData lv, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    public final boolean onLoadingChanged(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the view model and 7 the params; any other id returns false to report
        // it was not handled.
        if (9 == variableId) {
            setListener((DeviceReplacementViewModel) variable);
        }
        else if (7 == variableId) {
            setParams((LoginDPMDeviceDataParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable DeviceReplacementViewModel Listener) {
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setParams(@Nullable LoginDPMDeviceDataParams Params) {
        this.params = Params;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceReplacementViewModel viewModel = listener;
        LoginDPMDeviceDataParams lpdItem = params;
        boolean viewModelLoadingValue = false;
        boolean lpdItemCheckedValue = false;
        int statusBackgroundColor = 0;
        int statusTextColor = 0;
        java.lang.String lpdItemName = null;
        java.lang.String lpdItemDetail = null;
        LTEnumDeviceActivationStatus lpdItemStatus = null;
        androidx.lifecycle.LiveData<Boolean> viewModelLoading = null;
        ObservableBoolean lpdItemChecked = null;

        // Mask 0x15 covers a full refresh, a new view model, or a loading change.
        if ((dirtyFlags & 0x15L) != 0) {
            if(viewModel != null) {
                viewModelLoading = viewModel.getLoadingState();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            java.lang.Boolean viewModelLoadingValue1 = null;
            if (viewModelLoading != null) {
                viewModelLoadingValue1 = viewModelLoading.getValue();
            }
            // A null view model or null value unboxes to false and is negated to true, so the card
            // stays enabled; only a true loading value disables it.
            viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoadingValue1);
            viewModelLoadingValue = !viewModelLoadingValue;
            viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoadingValue);
        }
        // Mask 0x1a covers a full refresh, new params, or a selected change; the selected flag is
        // re-read and re-registered on each.
        if ((dirtyFlags & 0x1aL) != 0) {
            // Name, date, status and colours depend only on the params object, hence mask 0x18.
            if ((dirtyFlags & 0x18L) != 0) {
                boolean lpdItemActive = false;
                if(lpdItem != null) {
                    lpdItemStatus = lpdItem.getActivationStatus();
                    lpdItemActive = lpdItem.isActivated();
                    lpdItemName = lpdItem.getName();
                    lpdItemDetail = lpdItem.getFormattedAssociationDate();
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(lpdItemActive) {
                        dirtyFlags |= 0x140L;
                    }
                    else {
                        dirtyFlags |= 0xa0L;
                    }
                }
                // With null params lpdItemActive stays false, so the inactive colours are used and
                // the name and date are null.
                statusBackgroundColor = lpdItemActive
                        ? getColorFromResource(statusCard, Resources2.Colors.device_active_background)
                        : getColorFromResource(statusCard, Resources2.Colors.device_inactive_background);
                statusTextColor = getColorFromResource(statusText, lpdItemActive
                        ? Resources2.Colors.device_active_text : Resources2.Colors.device_inactive_text);
            }
            if(lpdItem != null) {
                lpdItemChecked = lpdItem.getSelected();
            }
            // Moves observation to the current params' flag, or drops it when there is none.
            updateRegistration(1, lpdItemChecked);
            if(lpdItemChecked != null) {
                lpdItemCheckedValue = lpdItemChecked.get();
            }
        }
        // The label text and click listener depend on no variable, so they are set only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setText(labelText, labelText.getResources().getString(Resources2.ErrorMessages.device_label) + StringTable.StringLookup.get(29244));
            deviceCard.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(nameText, lpdItemName);
            TextViewBindingAdapter.setText(detailText, lpdItemDetail);
            this.statusCard.setCardBackgroundColor(statusBackgroundColor);
            statusText.setTextColor(statusTextColor);
            BindingsUtils.setStatus(statusText, lpdItemStatus);
        }
        if ((dirtyFlags & 0x15L) != 0) {
             deviceCard.setEnabled(viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            EnabledBindings.setSelectedState(deviceCard, lpdItemCheckedValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(selectCheckBox, lpdItemCheckedValue);
        }
    }

    @Override
    public final void onClick(int listenerId, View view) {
        DeviceReplacementViewModel listener = this.listener;
        LoginDPMDeviceDataParams params = this.params;
        // Clicks are ignored without a view model; the params are passed as they are, even when
        // null.
        if(listener != null) {
            listener.toggleDevice(params);
        }
    }
}
