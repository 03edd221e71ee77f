/*
 * Binds a pin code view model to its layout, showing or hiding a progress view from the model's
 * loading LiveData. The constructors map the layout's views into an array, hand them to the parent
 * class and mark everything dirty. Setting the view model or a change in the loading value sets
 * bits in mDirtyFlags under this object's lock and asks for a rebind. executeBindings then takes
 * and clears those bits, observes the current loading LiveData and applies its value to the
 * progress view.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.sydaren.mobile.ui.customViews.ProgressView;

public class PincodeFragmentBinding extends PinCodeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their slots in the bindings array: contentFrame to 2 and
        // fragmentContainer to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.contentFrame, 2);
        sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.fragmentContainer, 3);
    }

    /**
     * Dirty bits: 0x1 means loading state changed, 0x2 means view model set, 0x4 means full rebind
     * requested by invalidateAll(). Starting at -1 marks everything dirty.
     */
    public long mDirtyFlags = -1L;

    public PincodeFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        // Four slots are mapped; the casts in the next constructor show that slot 0 is the root
        // layout and slot 1 is the progress view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PincodeFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single LiveData at slot 0.
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[3], (ConstraintLayout) bindings[0], (FrameLayout) bindings[2], (ProgressView) bindings[1]);
        this.rootLayout.setTag(null);
        this.progressView.setTag(null);
        setRootTag(root);
        // Sets the 0x4 bit so the first executeBindings pass does a full update.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the loading state registered in executeBindings() through updateLiveDataRegistration(0, ...).
                return onChangeState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // The id 21 selects the view model and is the same id passed to notifyPropertyChanged in
        // setViewModel; any other id returns false.
        if (21 == variableId) {
            setViewModel((com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public final boolean onChangeState(androidx.lifecycle.LiveData<Boolean> loadingState, int fieldId) {
        // Only field id 0 marks the loading state dirty; any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock lets a change that arrives during binding set
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        boolean state = false;
        // With a null view model the loading state stays null and is still passed to updateLiveDataRegistration and safeUnbox.
        final com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel viewModel = mViewModel;

        // The mask 0x7 covers all three bits, so a loading change alone (0x1) still reruns the
        // full update.
        if ((dirtyFlags & 0x7L) != 0) {



                androidx.lifecycle.LiveData<Boolean> LoadingViewModel1 = null;
                if (viewModel != null) {
                    LoadingViewModel1 = viewModel.getLoadingState();
                }
                // Observes the current LiveData at slot 0, replacing whichever one was observed
                // before.
                updateLiveDataRegistration(0, LoadingViewModel1);


                // A null LiveData or null value unboxes to false, so the progress view is hidden.
                state = safeUnbox(LoadingViewModel1 != null ? LoadingViewModel1.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // True makes the progress view visible; false sets it to gone.
            EnabledBindings.setVisibleOrGone(this.progressView, state);
        }
    }

}
