package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.sydaren.mobile.ui.binding.transaction.ComposeOutcomeViewWrapper;

public class OutcomeBinding2 extends OutcomeBinding {
  public static final androidx.databinding.o.i sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * The starting value -1 is overwritten by N() in the constructor, which leaves only bit 0x2 set.
   */
  public long mDirtyFlags = -1L;

  public OutcomeBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, Q(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public OutcomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CardView) bindings[0]
      , (ComposeOutcomeViewWrapper) bindings[1]
      );
    this.cardView.setTag(null);
    this.outcomeView.setTag(null);
    a0(root);
    N();
  }

  @Override
  public void x() {
    long dirtyFlags = 0;
    // Flags are read and reset under the lock, so a setViewModel racing with this pass sets its
    // bit again instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OutcomeUiState.Outcome.OutcomeItem outcome = this.outcome;
    TransactionHistoryViewModel androidStringValue = null;

    // Mask 0x3 takes bit 0x1 (view model set) or bit 0x2 (full rebind from N); either rebinds
    // outcomeView, and a null outcome binds null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (outcome != null) {
          // read outcome.model
          androidStringValue = outcome.getModel();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      OutcomeBindingAdapters.bindOutcome(this.outcomeView, androidStringValue);
    }
  }
  @Override
  public void N() {
    synchronized(this) {
      // Plain assignment drops a pending 0x1, but 0x2 alone still passes the 0x3 mask.
      mDirtyFlags = 0x2L;
    }
    V();
  }

  @Override
  public boolean L() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean b0(int variableId, Object variable) {
    switch(variableId) {
      // 7 is the only variable id this binding accepts; any other id returns false.
      case 7 :
        setViewModel((OutcomeUiState.Outcome.OutcomeItem) variable);
        return true;
    }
    return false;
  }

  public void setViewModel(OutcomeUiState.Outcome.OutcomeItem ViewModel) {
    this.outcome = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    n(7);
    super.V();
  }

  @Override
  public boolean R(int localFieldId, Object object, int fieldId) {
    // No observed local fields, matching the 0 passed to super, so every change is ignored.
    switch (localFieldId) { 
          default:
        return false;
    }
  }
}
