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

/**
 * Binds a swipe-refresh list to TransactionViewModel. The spinner shows while the refresh state,
 * UI loading or the loading modal is true.
 */
public class TransactionListBinding extends ViewBindingBase implements RefreshListener.IndexCallback {
    public static final ViewDataBinding.IncludedLayouts INCLUDES_LAYOUT;
    public static final SparseIntArray VIEW_ID_MAP;
    // Bits 0-2: observed fields, bit 3: view model, bit 4: full rebind.
    public long dirtyFlags;
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    static {
        INCLUDES_LAYOUT = null;
        VIEW_ID_MAP = new SparseIntArray();
        // The recycler view takes slot 2 of the three-element bindings array. Slots 0 and 1 hold
        // the container and swipe layout.
        VIEW_ID_MAP.put(Resources2.ActionIds.recyclerView, 2);
    }

    public TransactionListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES_LAYOUT, VIEW_ID_MAP));
    }

    public TransactionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (FrameLayout) bindings[0], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        // All bits are set first. invalidateAll below replaces this with 16, the full-rebind bit.
        this.dirtyFlags = -1;
        this.fragmentContainer.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Created once here and attached to the swipe layout only on a full rebind.
        this.refreshListener = new RefreshListener(this, 1);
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
            // This assigns rather than ORs. Only bit 4 remains, and executeBindings treats it as
            // covering every observed value through mask 31.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots in executeBindings: 0 is refresh state, 1
        // is UI state and 2 is loading-modal showing.
        switch (localFieldId) {
            case 0:
                return markRefreshStateDirty((MutableLiveState) object, fieldId);
            case 1:
                return markUiStateDirty((StateFlow) object, fieldId);
            case 2:
                return markLoadingVisibleDirty((MutableLiveState) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onIndexSelected(int selectedIndex) {
        TransactionViewModel viewModel = this.viewModel;
        // Without a view model the callback does nothing.
        if (viewModel != null) {
            viewModel.reloadTransactions(false);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 19, the view model, is accepted. Any other id returns false.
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
            // Bit 8 records that the view model changed.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Only fieldId 0 sets the bit and reports a change. The sibling mark methods follow the same
     * rule for bits 1 and 4.
     */
    public final boolean markUiStateDirty(StateFlow uiState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean markRefreshStateDirty(MutableLiveState refreshState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean markLoadingVisibleDirty(MutableLiveState loadingVisible, int fieldId) {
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
        // The flags are copied and cleared under the lock, so bits set during binding are kept for
        // a later pass.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransactionViewModel viewModel = this.viewModel;
        // Any of bits 0-4 recomputes everything. Refresh state is re-registered each time so
        // observation follows the current view model.
        if ((dirtyFlags2 & 31) != 0) {
            LiveData<?> refreshState = viewModel != null ? viewModel.getRefreshState() : null;
            updateLiveDataRegistration(0, refreshState);
            if (refreshState != null) {
                bool = (Boolean) refreshState.getValue();
            } else {
                bool = null;
            }
            // safeUnbox turns a null value or missing LiveData into false.
            onCopy = ViewDataBinding.safeUnbox(bool);
            if ((dirtyFlags2 & 31) != 0) {
                if (onCopy) {
                    // Bits 32 and 64 live only in this local copy. They record whether the UI
                    // state must be consulted.
                    dirtyFlags2 |= 64;
                } else {
                    dirtyFlags2 |= 32;
                }
            }
        } else {
            onCopy = false;
        }
        boolean start = false;
        // The UI state is read and registered only when the refresh state is false.
        if ((dirtyFlags2 & 32) != 0) {
            BaseViewModel baseViewModel = viewModel != null ? viewModel.getBaseViewModel() : null;
            StateFlow processing = baseViewModel != null ? baseViewModel.getUiState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, processing);
            UiState uiState = processing != null ? (UiState) processing.getValue() : null;
            if (uiState != null) {
                start = uiState.isLoading();
            }
        }
        if ((dirtyFlags2 & 31) != 0) {
            // Example: refresh false and UI loading true give start true, so the loading modal is
            // skipped.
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
        // Loading-modal visibility is consulted only when neither refresh state nor UI loading is
        // true (bit 128).
        if ((128 & dirtyFlags2) != 0) {
            LoadingModal loadingUI2 = viewModel != null ? viewModel.getLoadingModal() : null;
            LiveData<?> loading = loadingUI2 != null ? loadingUI2.getShowing() : null;
            updateLiveDataRegistration(2, loading);
            loadingUI = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
        }
        long j = dirtyFlags2 & 31;
        if (j != 0) {
            if (start) {
                loadingUI = true;
            }
        }
        // The listener and colour scheme are set only on a full rebind, not on every value change.
        if ((dirtyFlags2 & 16) != 0) {
            this.swipeRefreshLayout.setOnRefreshListener(this.refreshListener);
            SwipeRefreshAdapter.setColorScheme(this.swipeRefreshLayout, ViewDataBinding.getColorFromResource(this.swipeRefreshLayout, Resources2.Colors.refreshIndicator));
        }
        // The spinner shows refresh OR UI loading OR modal showing. For example, false, false,
        // true still shows it.
        if (j != 0) {
            SwipeRefreshAdapter.setRefreshing(this.swipeRefreshLayout, loadingUI);
        }
    }
}
