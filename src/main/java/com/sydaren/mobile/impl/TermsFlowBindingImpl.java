/*
 * Data binding for a terms screen that keeps two switches, a progress view, a text view and an
 * action button in step with three LiveData values on TermsViewModel, and sends user input back to
 * it. LiveData changes arrive through onFieldChange, which sets bits in mDirtyFlags.
 * executeBindings then takes and clears those bits, re-reads only the affected values and updates
 * only the views that depend on them. Switch toggles and the button click reach onCheckedChanged
 * and onClick by callback id and call the view model's setters or acceptTerms.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.terms.TermsViewModel;

public class TermsFlowBindingImpl extends
LayoutLoginTermsBinding implements
     ClickHandler.ClickCallback, CheckedListenerImpl.CheckedListener { public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
/**
 * These views have ids but no binding expressions. The values are their slots in the bindings
 * array, 6 for the WebView and 7 for the LinearLayout, matching the casts in the second
 * constructor.
 */
public static final SparseIntArray VIEW_IDS = new SparseIntArray(); static {
 VIEW_IDS.put(Resources2.ActionIds.webView, 6);
 VIEW_IDS.put(Resources2.ActionIds.linearLayout, 7);
 }
   /**
    * Built once in the constructor with callback ids 3, 1 and 2 in field order, and each id picks
    * a branch in onClick or onCheckedChanged.
    */
   public final View.OnClickListener mClickListener;
public final CompoundButton.OnCheckedChangeListener mListener;
/**
 * Attached to firstSwitch and routed to setAccepted, while mListener goes on secondSwitch and is
 * routed to setChecked.
 */
public final CompoundButton.OnCheckedChangeListener mOldListener;
/**
 * Pending-update bits, always read and written under synchronized (this). The field starts at -1,
 * meaning all bits, until the constructor's invalidateAll replaces it with 0x10. The first
 * constructor has mapBindings find the eight views and then delegates.
 */
public long mDirtyFlags = -1L;    public TermsFlowBindingImpl(DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, VIEW_IDS)); }
/**
 * Binding slots are 0 root layout, 1 progress view, 2 first switch, 3 terms text, 4 second switch,
 * 5 action button, 6 WebView and 7 LinearLayout; 3 is the number of observed LiveData fields.
 */
public TermsFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 3, (ComposeButtonViewWrapper) bindings[5], (LinearLayout) bindings[7], (ConstraintLayout) bindings[0], (ProgressView) bindings[1], (SwitchCompat) bindings[2], (SwitchCompat) bindings[4], (TextView) bindings[3], (WebView) bindings[6]);
 // Clears the tags that mapBindings used to locate these views.
 actionButton.setTag(null);
 rootLayout.setTag(null);
 progressView.setTag(null);
 firstSwitch.setTag(null);
 secondSwitch.setTag(null);
 termsTextView.setTag(null);
 setRootTag(root);// listeners
  mClickListener = new ClickHandler(this, 3);
 mListener = new CheckedListenerImpl(this, 1);
 mOldListener = new CheckedListenerImpl(this, 2);
 // Queues the first full pass, because 0x10 appears in every mask that executeBindings tests.
 invalidateAll();
}
    /**
     * Returns true whenever any dirty bit is set, including the initial 0x10.
     */
    @Override
public boolean hasPendingBindings() {
synchronized (this) {
if (mDirtyFlags != 0L) {
return true;
}
}
return false;
}    @Override
public void invalidateAll() {
synchronized (this) {
// Assigns rather than ORs, because 0x10 alone already reaches every block in executeBindings.
mDirtyFlags = 0x10L;
}
requestRebind();
}    @Override
public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
// Local field ids match the registration slots in executeBindings: 0 is accepted, 1 is checked and
// 2 is loading state, and each handler sets that field's bit.
switch (localFieldId) {
 case 0 :
{
                return onTertiaryFlagChanged((MutableLiveState) object, fieldId);
            }
case 1 :
{
                return onSecondaryFlagChanged((MutableLiveState) object, fieldId);
            }
case 2 :
{
                return onPrimaryFlagChanged((MutableLiveState) object, fieldId);
            }
}
return false;
}

    /**
     * Only field id 0 sets the loading-state bit 0x4 and returns true; any other id returns false,
     * so no rebind follows.
     */
    private boolean onPrimaryFlagChanged(MutableLiveState TermsViewModel_primaryFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for the checked LiveData, using bit 0x2.
     */
    public final boolean onSecondaryFlagChanged(MutableLiveState TermsViewModel_secondaryFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for the accepted LiveData, using bit 0x1.
     */
    public final boolean onTertiaryFlagChanged(MutableLiveState TermsViewModel_tertiaryFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TermsViewModel viewModel = mViewModel;
        boolean acceptedValue;
        androidx.lifecycle.LiveData viewModelChecked;
        java.lang.Boolean checkedValue;
        boolean secondaryValue;
        boolean checkedUnboxed;

        // 0x1f covers every bit set outside this method, and when none is set every value falls
        // back to its default.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b stands for accepted, checked, viewModel or initial, and the button's enabled
            // state needs accepted whenever any of them changes.
            if ((dirtyFlags & 0x1bL) != 0) {
                        androidx.lifecycle.LiveData viewModelAccepted = null;
                        if (viewModel != null) {
                            viewModelAccepted = viewModel.getAccepted();
                        }
                        // Registering slot 0 makes later changes to this LiveData call
                        // onFieldChange with id 0.
                        updateLiveDataRegistration(0, viewModelAccepted);
                    acceptedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccepted != null ? (java.lang.Boolean) viewModelAccepted.getValue() : null);
                        // Records which branch of accepted ? checked : false applies, so checked
                        // is read below only when it matters.
                        if ((dirtyFlags & 0x1bL) != 0) {
                                if (acceptedValue) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                        }
            } else {
                acceptedValue = false;
            }


            // 0x1a stands for checked, viewModel or initial, the inputs of the second switch.
            if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            viewModelChecked = viewModel.getChecked();
                        } else {
                            viewModelChecked = null;
                        }
                        updateLiveDataRegistration(1, viewModelChecked);


                        if (viewModelChecked != null) {
                            checkedValue = (java.lang.Boolean) viewModelChecked.getValue();
                        } else {
                            checkedValue = null;
                        }
                    checkedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(checkedValue);
            } else {
                checkedUnboxed = false;
                viewModelChecked = null;
                checkedValue = null;
            }


            // 0x1c stands for loading state, viewModel or initial, and drives the progress view.
            if ((dirtyFlags & 0x1cL) != 0) {
                        androidx.lifecycle.LiveData viewModelSecondary = null;
                        if (viewModel != null) {
                            viewModelSecondary = viewModel.getLoadingState();
                        }
                        updateLiveDataRegistration(2, viewModelSecondary);
                    secondaryValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondary != null ? (java.lang.Boolean) viewModelSecondary.getValue() : null);
            } else {
                secondaryValue = false;
            }
        } else {
            viewModelChecked = null;
            checkedValue = null;
            secondaryValue = false;
            acceptedValue = false;
            checkedUnboxed = false;
        }
        // For example, if only accepted changes to true, dirtyFlags is 0x1 and the 0x1a block is
        // skipped. 0x40 was set above, though, so this block reads checked and the button gets the
        // current value.
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
                    viewModelChecked = viewModel.getChecked();
                }
                updateLiveDataRegistration(1, viewModelChecked);
                checkedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChecked != null ? (java.lang.Boolean) viewModelChecked.getValue() : checkedValue);
        }


        boolean buttonEnabled = false;
        if ((dirtyFlags & 0x1bL) != 0) {

                // enabled only when accepted and checked
                buttonEnabled = (acceptedValue) ? (checkedUnboxed) : false;
        }


        // The label and click listener are the same on every pass; only the enabled flag varies.
        if ((dirtyFlags & 0x1bL) != 0) {
                ButtonBindings.bindPrimaryButton(actionButton, Boolean.TRUE, actionButton.getResources().getString(Resources2.ErrorMessages.buttonLabel), mClickListener, buttonEnabled, null, null);
        }
        // Passes the loading value to the progress view's visibility binding.
        if ((dirtyFlags & 0x1cL) != 0) {
                EnabledBindings.setVisibleOrGone(progressView, secondaryValue);
        }
        // 0x19 stands for accepted, viewModel or initial, and the first switch mirrors accepted.
        if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(firstSwitch, acceptedValue);
        }
        // Runs only on a full invalidation, so the listeners and the two-part terms text are set
        // once rather than on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(firstSwitch, mOldListener, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(secondSwitch, mListener, null);
                TextView textView = termsTextView;
                CompoundBindings.bindText(textView, textView.getResources().getString(Resources2.ErrorMessages.termsTextPrimary), termsTextView.getResources().getString(Resources2.ErrorMessages.termsTextSecondary), Boolean.TRUE);
        }
        // The second switch mirrors checked.
        if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondSwitch, checkedUnboxed);
        }
    }
    /**
     * Only callback id 3 is wired to this method, so the id is not inspected. When there is no
     * view model, the click does nothing.
     */
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // viewModel
        TermsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.acceptTerms();
        }
    }

    /**
     * Id 1 comes from the second switch and updates checked, while id 2 comes from the first
     * switch and updates accepted. Unknown ids and a null view model are ignored.
     */
    @Override
    public final void onCheckedChanged(int callbackArg_0, CompoundButton callbackArg_1, boolean callbackArg_2) {
        // viewModel
        TermsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TermsViewModel viewModel1 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;



        switch(callbackArg_0) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setChecked(callbackArg_2);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel1.setAccepted(callbackArg_2);
                }
                break;
            }
        }
    }
    /**
     * Bit 0x8 reaches every block except the initial-only one, so all three LiveData values are
     * re-read from the new model. 9 is the variable id that setVariable accepts.
     */
    @Override
    public void setViewModel(TermsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
        /**
         * Returns false for any id other than 9, which tells the caller the variable does not
         * belong to this layout.
         */
        @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (9 == variableId) {
                setViewModel((TermsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getAccepted()
        flag 1 (0x2L): viewModel.getChecked()
        flag 2 (0x4L): viewModel.getLoadingState()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
        flag 5 (0x20L): accepted is false
        flag 6 (0x40L): accepted is true
    flag mapping end*/
    }
