/*
 * Binds a second-factor code screen to its view model and to an error-state variable. It observes
 * twelve view-model sources, each held in a numbered registration slot. A change in any source
 * sets a dirty bit under the instance lock, and executeBindings() later reads those bits to
 * refresh only the views that depend on them. Clicks, editor actions and text edits come back
 * through the id-taking callbacks and call into the view model. The code field is two-way: edits
 * are written to the view model's observable label, and that label is written back into the field.
 * The loading and countdown flags combine to decide whether both buttons are enabled and what the
 * primary button says.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel;

/**
 * Implements three callback interfaces because each helper listener built in the constructor is
 * given this instance and an id. The callbacks below either switch on that id or ignore it.
 */
public class SecondFactorFragmentBinding extends SecondFactorBinding implements PickerBinder.PickerListener, ClickHandler.ClickCallback, ClickBinder.ClickListener {

    /**
     * Null here tells mapBindings that the layout has no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here tells mapBindings that there are no id-only views beyond the bound slots.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * The one bound view not passed to the superclass constructor; it comes from bindings slot 8.
     */
    public final TextView messageText;

    /**
     * Built with id 1 and attached to codeInput's editor action, which ends in onEditorAction.
     */
    public final EditTextListener firstClickListener;
    /**
     * Built with id 4 and bound to the text button, so onClick case 4 calls emitCancel.
     */
    public final View.OnClickListener secondClickListener;
    /**
     * Built with id 2 and installed as codeInput's after-text-changed hook during a full rebind.
     */
    public final TextViewBindingAdapter.AfterTextChanged mTextWatcher;
    /**
     * Two-way path for the code field: each edit is copied into the view model's observable label.
     * Bit 0x100 in executeBindings() writes that label back into codeInput.
     */
    public EmailTextCallback textChangeListener = new EmailTextCallback() {
        @Override
        public void onChange() {
            // Reads the field's current text at the moment of the edit, so the label always
            // receives the full string and not a delta.
            String emailTextString = TextViewBindingAdapter.getTextString(SecondFactorFragmentBinding.this.codeInput);

            SecondFactorViewModel SecondFactorViewModel = SecondFactorFragmentBinding.this.viewModel;
            // With no view model or no label, the edit is dropped and nothing is stored.
            if (SecondFactorViewModel != null) {
                androidx.databinding.ObservableField emailState = SecondFactorViewModel.getObservableLabel();
                if (emailState != null) {
                    emailState.set(emailTextString);
                }
            }
        }
    };
    /**
     * Built with id 3 and bound to the primary button, so onClick case 3 calls startPostAuthFlow.
     */
    public final View.OnClickListener thirdClickListener;

    /**
     * One dirty bit per observed source: 1 << n for local field n (0 to 11), 0x1000 for viewModel,
     * 0x2000 for errorState and 0x4000 for a full rebind. Bits from 0x8000 upward are only set
     * inside executeBindings() itself. Always read and written under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public SecondFactorFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 12 must match the local field slots 0 to 11 that onFieldChange dispatches
        // and executeBindings registers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public SecondFactorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Bindings indices are fixed by the layout: 0 is the root, 1 the content layout, and so on
        // up to 11 for the progress view; 8 is kept locally as messageText.
        super(bindingComponent, root, 12, (FrameLayout) bindings[0], (OrientedScrollablePhaseConstraintLayout) bindings[1], (ComposeTextButtonViewWrapper) bindings[10], (ComposeButtonViewWrapper) bindings[9], (TextView) bindings[3], (TextView) bindings[2], (FrameLayout) bindings[7], (ProgressView) bindings[11], (ImageView) bindings[4], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5]);
        // Clears the tags that mapBindings used to locate each view, so those tags do not remain
        // on the views after binding.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.textButton.setTag(null);
        this.primaryButton.setTag(null);
        this.headerTextView.setTag(null);
        this.titleTextView.setTag(null);
        this.messageContainer.setTag(null);
        this.progressView.setTag(null);
        messageText = (TextView) bindings[8];
        messageText.setTag(null);
        this.iconView.setTag(null);
        this.codeInput.setTag(null);
        this.codeInputLayout.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll so that they exist when the first
        // executeBindings pass hands them to the views.
        this.firstClickListener = new PickerBinder(this, 1);
        this.secondClickListener = new ClickHandler(this, 4);
        this.mTextWatcher = new ClickBinder(this, 2);
        this.thirdClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16384 is 0x4000, the full-rebind bit. Every mask in executeBindings() that must run on the first
            // pass includes it.
            mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including a bare 0x4000 left by invalidateAll before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the slot a source was registered in inside executeBindings. A true
        // result tells the base class the binding is dirty, and it then schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeInputText((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onChangeObservableBoolean((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeHelperState((MutableLiveState) object, fieldId);
            case 4:
                return onChangeErrorText((androidx.lifecycle.LiveData) object, fieldId);
            case 5:
                return onChangeIconDrawable((androidx.lifecycle.LiveData) object, fieldId);
            case 6:
                return onChangeHintText((androidx.lifecycle.LiveData) object, fieldId);
            case 7:
                return onChangeValidator((StateFlow) object, fieldId);
            case 8:
                return onChangeButtonText((androidx.databinding.ObservableField) object, fieldId);
            case 9:
                return onChangeFormState((MutableLiveState) object, fieldId);
            case 10:
                return onChangeHintState((MutableLiveState) object, fieldId);
            case 11:
                return onChangeLoadingText((androidx.databinding.ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 3, the icon drawable source. Only fieldId 0, a change to the whole value, marks it
     * dirty; any other property id returns false and causes no rebind. The same rule holds for
     * every onChange method below.
     */
    public final boolean onChangeHelperState(MutableLiveState request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 drives headerTextView.
     */
    public final boolean onChangeErrorText(androidx.lifecycle.LiveData request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 drives titleTextView.
     */
    public final boolean onChangeTitleText(androidx.lifecycle.LiveData request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIconDrawable(androidx.lifecycle.LiveData request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 drives the message text and whether its container is shown.
     */
    public final boolean onChangeInputText(androidx.lifecycle.LiveData request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is the countdown running flag that enables the text button.
     */
    public final boolean onChangeHintState(MutableLiveState request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is the text button's label.
     */
    public final boolean onChangeHintText(androidx.lifecycle.LiveData request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 is the error text shown on codeInputLayout.
     */
    public final boolean onChangeLoadingText(androidx.databinding.ObservableField request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the two-way code label written into codeInput.
     */
    public final boolean onChangeButtonText(androidx.databinding.ObservableField request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the countdown validity flag that enables the primary button.
     */
    private boolean onChangeObservableBoolean(ObservableBoolean request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is the loading flag; its mask 0x200 appears in every loading-dependent group.
     */
    private boolean onChangeFormState(MutableLiveState formInputStateData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is the phase flow passed to the content layout.
     */
    private boolean onChangeValidator(StateFlow request, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void afterTextChanged(int id, Editable content) {
        SecondFactorViewModel model = viewModel;
        if (model != null) {
            CountDownState countdownState = model.getCountDownState();
            if (countdownState != null) {
                countdownState.setActive(false);
            }
        }
    }

    @Override
    public final void onClick(int id, View eventSource) {
        // Ids other than 3 and 4 fall through and do nothing. A null view model also makes both
        // cases do nothing.
        switch (id) {
            case 4:
                SecondFactorViewModel model = viewModel;
                if (model != null) {
                    model.emitCancel();
                }
                return;

            case 3:
                SecondFactorViewModel model2 = viewModel;
                if (model2 != null) {
                    model2.startPostAuthFlow();
                }
                return;
        }
    }

    @Override
    public final void onEditorAction(int id, String content) {
        SecondFactorViewModel model = viewModel;
        if (model != null) {
            model.startPostAuthFlow();
        }
    }

    @Override
    public void setViewModel(SecondFactorViewModel model) {
        // The field is assigned before the bit is set so that the next executeBindings pass reads
        // the new model. 0x1000 is included in every model-derived mask, so all of those sources
        // are re-fetched and re-registered.
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setRequest(ErrorState state) {
        // 0x2000 is only in the 0x6000 mask, so a new error state rebinds the editor action alone.
        this.errorState = state;
        synchronized (this) {
            mDirtyFlags |= 8192L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object request) {
        // Ids 9 and 13 match the ids passed to notifyPropertyChanged in the two setters; any other
        // id returns false.
        switch (variableId) {
            case 9:
                setViewModel((SecondFactorViewModel) request);
                return true;

            case 13:
                setRequest((ErrorState) request);
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and clears the bits under the lock. A change that arrives during the
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SecondFactorViewModel model = viewModel;
        ErrorState request = errorState;
        String primaryText = null;
        String secondaryText = null;
        boolean secondaryTextNotEmpty = false;
        Drawable drawable = null;
        boolean stateLiveDataNotNull = false;
        String headerText = null;
        String hintText = null;
        boolean hintTextNotEmpty = false;
        String titleText = null;
        Drawable iconDrawable = null;
        boolean isCodeAuthType = false;
        UiState2 uiState = null;
        String buttonText = null;
        boolean isLoading = false;
        boolean isNotLoading = false;
        String labelOfEmail = null;
        String errorText = null;

        // 0x5fff covers every slot bit plus the viewModel and full-rebind bits but not 0x2000, so
        // a change to the error state alone skips all model reads.
        if ((dirtyFlags & 0x5fffL) != 0L) {
            if ((dirtyFlags & 0x5001L) != 0L) {
                androidx.lifecycle.LiveData primaryTextData = (model != null ? model.getPrimaryLabel() : null);
                updateLiveDataRegistration(0, primaryTextData);
                if (primaryTextData != null) {
                    primaryText = (String) primaryTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x5002L) != 0L) {
                androidx.lifecycle.LiveData message = (model != null ? model.getMessage() : null);
                updateLiveDataRegistration(1, message);
                if (message != null) {
                    secondaryText = (String) message.getValue();
                }
                // A null message counts as not empty. For example, null gives true and keeps the
                // container visible, "" gives false, and "abc" gives true.
                secondaryTextNotEmpty = !(secondaryText != null ? secondaryText.isEmpty() : false);
            }
            if ((dirtyFlags & 0x5008L) != 0L) {
                androidx.lifecycle.LiveData stateLiveData = (model != null ? model.getIconLiveData() : null);
                updateLiveDataRegistration(3, stateLiveData);
                if (stateLiveData != null) {
                    drawable = (Drawable) stateLiveData.getValue();
                }
                // The icon view is shown only when a drawable is present.
                stateLiveDataNotNull = drawable != null;
            }
            if ((dirtyFlags & 0x5010L) != 0L) {
                androidx.lifecycle.LiveData headerTextData = (model != null ? model.getHeaderText() : null);
                updateLiveDataRegistration(4, headerTextData);
                if (headerTextData != null) {
                    headerText = (String) headerTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x5020L) != 0L) {
                androidx.lifecycle.LiveData hintTextData = (model != null ? model.getSecondaryText() : null);
                updateLiveDataRegistration(5, hintTextData);
                if (hintTextData != null) {
                    hintText = (String) hintTextData.getValue();
                }
                // The same null rule applies here: a null hint leaves codeInputLayout visible,
                // while "" hides it.
                hintTextNotEmpty = !(hintText != null ? hintText.isEmpty() : false);
            }
            // Mask 0x5640 also holds the loading and running bits. The text button's label is
            // re-read whenever either of them changes, because bindTextButton below takes the
            // label and the enabled flag together.
            if ((dirtyFlags & 0x5640L) != 0L) {
                androidx.lifecycle.LiveData titleTextData = (model != null ? model.getTitle() : null);
                updateLiveDataRegistration(6, titleTextData);
                if (titleTextData != null) {
                    titleText = (String) titleTextData.getValue();
                }
            }
            // Icon and auth type are plain getters, not observed. They refresh only when the view
            // model is replaced or on a full rebind.
            if ((dirtyFlags & 0x5000L) != 0L && model != null) {
                iconDrawable = model.getIcon();
                isCodeAuthType = model.isCodeAuthType();
            }
            if ((dirtyFlags & 0x5080L) != 0L) {
                StateFlow validator = (model != null ? model.getPhase() : null);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, validator);
                if (validator != null) {
                    uiState = (UiState2) validator.getValue();
                }
            }
            if ((dirtyFlags & 0x5100L) != 0L) {
                androidx.databinding.ObservableField labelState = (model != null ? model.getObservableLabel() : null);
                updateRegistration(8, labelState);
                if (labelState != null) {
                    buttonText = (String) labelState.get();
                }
            }
            // 0x5644 is the union of the text-button mask 0x5640 and the primary-button mask
            // 0x5204, so the loading flag is read for either group. safeUnbox turns a null value
            // into false.
            if ((dirtyFlags & 0x5644L) != 0L) {
                androidx.lifecycle.LiveData loadingState = (model != null ? model.isLoading() : null);
                updateLiveDataRegistration(9, loadingState);
                isLoading = ViewDataBinding.safeUnbox(loadingState != null ? (Boolean) loadingState.getValue() : null);
                isNotLoading = !isLoading;
                // Mark which loading-dependent expressions have to be evaluated below
                if ((dirtyFlags & 0x5640L) != 0L) {
                    // When the text-button group is dirty and the screen is not loading, 0x10000
                    // is added, which makes the running flag be read further down.
                    dirtyFlags |= !isLoading ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x5204L) != 0L) {
                    // The same choice for the primary-button group: when not loading, 1310720
                    // (0x140000) includes 0x40000, which makes the countdown validity flag be read
                    // further down; when loading, 655360 (0xA0000) does not include it.
                    dirtyFlags |= !isLoading ? 1310720L : 655360L;
                }
                if ((dirtyFlags & 0x5204L) != 0L) {
                    // The loading and non-loading labels come from string resources on the primary
                    // button.
                    labelOfEmail = !isLoading
                            ? primaryButton.getResources().getString(com.sydaren.mobile.R.string.primary_button_text)
                            : primaryButton.getResources().getString(com.sydaren.mobile.R.string.primary_button_loading_text);
                }
            }
            if ((dirtyFlags & 0x5800L) != 0L) {
                androidx.databinding.ObservableField hintState = (model != null ? model.getObservableHint() : null);
                updateRegistration(11, hintState);
                if (hintState != null) {
                    errorText = (String) hintState.get();
                }
            }
        }
        boolean textButtonEnabled2 = false;
        // Reached only when not loading, so the validity source in slot 2 is registered or
        // refreshed only in that case.
        if ((dirtyFlags & 0x40000L) != 0L) {
            CountDownState countDownState = (model != null ? model.getCountDownState() : null);
            ObservableBoolean enabled2 = (countDownState != null ? countDownState.isValid() : null);
            updateRegistration(2, enabled2);
            textButtonEnabled2 = enabled2 != null ? enabled2.get() : false;
        }
        boolean request2 = false;
        if ((dirtyFlags & 0x10000L) != 0L) {
            CountDownModel countDownModel = (model != null ? model.getSecondaryActionCountDownModel() : null);
            androidx.lifecycle.LiveData runningState = (countDownModel != null ? countDownModel.isRunning() : null);
            updateLiveDataRegistration(10, runningState);
            // The text button is enabled when the countdown is not running. A null running value
            // unboxes to false, which gives true.
            request2 = !ViewDataBinding.safeUnbox(runningState != null ? (Boolean) runningState.getValue() : null);
        }
        // Forces the text button off while loading, and also when its group is clean, because
        // isNotLoading keeps its default of false. For example, loading=false and running=false
        // gives enabled; loading=true gives disabled whatever running is.
        if ((dirtyFlags & 0x5640L) == 0L || !isNotLoading) {
            request2 = false;
        }
        // The primary button is enabled only when not loading and the countdown state is valid.
        // For example, loading=false and valid=true gives true, and any loading=true gives false.
        boolean enabled2 = (dirtyFlags & 0x5204L) != 0L && isNotLoading ? textButtonEnabled2 : false;
        if ((dirtyFlags & 0x5080L) != 0L) {
            ProgressBindingAdapter.setPhase(this.contentLayout, uiState);
        }
        if ((dirtyFlags & 0x5000L) != 0L) {
            // The text button is shown only for code auth type and is otherwise gone.
            EnabledBindings.setVisibleOrGone(this.textButton, isCodeAuthType);
            this.codeInputLayout.setStartIconDrawable(iconDrawable);
        }
        if ((dirtyFlags & 0x5640L) != 0L) {
            // The text button gets its label, the cancel listener (id 4) and the enabled flag
            // computed above.
            ComposeTextButtonBinding.bindTextButton(this.textButton, titleText, this.secondClickListener, request2, null, null);
        }
        if ((dirtyFlags & 0x5204L) != 0L) {
            // The primary button gets the loading-dependent label, the post-auth listener (id 3)
            // and its enabled flag.
            ButtonBindings.bindPrimaryButton(this.primaryButton, Boolean.TRUE, labelOfEmail, this.thirdClickListener, enabled2, null, null);
        }
        if ((dirtyFlags & 0x5010L) != 0L) {
            TextViewBindingAdapter.setText(this.headerTextView, headerText);
        }
        if ((dirtyFlags & 0x5001L) != 0L) {
            TextViewBindingAdapter.setText(this.titleTextView, primaryText);
        }
        if ((dirtyFlags & 0x5002L) != 0L) {
            EnabledBindings.setVisibleOrGone(this.messageContainer, secondaryTextNotEmpty);
            TextViewBindingAdapter.setText(messageText, secondaryText);
        }
        if ((dirtyFlags & 0x5200L) != 0L) {
            // The progress view keeps its space when hidden, and the icon view is disabled for as
            // long as loading lasts.
            EnabledBindings.setVisibleOrInvisible(this.progressView, isLoading);
            EnabledBindings.setEnabled(this.iconView, !isLoading);
        }
        if ((dirtyFlags & 0x5008L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
            EnabledBindings.setVisibleOrGone(this.iconView, stateLiveDataNotNull);
        }
        if ((dirtyFlags & 0x5100L) != 0L) {
            // Writing the label back fires the text watcher installed below, which copies the same
            // string into the label again.
            TextViewBindingAdapter.setText(this.codeInput, buttonText);
        }
        // The watcher and error mode are set up only on a full rebind and are never re-applied
        // when the view model changes.
        if ((dirtyFlags & 0x4000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, this.mTextWatcher, this.textChangeListener);
            ViewStateAdapter.setErrorEnabled(this.codeInputLayout, true);
        }
        // 0x6000 is the error-state bit or a full rebind. A view-model change alone does not
        // rebind the editor action.
        if ((dirtyFlags & 0x6000L) != 0L) {
            ViewBinder2.bindEditorAction(this.codeInput, this.firstClickListener, request);
        }
        if ((dirtyFlags & 0x5800L) != 0L) {
            // The error is set both directly on the layout and through the adapter, in that order.
            this.codeInputLayout.setError(errorText);
            ViewStateAdapter.setError(this.codeInputLayout, errorText);
        }
        if ((dirtyFlags & 0x5020L) != 0L) {
            // The hint and the layout's visibility are set together from the same secondary text.
            this.codeInputLayout.setHint(hintText);
            EnabledBindings.setVisibleOrGone(this.codeInputLayout, hintTextNotEmpty);
        }
    }
}
