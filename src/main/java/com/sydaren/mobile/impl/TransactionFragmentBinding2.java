/*
 * Binds a transaction layout whose switch mirrors the notification view model's opted-in-for-push
 * live data and writes user toggles back to it. Setters and change callbacks record what changed
 * as bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, re-reads the live data value to set the switch, and attaches the checked-change listener
 * only on a full refresh. Bit 0x1 marks a live data change, 0x2 a new transaction view model and
 * 0x10 a full refresh.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * Data binding for {@link TransactionItemBinding} whose switch is bound to the
 * notification view model of the transaction.
 */
public class TransactionFragmentBinding2 extends TransactionItemBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout layout;
    public final SwitchCompat switchView;
    public final CompoundButton.OnCheckedChangeListener mCallback190;
    public long mDirtyFlags = -1L;

    static {
        // Maps the four plain views to their slots in the bindings array; slots 0 and 1 hold the
        // root layout and the switch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ActionIds.guideline, 2);
        sViewsWithIds.put(Resources2.ActionIds.animation, 3);
        sViewsWithIds.put(Resources2.ActionIds.titleText, 4);
        sViewsWithIds.put(Resources2.ActionIds.descriptionText, 5);
    }

    public TransactionFragmentBinding2(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills a six-slot array, one slot per view, which the second constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TransactionFragmentBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (LottieAnimationView) bindings[3]
                , (Guideline) bindings[2]
                , (TextView) bindings[4]
        );
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        this.switchView = (SwitchCompat) bindings[1];
        this.switchView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback190 = (buttonView, isChecked) -> onSwitchChanged(1, buttonView, isChecked);
        // Sets only the full-refresh bit and requests the first pass, so the first executeBindings
        // both sets the switch state and attaches the listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a change has not yet been applied to the views.
            return mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flag word rather than OR-ing into it, so after this call 0x10 is the
            // only pending bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId , Object observable, int fieldId) {
        // Slot 0 is the opted-in live data registered in executeBindings; only a change reported
        // as BR._all marks it dirty, and any other slot or field returns false.
        switch (localFieldId) {
            case 0 :
                if (fieldId == com.sydaren.mobile.BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Returns false for any variable id other than the three handled here, so the caller knows
        // the value was not taken.
        if(9 == variableId) {
            setTransaction((TransactionViewModel) variableValue);
        } else if(16 == variableId) {
            setState((TransactionState.Step) variableValue);
        } else if(8 == variableId) {
            setStatus((LottieAnimationHolder) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value only; no dirty bit is set and no rebind is requested, so views do not
     * refresh on this call.
     */
    public void setStatus(LottieAnimationHolder Status) {
        this.bindings = Status;
    }

    /**
     * Bit 0x2 is inside the 0x13 mask, so the next pass recomputes the switch state; it is outside
     * 0x10, so the listener is not attached again.
     */
    public void setTransaction(TransactionViewModel transaction) {
        this.viewModel = transaction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Stores the value only, without marking anything dirty or requesting a rebind.
     */
    public void setState(TransactionState.Step state) {
        this.stateHandler = state;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean viewModelGetNotificationViewModelIsOptedInForPushN = false;
        androidx.lifecycle.LiveData<Boolean> viewModelGetNotificationViewModelIsOptedInForPush = null;
        TransactionViewModel viewModel = this.viewModel;
        NotificationViewModel viewModelNotificationViewModel = null;

        // 0x13 is 0x1 | 0x2 | 0x10, so a live data change, a new view model or a full refresh all
        // recompute the checked state.
        if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.notificationViewModel
                    viewModelNotificationViewModel = viewModel.getNotificationViewModel();
                }


                if (viewModelNotificationViewModel != null) {
                    // read viewModel.notificationViewModel.isOptedInForPush
                    viewModelGetNotificationViewModelIsOptedInForPush = viewModelNotificationViewModel.getOptedInForPush();
                }
            // Re-registers slot 0 on every recompute so it follows the live data of the current
            // view model.
            updateLiveDataRegistration(0, viewModelGetNotificationViewModelIsOptedInForPush);

                // read safeUnbox(viewModel.notificationViewModel.isOptedInForPush.f())
                viewModelGetNotificationViewModelIsOptedInForPushN = safeUnbox((viewModelGetNotificationViewModelIsOptedInForPush != null) ? viewModelGetNotificationViewModelIsOptedInForPush.getValue() : null);
        }
        // safeUnbox turns a null into false, so a missing view model, notification model or live
        // data value leaves the switch unchecked.
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelGetNotificationViewModelIsOptedInForPushN);
        }
        // Only a full refresh attaches the listener; updates from live data alone leave the
        // existing listener in place.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, mCallback190, null);
        }
    }


    /**
     * Forwards the new switch state to the notification view model.
     */
    public final void onSwitchChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Local variables
        final TransactionViewModel model = viewModel;
        // If either the view model or its notification model is null, the toggle is dropped and no
        // state is written back.
        NotificationViewModel viewModelNotificationViewModel = null;
        if (model != null) {
            // read viewModel.notificationViewModel
            viewModelNotificationViewModel = model.getNotificationViewModel();
        }
        if (viewModelNotificationViewModel != null) {
            // pass the new switch state on
            viewModelNotificationViewModel.setOptedInForPush(callbackArg_1);
        }
    }

    /**
     * Marks the opted-in live data as dirty when it reports a change.
     * @param viewModel The observed live data.
     * @param fromField The id of the changed field.
     * @return True if a change has been registered.
     */
    public final boolean updateRegistration(MutableLiveState viewModel, int fromField) {
        // Only field 0 marks the live data bit and returns true; any other field returns false
        // without touching the flags.
        switch (fromField) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }
}
