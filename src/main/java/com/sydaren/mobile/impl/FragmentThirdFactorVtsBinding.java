/*
 * Binds the third-factor verification screen's views to a VtsThirdFactorViewModel and an
 * ErrorState through the data binding framework. Setting either variable ORs a bit into
 * mDirtyFlags and requests a rebind. A change reported by any of the six observed view-model
 * fields does the same. executeBindings later takes and clears those bits and updates only the
 * views whose masks they hit. The verify button click and the keyboard editor action both call
 * verifyVts. Edits to the code field write its text into the view model's status message and
 * deactivate its count-down state.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.vtsthirdfactor.VtsThirdFactorViewModel;

public class FragmentThirdFactorVtsBinding extends VtsThirdFactorBinding implements ClickHandler.Listener, ClickBinder.Listener, PickerBinder.Listener {
   public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   // Pushes the text typed into the code field back into the view model.
   public EmailTextCallback codeInputTextAttrChanged = new EmailTextCallback() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(FragmentThirdFactorVtsBinding.this.codeInput);
         VtsThirdFactorViewModel viewModel = FragmentThirdFactorVtsBinding.this.mViewModel;
         // With no view model or no status field, the typed text is dropped. The same status
         // message is bound back into codeInput in executeBindings, so the field works in both
         // directions.
         if (viewModel != null) {
            ObservableField statusField = viewModel.getStatusMessage();
            if (statusField != null) {
               statusField.set(text);
            }
         }
      }
   };
   // Bit mask of the bindings that still have to be re-evaluated.
   public long mDirtyFlags = -1L;
   /**
    * These three listeners are built once in the constructor, each from this binding and a source
    * id (3, 2, 1). Every rebind reuses them, so the views keep the same listener objects.
    */
   public final View.OnClickListener verifyClickListener;
   public final TextViewBindingAdapter.AfterTextChanged codeAfterTextChanged;
   public final EditTextListener codeSubmitListener;

   static {
      // Maps the two views that have no binding expressions to slots 7 and 8 of the nine-entry
      // array that mapBindings fills.
      VIEWS_WITH_IDS.put(R.id.vts_title, 7);
      VIEWS_WITH_IDS.put(R.id.vts_description, 8);
   }

   public FragmentThirdFactorVtsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // mapBindings collects nine views from root into an array, indexed the way the other
      // constructor reads it.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
   }

   public FragmentThirdFactorVtsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passes 6 as the count of observed local fields, matching ids 0 to 5 in onFieldChange. It
      // casts each array slot to the view type the parent expects; slot 0 holds the FrameLayout
      // container.
      super(bindingComponent, root, 6, (ComposeButtonViewWrapper)bindings[5], (FrameLayout)bindings[0], (TextView)bindings[8], (TextView)bindings[7], (ProgressView)bindings[6], (ImageView)bindings[2], (OrientedScrollablePhaseConstraintLayout)bindings[1], (TextInputEditText)bindings[4], (TextInputLayout)bindings[3]);
      this.verifyButton.setTag(null);
      this.container.setTag(null);
      this.progressView.setTag(null);
      this.qrCodeImage.setTag(null);
      this.phaseLayout.setTag(null);
      this.codeInput.setTag(null);
      this.codeInputLayout.setTag(null);
      this.setRootTag(root);
      this.verifyClickListener = new ClickHandler(this, 3);
      this.codeAfterTextChanged = new ClickBinder(this, 2);
      this.codeSubmitListener = new PickerBinder(this, 1);
      // Sets only the full-rebind bit 256. Every mask below except 4096 includes it, and 4096 gets
      // set during the pass when not loading, so the first pass binds every view.
      this.invalidateAll();
   }

   /**
    * Each onChange handler marks its bit only when fieldId is 0, the id for a change of the whole
    * observable. Any other property id returns false and leaves the flags alone. The QR image uses
    * bit 32, status message 4, result text 8, submit-enabled 16, loading 2 and uiState 1.
    */
   private boolean onChangeQrCodeImage(MutableLiveState qrCodeImage, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeStatusMessage(ObservableField statusMessage, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeResultText(ObservableField resultText, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeSubmitEnabled(ObservableBoolean submitEnabled, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeLoading(androidx.lifecycle.LiveData loading, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeUiState(kotlinx.coroutines.flow.StateFlow uiState, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Overwrites instead of ORing, since 256 alone already selects every binding.
         this.mDirtyFlags = 256L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = true;
      switch (localFieldId) {
         case 0:
            changed = this.onChangeUiState((kotlinx.coroutines.flow.StateFlow)object, fieldId);
            break;
         case 1:
            changed = this.onChangeLoading((androidx.lifecycle.LiveData)object, fieldId);
            break;
         case 2:
            changed = this.onChangeStatusMessage((ObservableField)object, fieldId);
            break;
         case 3:
            changed = this.onChangeResultText((ObservableField)object, fieldId);
            break;
         case 4:
            changed = this.onChangeSubmitEnabled((ObservableBoolean)object, fieldId);
            break;
         case 5:
            changed = this.onChangeQrCodeImage((MutableLiveState)object, fieldId);
            break;
         default:
            return false;
      }

      return changed;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Ids 9 and 13 are the same ids passed to notifyPropertyChanged by the setters. Any other id
      // returns false so the caller knows nothing was applied.
      if (9 == variableId) {
         this.setViewModel((VtsThirdFactorViewModel)variable);
         return true;
      } else if (13 == variableId) {
         this.setErrorState((ErrorState)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // sourceId and view are ignored. Without a view model, the click does nothing.
      VtsThirdFactorViewModel viewModel = this.mViewModel;
      if (viewModel != null) {
         viewModel.verifyVts();
      }

   }

   @Override
   public void setViewModel(VtsThirdFactorViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized (this) {
         // Bit 64 is in every view-model mask, so a new view model re-reads and re-registers all
         // six observables. Registering a null source replaces the previous subscription.
         this.mDirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(9);
      super.requestRebind();
   }

   @Override
   public final void onEditorAction(int sourceId, String text) {
      // text and sourceId are unused. Without a view model, the editor action does nothing.
      VtsThirdFactorViewModel viewModel = this.mViewModel;
      if (viewModel != null) {
         viewModel.verifyVts();
      }

   }

   @Override
   public void setErrorState(ErrorState errorState) {
      this.mErrorState = errorState;
      synchronized (this) {
         // Bit 128 only causes the code field's editor action to be re-bound, through mask 384.
         this.mDirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(13);
      super.requestRebind();
   }

   @Override
   public final void afterTextChanged(int sourceId, Editable editable) {
      // Runs on every edit of the code field. It does nothing if the view model or its count-down
      // state is missing.
      VtsThirdFactorViewModel viewModel = this.mViewModel;
      if (viewModel != null) {
         CountDownState validation = viewModel.getCountDownState();
         if (validation != null) {
            validation.setActive(false);
         }
      }

   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Copies and clears the flags under the lock. Bits set by changes that arrive during this
      // pass then survive for the next pass instead of being lost.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      VtsThirdFactorViewModel viewModel = this.mViewModel;
      ErrorState errorState = this.mErrorState;
      UiState2 uiStateValue;
      boolean loading;
      boolean notLoading;
      String statusMessage;
      String resultText;
      Drawable qrCodeDrawable;
      boolean hasQrCode;
      String buttonText;
      // 383 is every bit except 128, so this block covers all view-model data. When only the error
      // state changed, it is skipped and every value keeps its null or false default.
      if ((383L & dirtyFlags) != 0L) {
         // 321 is 256, 64 and 1: a full rebind, a new view model, or a uiState change.
         if ((dirtyFlags & 321L) != 0L) {
            kotlinx.coroutines.flow.StateFlow<UiState2> uiState;
            if (viewModel != null) {
               uiState = viewModel.getStateFlow();
            } else {
               uiState = null;
            }

            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);
            if (uiState != null) {
               uiStateValue = uiState.getValue();
            } else {
               uiStateValue = null;
            }
         } else {
            uiStateValue = null;
         }

         // 338 is 256, 64, 16 and 2. A change in the submit-enabled flag therefore also re-reads
         // the loading state, because the button needs both values.
         long loadingFlags = dirtyFlags & 338L;
         if (loadingFlags != 0L) {
            androidx.lifecycle.LiveData<Boolean> loadingData;
            if (viewModel != null) {
               loadingData = viewModel.getLoadingState();
            } else {
               loadingData = null;
            }

            this.updateLiveDataRegistration(1, loadingData);
            // A null LiveData or a null value unboxes to false, so loading is false when there is
            // no view model.
            loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            notLoading = !loading;
            if (loadingFlags != 0L) {
               // When not loading, bit 4096 is added so the submit-enabled flag is read below;
               // when loading, 2560 is added instead and 4096 stays clear. Example: flags of 256
               // with loading false become 256 | 5120, so the 4096 block runs.
               dirtyFlags |= !loading ? 5120L : 2560L;
            }

            Resources resources;
            int textId;
            // The button reads the verify string when idle and the verifying string while loading.
            if (!loading) {
               resources = this.verifyButton.getResources();
               textId = R.string.vts_verify;
            } else {
               resources = this.verifyButton.getResources();
               textId = R.string.vts_verifying;
            }

            buttonText = resources.getString(textId);
         } else {
            buttonText = null;
            loading = false;
            notLoading = false;
         }

         // 324 is 256, 64 and 4: status message changes.
         if ((dirtyFlags & 324L) != 0L) {
            ObservableField statusField;
            if (viewModel != null) {
               statusField = viewModel.getStatusMessage();
            } else {
               statusField = null;
            }

            this.updateRegistration(2, statusField);
            if (statusField != null) {
               statusMessage = (String)statusField.get();
            } else {
               statusMessage = null;
            }
         } else {
            statusMessage = null;
         }

         // 328 is 256, 64 and 8. The result text becomes the input layout's error at the end of
         // the pass.
         if ((dirtyFlags & 328L) != 0L) {
            ObservableField resultField;
            if (viewModel != null) {
               resultField = viewModel.getResultLiveData();
            } else {
               resultField = null;
            }

            this.updateRegistration(3, resultField);
            if (resultField != null) {
               resultText = (String)resultField.get();
            } else {
               resultText = null;
            }
         } else {
            resultText = null;
         }

         // 352 is 256, 64 and 32. hasQrCode is true only for a non-null drawable, and it controls
         // the image's visibility.
         if ((dirtyFlags & 352L) != 0L) {
            androidx.lifecycle.LiveData<BitmapDrawable> qrCodeData;
            if (viewModel != null) {
               qrCodeData = viewModel.getQrCodeImage();
            } else {
               qrCodeData = null;
            }

            this.updateLiveDataRegistration(5, qrCodeData);
            if (qrCodeData != null) {
               qrCodeDrawable = qrCodeData.getValue();
            } else {
               qrCodeDrawable = null;
            }

            hasQrCode = qrCodeDrawable != null;
         } else {
            qrCodeDrawable = null;
            hasQrCode = false;
         }
      } else {
         uiStateValue = null;
         statusMessage = null;
         resultText = null;
         qrCodeDrawable = null;
         buttonText = null;
         loading = false;
         hasQrCode = false;
         notLoading = false;
      }

      // 384 is 256 and 128: a full rebind or a new error state.
      long errorStateFlags = dirtyFlags & 384L;
      boolean submitEnabled;
      // Bit 4096 is set only above, when the loading block ran and loading was false. Registering
      // slot 4 here sends later submit-enabled changes back through bit 16, which mask 338
      // includes.
      if ((dirtyFlags & 4096L) != 0L) {
         CountDownState validation;
         if (viewModel != null) {
            validation = viewModel.getCountDownState();
         } else {
            validation = null;
         }

         ObservableBoolean submitEnabledField;
         if (validation != null) {
            submitEnabledField = validation.isValid();
         } else {
            submitEnabledField = null;
         }

         this.updateRegistration(4, submitEnabledField);
         if (submitEnabledField != null) {
            submitEnabled = submitEnabledField.get();
         } else {
            submitEnabled = false;
         }
      } else {
         submitEnabled = false;
      }

      long buttonFlags = dirtyFlags & 338L;
      // Keeps the button disabled while loading, even if validation passes. Example: valid true
      // with loading false enables it; loading true disables it and shows the verifying text.
      if (buttonFlags == 0L || !notLoading) {
         submitEnabled = false;
      }

      if (buttonFlags != 0L) {
         ButtonBindings.bindPrimaryButton(this.verifyButton, Boolean.TRUE, buttonText, this.verifyClickListener, submitEnabled, null, null);
      }

      // 322 is 256, 64 and 2. The progress view is visible and the QR image is disabled only while
      // loading.
      if ((322L & dirtyFlags) != 0L) {
         EnabledBindings.setVisibleOrGone(this.progressView, loading);
         EnabledBindings.setEnabled(this.qrCodeImage, !loading);
      }

      if ((dirtyFlags & 352L) != 0L) {
         androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.qrCodeImage, qrCodeDrawable);
         EnabledBindings.setVisibleOrGone(this.qrCodeImage, hasQrCode);
      }

      if ((dirtyFlags & 321L) != 0L) {
         ProgressBindingAdapter.setPhase(this.phaseLayout, uiStateValue);
      }

      if ((dirtyFlags & 324L) != 0L) {
         TextViewBindingAdapter.setText(this.codeInput, statusMessage);
      }

      // The text watcher and the error-enabled flag are set only on a full rebind, because their
      // listeners never change.
      if ((256L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, this.codeAfterTextChanged, this.codeInputTextAttrChanged);
         ViewStateAdapter.setErrorEnabled(this.codeInputLayout, true);
      }

      if (errorStateFlags != 0L) {
         ViewBinder2.bindEditorAction(this.codeInput, this.codeSubmitListener, errorState);
      }

      if ((dirtyFlags & 328L) != 0L) {
         // Applies the result text as the layout's error both directly and through
         // ViewStateAdapter. A null result is passed to both calls.
         this.codeInputLayout.setError(resultText);
         ViewStateAdapter.setError(this.codeInputLayout, resultText);
      }

   }
}
