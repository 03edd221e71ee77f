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

import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

public class TransactionDetailsBinding
   extends TransactionBindingBase implements ClickHandler.ClickCallback
   {
   public static final androidx.databinding.o.i sIncludes = null;
   
   /**
    * Maps view ids to their index in the bindings array that Q fills.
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
   
   
   public final View.OnClickListener callback2;
   
   /**
    * Starts with every bit set, so the binding counts as dirty until N() resets the flags.
    */
   public long mDirtyFlags = -1L;
   
   public TransactionDetailsBinding(final DataBindingComponent bindingComponent, final View root)
      {
      // Seven bound views: the root at index 0, plus indices 1 to 6.
      this(bindingComponent, root, androidx.databinding.o.Q(bindingComponent, root, 7,
            sIncludes, sViewsWithIds));
      }
   
   public TransactionDetailsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
      {
      // The 2 is the number of observed fields, which matches local field ids 0 and 1 handled in
      // R.
      super(bindingComponent, root, 2, (ComposeTextButtonViewWrapper)bindings[2], (ImageView)bindings[4], (ComposeButtonViewWrapper)bindings[1], (TextView)bindings[6], (Guideline)bindings[3], (TextView)bindings[5]);
      this.primaryButton.setTag(null);
      this.secondaryButton.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      a0(root);
      // listeners
      this.callback1 = new ClickHandler(this, 1);
      this.callback2 = new ClickHandler(this, 2);
      // Marks the binding fully dirty and requests a rebind, so the first x() run binds every
      // view.
      N();
      }
   
   @Override
   public boolean L()
      {
      synchronized (this)
         {
         // Any set bit means a rebind is still pending.
         if (this.mDirtyFlags != 0)
            {
            return true;
            }
         }
      return false;
      }
   
   @Override
   public void N()
      {
      synchronized (this)
         {
         // 0x8 is the full-rebind bit; x() recomputes everything when any of the low four bits is
         // set.
         this.mDirtyFlags = 0x8L;
         }
      V();
      }
   
   @Override
   public boolean R(final int localFieldId, final Object object, final int fieldId)
      {
      // Local field 0 is the current-transaction state and 1 is the amount state, matching the ids
      // given to d0 and q.c in x().
      switch (localFieldId)
         {
         case 0:
            return onChangeCurrentTransaction((MutableLiveState)object, fieldId);
         case 1:
            return onChangeAmountState((StateFlow)object, fieldId);
         }
      return false;
      }
   
   private boolean onChangeCurrentTransaction(final MutableLiveState object, final int fieldId)
      {
      // Only fieldId 0, a change of the whole value, marks the bit; other property changes are
      // ignored.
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
   public boolean b0(final int variableId, final Object variable)
      {
      boolean variableSet = true;
      // Variable id 9 is the transaction view model; any other id is reported as not set.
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
      // Bit 0x4 marks the view model as changed, and n(9) notifies listeners of that variable
      // before the rebind is requested.
      this.transactionHandler = transactionFragment;
      synchronized (this)
         {
         this.mDirtyFlags |= 0x4L;
         }
      n(9);
      super.V();
      }

   @Override
   public void x()
      {
      // The flags are copied and cleared under the lock, so changes that arrive during binding set
      // fresh bits for the next pass.
      long dirtyFlags = 0;
      synchronized (this)
         {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0;
         }
      final TransactionViewModel transactionFragment = this.transactionHandler;
      boolean transactionFragmentBackRendered = false;
      androidx.lifecycle.t currentTransactionIsBackup = null;
      StateFlow amountStateGetValueAmountState = null;
      boolean currentTransactionUnboxCurrentTransactionIsBackup = false;
      boolean amountStateGetValueAmountStateIsError = false;
      boolean buttonsEnabled = false;
      
      
      if ((dirtyFlags & 0xfL) != 0L) {
      
      	        if (transactionFragment != null) {
              	// read transactionFragment.currentTransactionIsBackup
              	currentTransactionIsBackup = transactionFragment.T();
              }
              // Tracks the current-transaction state as observed field 0, so its changes set bit
              // 0x1.
              d0(0, currentTransactionIsBackup);
      
      
              if (currentTransactionIsBackup != null) {
              	// read transactionFragment.currentTransactionIsBackup.getValue()
              	currentTransactionUnboxCurrentTransactionIsBackup = androidx.databinding.o.X((Boolean) currentTransactionIsBackup.f());
              }
      // Records which branch was taken: 0x10 when the transaction is a backup, 0x20 otherwise;
      // only the 0x20 path reads the amount state.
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
        		final BaseViewModel viewModel = transactionFragment.getBackupViewModel();
        
        		if (viewModel != null) {
        			// read transactionFragment.getBackupViewModel().amountState
        			amountStateGetValueAmountState = viewModel.G();
        		}
        	}
        	// Observed field 1 is registered only on the non-backup path, so amount changes are
        	// watched only there.
        	androidx.databinding.q.c(this, 1, amountStateGetValueAmountState);
        
        
        	if (amountStateGetValueAmountState != null) {
        		// read transactionFragment.getBackupViewModel().amountState.getValue()
        		final UiState amountStateGetValue = (UiState) amountStateGetValueAmountState.getValue();
        
        		if (amountStateGetValue != null) {
        			// read transactionFragment.getBackupViewModel().amountState.getValue().error
        			amountStateGetValueAmountStateIsError = amountStateGetValue.i();
        		}
        	}
      
      	// read !transactionFragment.getBackupViewModel().amountState.getValue().error
      	amountStateGetValueAmountStateIsError = !amountStateGetValueAmountStateIsError;
      }

      // Buttons are enabled only for a non-backup transaction whose amount state shows no error; a
      // missing state counts as no error.
      if ((dirtyFlags & 0xfL) != 0L && transactionFragmentBackRendered) {
      	buttonsEnabled = amountStateGetValueAmountStateIsError;
      }

      if ((dirtyFlags & 0xfL) != 0)
         {
         final Resources buttonBacknew = primaryButton.getResources();
         final String primaryButtonNewprimary_button_text = buttonBacknew.getString(R.string.primary_button_text);
         // The primary button runs callback2 (backup completed) and the secondary runs callback1
         // (create backup); both share one enabled state.
         ComposeTextButtonBinding.bindTextButton(primaryButton, primaryButtonNewprimary_button_text, callback2, buttonsEnabled, null, null);
         final Resources buttonBacknew1 = secondaryButton.getResources();
         final String secondaryButtonNewsecondary_button_text = buttonBacknew1.getString(R.string.secondary_button_text);
         ButtonBindings.b(secondaryButton, Boolean.TRUE, secondaryButtonNewsecondary_button_text, callback1, buttonsEnabled, Boolean.FALSE, null);
         }
      }
   
   @Override
   public final void onClickInternal(final int sourceId, final View callbackArg)
      {
      // Ids match those given to ClickHandler in the constructor; with a null view model the click
      // does nothing.
      switch (sourceId)
         {
         case 1:
            {
            final TransactionViewModel transactionFragment = this.transactionHandler;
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
            final TransactionViewModel transactionFragment = this.transactionHandler;
            if (transactionFragment != null)
               transactionFragment.onBackupCompleted();
            break;
            }
         }
      }
   }
