/*
 * Binds a TransactionViewModel to a swipe-to-refresh transaction list and drives the refresh
 * spinner from two sources: the view model's loading LiveData and, when that is false, the loading
 * flag of a backup view model's StateFlow UI state. Observed sources report through onFieldChange,
 * which routes each change to a mark method that sets a bit in dirtyFlags under the object lock.
 * setViewModel and invalidateAll also set bits and request a rebind. executeBindings takes and
 * clears the bits, re-registers the observers, derives the spinner state and applies it. A swipe
 * calls back into the view model to reload transactions.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public class TransactionListBinding extends ViewBindingBase {
    public static final ViewDataBinding.IncludedLayouts INCLUDES_LAYOUT;
    public static final SparseIntArray VIEW_ID_MAP;
    // Bits 0-2: observed fields, bit 3: view model, bit 4: full rebind.
    public long dirtyFlags;
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    static {
        INCLUDES_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Puts the list view in slot 2 of the bindings array, which the constructor casts to
        // RecyclerView.
        VIEW_ID_MAP.put(Resources2.ActionIds.recyclerView, 2);
    }

    public TransactionListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: slot 0 is cast to FrameLayout, slot 1 to SwipeRefreshLayout and
        // slot 2 to RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES_LAYOUT, VIEW_ID_MAP));
    }

    public TransactionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (FrameLayout) bindings[0], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        this.dirtyFlags = -1;
        this.fragmentContainer.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // A swipe reloads transactions only while a view model is set, because onIndexSelected
        // checks for null.
        this.refreshListener = () -> onIndexSelected(1);
        // Replaces the all-ones value set above with bit 4 alone, so the first executeBindings
        // also installs the listener and colors.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but bit 4 alone still passes every mask of 31 in
            // executeBindings, so all values are recomputed.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the registration slots used in executeBindings; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0:
                return markRefreshStateDirty((LiveData<?>) object, fieldId);
            case 1:
                return markUiStateDirty((StateFlow) object, fieldId);
            case 2:
                return markLoadingVisibleDirty((LiveData<?>) object, fieldId);
            default:
                return false;
        }
    }

    public final void onIndexSelected(int selectedIndex) {
        TransactionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.reloadTransactions(false);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows this binding did not take the variable;
        // 19 is also the id announced in setViewModel.
        if (19 != variableId) {
            return false;
        }
        setViewModel((TransactionViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(TransactionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public final boolean markUiStateDirty(StateFlow uiState, int fieldId) {
        // Only fieldId 0 counts as a change; other ids leave the flags untouched and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean markRefreshStateDirty(LiveData<?> refreshState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean markLoadingVisibleDirty(LiveData<?> loadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Boolean bool;
        long dirtyFlags2;
        boolean onCopy;
        boolean loadingUI = false;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransactionViewModel viewModel = this.viewModel;
        if ((dirtyFlags2 & 31) != 0) {
            LiveData<?> refreshState = viewModel != null ? viewModel.getLoadingState() : null;
            // Registering slot 0 again moves observation to the current view model's LiveData, or
            // drops it when there is none.
            updateLiveDataRegistration(0, refreshState);
            if (refreshState != null) {
                bool = (Boolean) refreshState.getValue();
            } else {
                bool = null;
            }
            // A missing view model or a null value unboxes to false.
            onCopy = ViewDataBinding.safeUnbox(bool);
            if ((dirtyFlags2 & 31) != 0) {
                if (onCopy) {
                    // Bit 6 records that loading is true; bit 5 records that it is false and the
                    // backup state must be consulted.
                    dirtyFlags2 |= 64;
                } else {
                    dirtyFlags2 |= 32;
                }
            }
        } else {
            onCopy = false;
        }
        boolean start = false;
        // The backup StateFlow is read and its slot 1 registration refreshed only when loading is
        // false.
        if ((dirtyFlags2 & 32) != 0) {
            BackupViewModel baseViewModel = viewModel != null ? viewModel.getBackupViewModel() : null;
            StateFlow processing = baseViewModel != null ? baseViewModel.getStateFlow() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, processing);
            BackupUiState uiState = processing != null ? (BackupUiState) processing.getValue() : null;
            if (uiState != null) {
                start = uiState.isLoading();
            }
        }
        if ((dirtyFlags2 & 31) != 0) {
            // The spinner state is loading OR backup isLoading; for example, loading null gives
            // false, sets bit 32, and a backup isLoading of true still turns the spinner on.
            if (onCopy) {
                start = true;
            }
            if ((dirtyFlags2 & 31) != 0) {
                if (start) {
                    dirtyFlags2 |= 256;
                } else {
                    dirtyFlags2 |= 128;
                }
            }
        }
        long changedFlags = dirtyFlags2 & 31;
        if (changedFlags != 0) {
            if (start) {
                loadingUI = true;
            }
        }
        // Bit 16 comes only from invalidateAll, so the listener and color scheme are set on a full
        // rebind, not on every data change.
        if ((dirtyFlags2 & 16) != 0) {
            this.swipeRefreshLayout.setOnRefreshListener(this.refreshListener);
            this.swipeRefreshLayout.setColorSchemeColors(ViewDataBinding.getColorFromResource(this.swipeRefreshLayout, Resources2.Colors.refreshIndicator));
        }
        // The spinner shows while the view model loads or a backup is being created.
        if (changedFlags != 0) {
            this.swipeRefreshLayout.setRefreshing(loadingUI);
        }
    }
}
