/*
 * Binds a view model's observable values to a navigation view, a tab layout, a primary action
 * button and two text views, and sends clicks on them back to the view model. Observed LiveData
 * and StateFlow changes, setViewModel and invalidateAll each set a bit in dirtyFlags under the
 * object lock and ask for a rebind. executeBindings then takes and clears those bits, re-reads
 * only the values whose bits are set, re-registers their observers by slot number, and pushes the
 * results to the views. The three click listeners all go through onClick, which picks a view model
 * action by source id.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.SpNavigationView;

/**
 * Holds the bit-flag state and click routing for the sharing selection screen; the view fields
 * other than the navigation view and root come from the superclass constructor.
 */
public class FragmentSharingSelectionBinding extends FragmentTransactionSignBinding implements ClickHandler.ClickCallback {

    /**
     * Null means the layout has no included layouts for mapBindings to expand.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the array that mapBindings fills, for views that are
     * looked up by id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.navigationView, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.button, 8);
        sViewsWithIds.put(R.id.lnt_count, 9);
    }

    // views
    public final ConstraintLayout rootLayout;
    /**
     * Receives the session state, the left and right navigation buttons and their listeners in
     * executeBindings.
     */
    public final SpNavigationView navigationView;
    // OnClickListener
    public final View.OnClickListener rightNavigationListener;

    /**
     * Routes to onClick with source id 1, which calls hideSpinner.
     */
    public final View.OnClickListener leftNavigationListener;

    /**
     * Routes to onClick with source id 3, which calls validateSelection.
     */
    public final View.OnClickListener actionListener;

    /**
     * Bits: 0x1 transaction text, 0x2 mandatory warning, 0x4 sharing count, 0x8 remaining minutes,
     * 0x10 mandatory count, 0x20 submit enabled, 0x40 session state, 0x80 view model, 0x100 full
     * invalidate. The starting value of all ones is replaced by 0x100 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;


    public FragmentSharingSelectionBinding(final DataBindingComponent bindingComponent, final View root) {
        // Walks the view tree from root into a 10-slot array, which the next constructor casts
        // slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public FragmentSharingSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 matches the local field ids 0 to 6 that onFieldChange dispatches and
        // executeBindings registers.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[9]
                , (TabLayout) bindings[4]
                , (AppBarLayout) bindings[6]
                , (ComposeButtonViewWrapper) bindings[5]
                , (RecyclerView) bindings[8]
                , (LinearLayoutCompat) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Each captured view has its tag cleared, so the tag used to find it during mapping does
        // not stay on the view.
        this.rootLayout.setTag(null);
        this.navigationView = (SpNavigationView) bindings[1];
        this.navigationView.setTag(null);
        this.tabLayout.setTag(null);
        this.actionButton.setTag(null);
        this.countText.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // listeners
        rightNavigationListener = new ClickHandler(this, 2);
        leftNavigationListener = new ClickHandler(this, 1);
        actionListener = new ClickHandler(this, 3);
        // Sets only the full-invalidate bit, so the first executeBindings pass fills every view,
        // including the right navigation button that no other bit updates.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every read and write of dirtyFlags in this class takes this lock, so a flag set by a
        // setter or observer is not lost between checks.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100; this replaces any pending bits rather than adding to them, which is
            // enough because every view-update mask includes 0x100.
            dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or
        // updateStateFlowRegistration in executeBindings; returning true means a dirty bit was
        // set. An unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTransactionText((LiveData) object, fieldId);
            case 1:
                return onChangeMandatoryWarning((LiveData) object, fieldId);
            case 2:
                return onChangeSharingCount((LiveData) object, fieldId);
            case 3:
                return onChangeRemainingMinutes((LiveData) object, fieldId);
            case 4:
                return onChangeMandatoryCount((LiveData) object, fieldId);
            case 5:
                return onChangeSubmitEnabled((LiveData) object, fieldId);
            case 6:
                return onChangeSessionState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 is the binding id of the view model variable
        if (9 == variableId) {
            // Any value for id 9 is cast, so a wrong type throws ClassCastException; other ids are
            // rejected with false.
            setViewModel((TransactionSignViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no view model set, a click does nothing; the view model reference is read once per
        // click.
        switch (sourceId) {
            case 1: {
                // viewModel
                TransactionSignViewModel viewModel = mViewModel;
                // viewModel != null
                boolean javaLangObjectNull = false;


                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.hideSpinner();
                }
                break;
            }
            case 2: {
                // viewModel
                TransactionSignViewModel viewModel = mViewModel;
                // viewModel != null
                boolean javaLangObjectNull = false;


                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.showSpinner();
                }
                break;
            }
            case 3: {
                // viewModel
                TransactionSignViewModel viewModel = mViewModel;
                // viewModel != null
                boolean javaLangObjectNull = false;


                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.validateSelection();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(final TransactionSignViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 appears in every mask of executeBindings except the right navigation one, so a
            // new view model refreshes all other views and re-registers every observer slot.
            dirtyFlags |= 0x80L;
        }
        // Uses the same id 9 that setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public final boolean onChangeMandatoryWarning(LiveData liveField, int fieldId) {
        // Only field id 0, a change of the whole value, marks the bit; any other id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubmitEnabled(LiveData liveField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMandatoryCount(LiveData liveField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSharingCount(LiveData liveField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRemainingMinutes(LiveData liveField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles observer slot 6; like the LiveData handlers it sets one bit, here 0x40.
     */
    public final boolean onChangeSessionState(kotlinx.coroutines.flow.StateFlow valueFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTransactionText(LiveData liveField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransactionSignViewModel viewModel = mViewModel;
        SpNavigationType selectionMode;
        int sharingCount;
        int mandatoryCount;
        String remainingMinutesText;
        Boolean submitEnabled;
        boolean ready;
        String transactionText;
        SessionState sessionState;
        boolean mandatoryWarning;
        boolean canAnimate;
        // 0x1ff covers all nine bits; with none set nothing below needs a value.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // The selection mode is not observed, so it is re-read only when the view model or
            // full-invalidate bit is set.
            selectionMode = (dirtyFlags & 0x180L) != 0L && viewModel != null ? viewModel.getSelectionMode() : null;
            // Example: a transaction text change sets only 0x1, so this block and the title update
            // at the end run, while the other masks miss.
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<?> transactionTextData;
                if (viewModel != null) {
                    transactionTextData = viewModel.getTransactionText();
                } else {
                    transactionTextData = null;
                }
                // Registering on each such pass keeps slot 0 tied to the current view model's
                // LiveData, including null when there is no view model.
                updateLiveDataRegistration(0, transactionTextData);
                if (transactionTextData != null) {
                    transactionText = (String) transactionTextData.getValue();
                } else {
                    transactionText = null;
                }
            } else {
                transactionText = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<?> mandatoryWarningData;
                if (viewModel != null) {
                    mandatoryWarningData = viewModel.getMandatoryWarningState();
                } else {
                    mandatoryWarningData = null;
                }
                updateLiveDataRegistration(1, mandatoryWarningData);
                // safeUnbox turns a missing or null value into false, so the warning is hidden in
                // that case.
                mandatoryWarning = ViewDataBinding.safeUnbox(mandatoryWarningData != null ? (Boolean) mandatoryWarningData.getValue() : null);
            } else {
                mandatoryWarning = false;
            }
            // Both counts share one block because setCounts needs both; a change to either count
            // (0x4 or 0x10) re-reads and re-registers both.
            if ((dirtyFlags & 0x194L) != 0L) {
                LiveData<?> sharingCountData;
                LiveData<?> mandatoryCountData;
                if (viewModel != null) {
                    sharingCountData = viewModel.getSharingCount();
                    mandatoryCountData = viewModel.getMandatoryCount();
                } else {
                    sharingCountData = null;
                    mandatoryCountData = null;
                }
                updateLiveDataRegistration(2, sharingCountData);
                updateLiveDataRegistration(4, mandatoryCountData);
                Integer sharingCountValue = sharingCountData != null ? (Integer) sharingCountData.getValue() : null;
                Integer mandatoryCountValue = mandatoryCountData != null ? (Integer) mandatoryCountData.getValue() : null;
                sharingCount = ViewDataBinding.safeUnbox(sharingCountValue);
                mandatoryCount = ViewDataBinding.safeUnbox(mandatoryCountValue);
            } else {
                sharingCount = 0;
                mandatoryCount = 0;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<?> remainingMinutesData;
                if (viewModel != null) {
                    remainingMinutesData = viewModel.getRemainingMinutes();
                } else {
                    remainingMinutesData = null;
                }
                updateLiveDataRegistration(3, remainingMinutesData);
                // The format string is resolved through countText's resources, the same view the
                // result is written to.
                Integer remainingMinutes = remainingMinutesData != null ? (Integer) remainingMinutesData.getValue() : null;
                // The minutes value is null when there is no LiveData or no value. The label is then
                // left empty.
                remainingMinutesText = remainingMinutes != null ? countText.getResources().getString(R.string.remaining_minutes_format, remainingMinutes) : null;
            } else {
                remainingMinutesText = null;
            }
            // submitEnabled stays a Boolean, so null is handed to bindPrimaryButton unchanged.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<?> submitEnabledData;
                if (viewModel != null) {
                    submitEnabledData = viewModel.getSubmitEnabled();
                } else {
                    submitEnabledData = null;
                }
                updateLiveDataRegistration(5, submitEnabledData);
                if (submitEnabledData != null) {
                    submitEnabled = (Boolean) submitEnabledData.getValue();
                } else {
                    submitEnabled = null;
                }
            } else {
                submitEnabled = null;
            }
            // ready is read directly and not observed; it is refreshed only when 0x40, 0x80 or
            // 0x100 is set.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                SubViewModel spViewModel;
                if (viewModel != null) {
                    spViewModel = viewModel.getSpViewModel();
                } else {
                    spViewModel = null;
                }
                kotlinx.coroutines.flow.StateFlow<SessionState> sessionStateFlow;
                if (spViewModel != null) {
                    ready = spViewModel.isReady();
                    sessionStateFlow = spViewModel.getStateFlow();
                } else {
                    sessionStateFlow = null;
                    ready = false;
                }
                // Slot 6 follows the StateFlow of the current sub view model; null when the view
                // model or sub view model is missing.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, sessionStateFlow);
                if (sessionStateFlow != null) {
                    sessionState = sessionStateFlow.getValue();
                } else {
                    sessionState = null;
                }
                if (sessionState != null) {
                    // Without a session state, animation is turned off.
                    canAnimate = sessionState.canAnimate();
                } else {
                    canAnimate = false;
                }
            } else {
                canAnimate = false;
                ready = false;
                sessionState = null;
            }
        } else {
            // These defaults only give every local a definite value; with no bits set, none of the
            // view updates below run.
            mandatoryWarning = false;
            canAnimate = false;
            sessionState = null;
            selectionMode = null;
            sharingCount = 0;
            mandatoryCount = 0;
            remainingMinutesText = null;
            transactionText = null;
            ready = false;
            submitEnabled = null;
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            // The animation flag is applied before the transaction so the next call sees it; a
            // null session state skips the transaction binding.
            SpNavigationView.bindCanAnimate(navigationView, canAnimate);
            if (sessionState != null) {
                SpNavigationView.bindTransactionWithAnimation(navigationView, sessionState, ready);
            }
        }
        // The icon, listener and description are constants, so they are bound only on a full
        // invalidate.
        if ((dirtyFlags & 0x100L) != 0L) {
            SpNavigationView view = navigationView;
            SpNavigationView.bindRightNavigation(view, androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_right_navigation), rightNavigationListener,
                    navigationView.getResources().getString(R.string.right_navigation_description));
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            SpNavigationView.bindLeftNavigation(navigationView, selectionMode, leftNavigationListener);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            // Example: a change in the warning LiveData sets 0x2, which matches 0x182, so the
            // warning visibility is updated.
            TabLayoutBindings.setWarningVisible(tabLayout, mandatoryWarning);
        }
        if ((dirtyFlags & 0x194L) != 0L) {
            // Mandatory count goes first, then sharing count, both already unboxed to 0 when null.
            TabLayoutBindings.setCounts(tabLayout, mandatoryCount, sharingCount);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            ComposeButtonViewWrapper wrapper = actionButton;
            // The button is always marked primary; only the enabled state changes between passes,
            // as null or a Boolean from the LiveData.
            ButtonBindings.bindPrimaryButton(wrapper, Boolean.TRUE, wrapper.getResources().getString(R.string.action_button_text), actionListener, submitEnabled, null, null);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            // A null text here comes from a missing minutes value, which leaves the label empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(countText, remainingMinutesText);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // Title text follows slot 0 and is null when there is no view model or value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, transactionText);
        }
    }
}
