/*
 * Data-binding implementation that shows a TransactionAdapter.ListItem.Outcome in a card.
 * setViewModel stores the item and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each then
 * requests a rebind. executeBindings later reads and clears the flags under the object lock and,
 * if either bit was set, hands the outcome's model to outcomeView.setupOutcome. Variable id 7 is
 * the only one setVariable accepts.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.cardview.widget.CardView;

import com.sydaren.mobile.ui.binding.transaction.ComposeOutcomeViewWrapper;

public class OutcomeBinding2 extends OutcomeBinding {
  /**
   * Both are null because the layout includes no other layouts and looks up no extra views by id.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * The starting value -1 is overwritten by invalidateAll() in the constructor, which leaves only bit 0x2 set.
   */
  public long mDirtyFlags = -1L;

  public OutcomeBinding2(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects the 2 bound views from root; slot 0 is the CardView and slot 1 is the
    // outcome view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public OutcomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 local fields mean no observable fields are watched, which matches onFieldChange.
    super(bindingComponent, root, 0
      , (CardView) bindings[0]
      , (ComposeOutcomeViewWrapper) bindings[1]
      );
    // The views' layout tags are needed only by mapBindings, so they are cleared here.
    this.cardView.setTag(null);
    this.outcomeView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so flags set while bindings run start
      // another pass and are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass uses the same outcome even if setViewModel runs
    // meanwhile.
    TransactionAdapter.ListItem.Outcome outcome = this.outcome;
    TransactionOutcomeModel androidStringValue = null;

    // Mask 0x3 takes bit 0x1 (view model set) or bit 0x2 (full rebind from invalidateAll); either rebinds
    // outcomeView, and a null outcome binds null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (outcome != null) {
          // read outcome.model
          androidStringValue = outcome.getModel();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      if (androidStringValue != null) {
        this.outcomeView.setupOutcome(androidStringValue);
      }
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set dirty bit, including the 0x2 set during construction, counts as pending until
      // executeBindings clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      // 7 is the view-model variable id; every other id is rejected with false.
      case 7 :
        setViewModel((TransactionAdapter.ListItem.Outcome) variable);
        return true;
    }
    return false;
  }

  public void setViewModel(TransactionAdapter.ListItem.Outcome ViewModel) {
    this.outcome = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of variable 7 are notified before the rebind is scheduled.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields exist, so a field change never needs a rebind.
    switch (localFieldId) { 
          default:
        return false;
    }
  }
}
