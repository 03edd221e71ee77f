/*
 * Data binding for a transaction screen with two buttons, driven by a TransactionViewModel.
 * Changes are recorded as bits in mDirtyFlags: 0x1 and 0x2 come from the two observed StateFlows,
 * 0x4 from setting the view model, and 0x8 from invalidateAll. executeBindings takes and clears
 * the mask under the lock, registers the flows again, works out one enabled flag, and binds both
 * buttons with their text, listener and that flag. Clicks come back through ClickHandler ids 1 and
 * 2 to onClick.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.DataBindingComponent;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public class TransactionDetailsBinding
   extends TransactionBindingBase implements ClickHandler.ClickCallback
   {
   /**
    * Null is passed to mapBindings as the table of included layouts.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   
   /**
    * Maps view ids to slots in the array that mapBindings fills; the constructor casts slots 3 to
    * 6 to their view types.
    */
   public static final SparseIntArray sViewsWithIds;
   static
      {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.secondary_button, 3);
      sViewsWithIds.put(R.id.transactionBackDoneButtonsGuideline, 4);
      sViewsWithIds.put(R.id.transaction_title, 5);
      sViewsWithIds.put(R.id.view_pager_container, 6);
      }
   
   public final ConstraintLayout rootLayout;
   
   // OnClickListener
   
   public final View.OnClickListener callback1;
   
   
   /**
    * The id given to each ClickHandler matches a sourceId case in onClick: 1 starts a backup, 2
    * reports it completed.
    */
   public final View.OnClickListener callback2;
   
   /**
    * Starts with every bit set, so the binding counts as dirty until invalidateAll() resets the flags.
    */
   public long mDirtyFlags = -1L;
   
   public TransactionDetailsBinding(final DataBindingComponent bindingComponent, final View root)
      {
      // 7 is the slot count, which covers the bindings indexes 0 to 6 used by the other
      // constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
            sIncludes, sViewsWithIds));
      }
   
   public TransactionDetailsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
      {
      // These slot indexes must stay in step with sViewsWithIds, which fills slots 3 to 6.
      super(bindingComponent, root, 2, (ComposeTextButtonViewWrapper)bindings[2], (ImageView)bindings[4], (ComposeButtonViewWrapper)bindings[1], (TextView)bindings[6], (Guideline)bindings[3], (TextView)bindings[5]);
      this.primaryButton.setTag(null);
      this.secondaryButton.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      // listeners
      this.callback1 = new ClickHandler(this, 1);
      this.callback2 = new ClickHandler(this, 2);
      // Marks the binding fully dirty and requests a rebind, so the first executeBindings() run binds every
      // view.
      invalidateAll();
      }
   
   @Override
   public boolean hasPendingBindings()
      {
      // Any set bit counts as pending, including 0x8 from invalidateAll, until executeBindings
      // clears the mask.
      synchronized (this)
         {
         if (this.mDirtyFlags != 0)
            {
            return true;
            }
         }
      return false;
      }
   
   @Override
   public void invalidateAll()
      {
      synchronized (this)
         {
         // 0x8 is the full-rebind bit; executeBindings() recomputes everything when any of the low four bits is
         // set.
         this.mDirtyFlags = 0x8L;
         }
      requestRebind();
      }
   
   @Override
   protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
      {
      // Local field 0 is the current-transaction state and 1 is the amount state, matching the ids
      // registered in executeBindings().
      switch (localFieldId)
         {
         case 0:
            return onChangeCurrentTransaction((StateFlow)object, fieldId);
         case 1:
            return onChangeAmountState((StateFlow)object, fieldId);
         }
      return false;
      }
   
   private boolean onChangeCurrentTransaction(final StateFlow object, final int fieldId)
      {
      // Only fieldId 0 sets bit 0x1; any other id leaves the mask as it is and returns false.
      if (fieldId == 0)
         {
         synchronized (this)
            {
            this.mDirtyFlags |= 0x1L;
            }
         return true;
         }
      return false;
      }
   
   public final boolean onChangeAmountState(final StateFlow object, final int fieldId)
      {
      // Same rule as the current-transaction handler, but it sets bit 0x2, so the two flows can be
      // told apart in the mask.
      if (fieldId == 0)
         {
         synchronized (this)
            {
            this.mDirtyFlags |= 0x2L;
            }
         return true;
         }
      return false;
      }
   
   @Override
   public boolean setVariable(final int variableId, final Object variable)
      {
      boolean variableSet = true;
      // 9 is the only variable id this binding accepts; any other id returns false and leaves the
      // binding unchanged.
      if (9 == variableId)
         {
         setTransactionFragment((TransactionViewModel)variable);
         }
      else
         {
         variableSet = false;
         }
      return variableSet;
      }
   
   public void setTransactionFragment(final TransactionViewModel transactionFragment)
      {
      // Bit 0x4 marks the view model as changed, and notifyPropertyChanged(9) notifies listeners of that variable
      // before the rebind is requested.
      this.mTransactionHandler = transactionFragment;
      synchronized (this)
         {
         this.mDirtyFlags |= 0x4L;
         }
      notifyPropertyChanged(9);
      super.requestRebind();
      }

   @Override
   protected void executeBindings()
      {
      // The mask is copied and cleared in one locked step, so flags that another thread sets while
      // binding runs stay for the next pass.
      long dirtyFlags = 0;
      synchronized (this)
         {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0;
         }
      final TransactionViewModel transactionFragment = this.mTransactionHandler;
      boolean transactionFragmentBackRendered = false;
      StateFlow currentTransactionIsBackup = null;
      StateFlow amountStateGetValueAmountState = null;
      boolean currentTransactionUnboxCurrentTransactionIsBackup = false;
      boolean amountStateGetValueAmountStateIsError = false;
      boolean buttonsEnabled = false;
      
      
      // 0xf covers bits 0x1 to 0x8, so a change of either flow, a new view model or a full
      // invalidation all lead to the first flow being read again.
      if ((dirtyFlags & 0xfL) != 0L) {
      
      	        if (transactionFragment != null) {
              	// read transactionFragment.backupViewModel.state: a backup transaction under way
              	currentTransactionIsBackup = transactionFragment.getBackupViewModel().getStateFlow();
              }
              // Registration runs on every pass, null included, so the observed flow follows the
              // current view model; a later change of it sets bit 0x1 through onFieldChange.
              ViewDataBindingKtx.updateStateFlowRegistration(this, 0, currentTransactionIsBackup);
      
      
              if (currentTransactionIsBackup != null) {
              	// read transactionFragment.currentTransactionIsBackup.getValue()
              	currentTransactionUnboxCurrentTransactionIsBackup = ((BackupUiState) currentTransactionIsBackup.getValue()).isLoading();
              }
      // Bit 0x10 or 0x20 records which loading branch was taken, and only 0x20 (not loading) leads
      // to the second flow being read. Example: when isLoading() is true, 0x10 is set, the amount
      // block is skipped and buttonsEnabled stays false.
      if((dirtyFlags & 0xfL) != 0) {
      	if(currentTransactionUnboxCurrentTransactionIsBackup) {
      			dirtyFlags |= 0x10L;
      	}
      	else {
      			dirtyFlags |= 0x20L;
      	}
      }

              // read !transactionFragment.currentTransactionIsBackup.getValue()
              transactionFragmentBackRendered = !currentTransactionUnboxCurrentTransactionIsBackup;
      }

      // the amount state is only read when the current transaction is not a backup
      if ((dirtyFlags & 0x20L) != 0L) {
      
        	if (transactionFragment != null) {
        		// read transactionFragment.getBackupViewModel()
        		final BackupViewModel viewModel = transactionFragment.getBackupViewModel();
        
        		if (viewModel != null) {
        			// read transactionFragment.getBackupViewModel().amountState
        			amountStateGetValueAmountState = viewModel.getStateFlow();
        		}
        	}
        	// Registered as local field 1 so its changes set bit 0x2; when this block is skipped,
        	// the registration from an earlier pass is left as it was.
        	ViewDataBindingKtx.updateStateFlowRegistration(this, 1, amountStateGetValueAmountState);
        
        
        	if (amountStateGetValueAmountState != null) {
        		// read transactionFragment.getBackupViewModel().amountState.getValue()
        		final BackupUiState amountStateGetValue = (BackupUiState) amountStateGetValueAmountState.getValue();
        
        		// A null state value, or any event other than BackupEvent.Error, leaves the flag
        		// false, and the negation below turns that into true.
        		if (amountStateGetValue != null) {
        			// read transactionFragment.getBackupViewModel().amountState.getValue().error
        			amountStateGetValueAmountStateIsError = amountStateGetValue.getEvent() instanceof BackupEvent.Error;
        		}
        	}
      
      	// read !transactionFragment.getBackupViewModel().amountState.getValue().error
      	amountStateGetValueAmountStateIsError = !amountStateGetValueAmountStateIsError;
      }

      // Both must hold for the buttons to be enabled: not loading, and no error event. Example:
      // not loading with an Error event gives true, negated to false, so both buttons are
      // disabled.
      if ((dirtyFlags & 0xfL) != 0L && transactionFragmentBackRendered) {
      	buttonsEnabled = amountStateGetValueAmountStateIsError;
      }

      // Both buttons are rebound together and share buttonsEnabled; callback2 goes to
      // primaryButton and callback1 to secondaryButton.
      if ((dirtyFlags & 0xfL) != 0)
         {
         final Resources buttonBacknew = primaryButton.getResources();
         final String primaryButtonNewprimary_button_text = buttonBacknew.getString(R.string.primary_button_text);
         ComposeTextButtonBinding.bindTextButton(primaryButton, primaryButtonNewprimary_button_text, callback2, buttonsEnabled, null, null);
         final Resources buttonBacknew1 = secondaryButton.getResources();
         final String secondaryButtonNewsecondary_button_text = buttonBacknew1.getString(R.string.secondary_button_text);
         ButtonBindings.bindPrimaryButton(secondaryButton, Boolean.TRUE, secondaryButtonNewsecondary_button_text, callback1, buttonsEnabled, Boolean.FALSE, null);
         }
      }
   
   @Override
   public final void onClick(final int sourceId, final View callbackArg)
      {
      // Each branch reads mTransactionHandler at click time and does nothing when it, or its
      // backup view model, is null.
      switch (sourceId)
         {
         case 1:
            {
            final TransactionViewModel transactionFragment = this.mTransactionHandler;
            if (transactionFragment != null)
               {
               final BackupViewModel backupViewModel = transactionFragment.getBackupViewModel();
               if (backupViewModel != null)
                  backupViewModel.createBackup();
               }
            break;
            }
         case 2:
            {
            final TransactionViewModel transactionFragment = this.mTransactionHandler;
            if (transactionFragment != null)
               transactionFragment.onBackupCompleted();
            break;
            }
         }
      }
   }
