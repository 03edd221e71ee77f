/*
 * Binds a swipe-to-refresh screen inside a MotionLayout to a view model and a status message. The
 * view model's loading LiveData drives the refresh spinner. The message supplies the title and
 * body text and decides whether the refresh gesture and the list are enabled. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock and updates just the views whose bits were set. A click on the
 * action button calls loadTransactionPayload and a pull-to-refresh calls resetPendingRequest, and
 * both do nothing while no view model is set.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public class SwipeRefreshBinding extends AbstractBaseBinding implements ClickHandler.ClickCallback {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view IDs to their slots in the array that mapBindings fills: slots 6 to 9 hold the three
   * guidelines and the header image.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.centerGuideline, 6);
    sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.bottomGuideline, 7);
    sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.topGuideline, 8);
    sViewsWithIds.put(com.sydaren.mobile.Resources2.ActionIds.headerImage, 9);
  }

  public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;

  public final View.OnClickListener mOnClickListener;

  // Dirty bits: 0x1 loading state, 0x2 view model, 0x4 listener, 0x8 one-time setup.
  public long mDirtyFlags = -1L;

  public SwipeRefreshBinding(DataBindingComponent c, View v) {
    // Ten slots, indices 0 to 9, match the casts made in the other constructor.
    this(c, v, mapBindings(c, v, 10, sIncludes, sViewsWithIds));
  }

  public SwipeRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
            (ComposeButtonViewWrapper) bindings[5],
            (ImageView) bindings[9],
            (Guideline) bindings[8],
            (Guideline) bindings[6],
            (Guideline) bindings[7],
            (SwipeRefreshLayout) bindings[1],
            (TextView) bindings[3],
            (TextView) bindings[4],
            (RecyclerView) bindings[2],
            (MotionLayout) bindings[0]
            );
    // Clears the tags on the views in slots 0 to 5 before the root view receives its own tag.
    this.actionButton.setTag(null);
    this.swipeRefresh.setTag(null);
    this.messageText.setTag(null);
    this.titleText.setTag(null);
    this.recyclerView.setTag(null);
    this.motionLayout.setTag(null);
    setRootTag(root);
    // onClick ignores both of its arguments, so the id 2 given here does not change its behaviour,
    // and every click calls loadTransactionPayload.
    this.mOnClickListener = new ClickHandler(this, 2);
    // The index 1 is passed, but onIndexSelected never reads it.
    this.onRefreshListener = () -> onIndexSelected(1);
    // Leaves only the setup bit set. Because 0x8 falls inside both the 0xb and 0xc masks, the
    // first executeBindings wires the listeners and also applies the loading and message state.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assigning rather than OR-ing loses nothing, since bit 0x8 alone runs every branch of
        // executeBindings.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the loading live data registered by updateLiveDataRegistration(0, ...) in executeBindings().
    switch (localFieldId) {
      case 0 :
        return onChangeState((LiveData) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeState(LiveData State, int fieldId) {
    // Only field id 0 marks the loading bit and returns true; any other id returns false.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and clearing the flags under the lock means a change that arrives during the view
      // updates sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IdentityAttributesViewModel viewModel = mViewModel;
    WalletFragment.StatusMessage message = mListener;
    boolean enabled = false;
    java.lang.String messageMessage = null;
    boolean loading;

    // Mask 0xb covers loading, view model or setup. With no view model the registration is cleared
    // with null, and safeUnbox turns the missing value into false, so the spinner stops.
    if ((dirtyFlags & 0xbL) != 0) {
      LiveData<Boolean> loadingLiveData;
      if (viewModel != null) {
        loadingLiveData = viewModel.isLoading();
      } else {
        loadingLiveData = null;
      }
      updateLiveDataRegistration(0, loadingLiveData);
      loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
    } else {
      loading = false;
    }

    java.lang.String messageTitle;
    if ((dirtyFlags & 0xcL) != 0) {
      if (message != null) {
        messageMessage = message.getMessage2();
        messageTitle = message.getTitle2();
        enabled = message.isActionable();
      } else {
        messageTitle = null;
      }
      // The result is the inverse of isActionable. An actionable message gives false, which
      // disables the refresh gesture and the list. A null message leaves false before the
      // inversion, so both views are enabled and both texts are set to null.
      enabled = !enabled;
    } else {
      messageTitle = null;
    }

    if ((dirtyFlags & 0x8L) != 0) {
      ComposeButtonViewWrapper button = this.actionButton;
      // Runs only when bit 0x8 is set, so the button, refresh listener and indicator colour are
      // applied once per invalidateAll, not on every change.
      button.setupPrimaryButton(Boolean.TRUE, button.getResources().getString(com.sydaren.mobile.Resources2.ErrorMessages.actionButtonLabel), mOnClickListener, null, null, null);
      swipeRefresh.setOnRefreshListener(onRefreshListener);
      SwipeRefreshLayout layout = swipeRefresh;
      layout.setColorSchemeColors(getColorFromResource(layout, com.sydaren.mobile.Resources2.Colors.refreshIndicator));
    }
    if ((dirtyFlags & 0xbL) != 0) {
      this.swipeRefresh.setRefreshing(loading);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.swipeRefresh.setEnabled(enabled);
      TextViewBindingAdapter.setText(this.messageText, messageMessage);
      TextViewBindingAdapter.setText(this.titleText, messageTitle);
      this.recyclerView.setEnabled(enabled);
    }
  }
  @Override
  public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
    IdentityAttributesViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.loadTransactionPayload();
    }
  }
  public final void onIndexSelected(int index) {
    IdentityAttributesViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.resetPendingRequest();
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (9 == variableId) {
          setViewModel((IdentityAttributesViewModel) variable);
      }

      else if (17 == variableId) {
          setListener((WalletFragment.StatusMessage) variable);
      }

      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(IdentityAttributesViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x2 reaches only the 0xb branch, so a new view model re-registers the loading LiveData
      // but leaves the texts unchanged.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setListener(WalletFragment.StatusMessage Listener) {
    this.mListener = Listener;
    synchronized (this) {
      // Bit 0x4 reaches only the 0xc branch, so the texts and enabled state refresh while the
      // spinner is left alone.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
}
