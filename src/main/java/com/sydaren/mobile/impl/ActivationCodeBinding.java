/*
 * Binds an activation-code screen's views to an ActivationCodeViewModel, an ActionHandler and an
 * ErrorState, in both directions. Changes reported by the nine model observables and by the three
 * variable setters set bits in dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object's lock, re-reads only the observables whose bits are set, and
 * pushes their values into the views. Going the other way, two inverse listeners copy what the
 * user types back into model fields. Click and focus helpers, each built with a numeric id, call
 * back into onClick and onFocusChanged, which route on that id.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.R;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.customViews.SplittedCodeView;
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class ActivationCodeBinding extends ActivationCodeBindingBase implements ClickHandler.ClickCallback, IndexedFocusChangeListener.Callback2 {
    /**
     * No included layouts, so mapBindings only fills slots from binding tags and from
     * sViewsWithIds.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that carry plain ids rather than binding tags to slots 13 and 14 of the
     * bindings array read by the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener actionClickListener;
    /**
     * Copies the text field's content into the view model's captcha text field, the reverse of the
     * setText call in executeBindings.
     */
    public InverseBindingListener codeTextListener;
    public final View.OnFocusChangeListener codeFocusListener;
    /**
     * Bits 0 to 8 mark one observable slot each (1 << slot). 0x200 marks the view model, 0x400 the
     * action handler, 0x800 the view state and 0x1000 a full rebind. It is only read or written
     * inside synchronized (this).
     */
    public long dirtyFlags;
    public final View.OnClickListener resendClickListener;
    public InverseBindingListener splitCodeTextListener;
    public final View.OnFocusChangeListener splitCodeFocusListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.label_text, 13);
        sparseIntArray.put(R.id.label_container, 14);
    }

    public ActivationCodeBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: indexes 0 to 12 come from binding tags in the layout and 13 and 14 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ActivationCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable registration slots, 0 to 8, that onFieldChange and
        // executeBindings use; each cast index must match the view's slot in the layout.
        super(bindingComponent, root, 9, (TextInputEditText) bindings[8], (ImageView) bindings[5], (ImageView) bindings[6], (TextInputLayout) bindings[7], (FrameLayout) bindings[0], (ComposeButtonViewWrapper) bindings[9], (OrientedScrollablePhaseConstraintLayout) bindings[1], (ConstraintLayout) bindings[4], (LinearLayout) bindings[14], (TextView) bindings[2], (TextView) bindings[13], (ProgressView) bindings[12], (TextView) bindings[11], (SplittedCodeView) bindings[3], (TextView) bindings[10]);
        this.codeTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // If the view model or its field is null the typed text is dropped and not stored
                // anywhere.
                String codeText = TextViewBindingAdapter.getTextString(ActivationCodeBinding.this.activationCodeInput);
                ActivationCodeViewModel viewModel = ActivationCodeBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> captchaTextField = viewModel.getCaptchaText();
                    if (captchaTextField != null) {
                        captchaTextField.set(codeText);
                    }
                }
            }
        };
        this.splitCodeTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same pattern as codeTextListener, but it reads the split code view and writes
                // the activation code field.
                String splitCodeText = SplittedCodeView.getCode(ActivationCodeBinding.this.splitCodeView);
                ActivationCodeViewModel viewModel = ActivationCodeBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> activationCodeField = viewModel.getActivationCodeText();
                    if (activationCodeField != null) {
                        activationCodeField.set(splitCodeText);
                    }
                }
            }
        };
        // invalidateAll() at the end of the constructor overwrites this with 0x1000 alone.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        this.activationCodeInput.setTag(null);
        this.captchaImage.setTag(null);
        this.resendIcon.setTag(null);
        this.activationCodeLayout.setTag(null);
        this.captchaFrame.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.captchaContainer.setTag(null);
        this.helperContainer.setTag(null);
        this.resendLabel.setTag(null);
        this.helpLabel.setTag(null);
        this.splitCodeView.setTag(null);
        this.submitLabel.setTag(null);
        setRootTag(root);
        // Ids 2 and 4 are routed to onClick, and ids 1 and 3 to onFocusChanged. Changing an id
        // here requires the matching branch there to change.
        this.resendClickListener = new ClickHandler(this, 2);
        this.codeFocusListener = new IndexedFocusChangeListener(this, 3);
        this.splitCodeFocusListener = new IndexedFocusChangeListener(this, 1);
        this.actionClickListener = new ClickHandler(this, 4);
        // Only this first full rebind attaches the focus, text and click listeners, because the
        // block that installs them in executeBindings is guarded by bit 0x1000 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, since 0x1000 is part of every mask in executeBindings and
            // already forces every block to run.
            this.dirtyFlags = 4096L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x400, which executeBindings never tests.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings(). Each handler sets bit 1 <<
        // localFieldId; for example, slot 3 sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeCodeText((ObservableField) object, fieldId);
            case 1:
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIconDrawable((ObservableField) object, fieldId);
            case 3:
                return onChangeVisibility((LiveData) object, fieldId);
            case 4:
                return onChangeSplitCode((ObservableField) object, fieldId);
            case 5:
                return onChangeErrorMessage((ObservableField) object, fieldId);
            case 6:
                return onChangeStatus((StateFlow) object, fieldId);
            case 7:
                return onChangeHint((ObservableField) object, fieldId);
            case 8:
                return onChangeEnabledState((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeCodeText(ObservableField<String> field, int fieldId) {
        // A fieldId of 0 reports a change to the whole observed value. Any other fieldId is
        // ignored and returns false, so no rebind is requested. The eight handlers below follow
        // the same pattern with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoadingFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIconDrawable(ObservableField<Drawable> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVisibility(LiveData liveValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSplitCode(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeErrorMessage(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(StateFlow status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHint(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEnabledState(LiveData liveValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The three ids are the same ones passed to notifyPropertyChanged in the setters.
        // Returning false for any other id signals that this binding has no such variable.
        if (9 == variableId) {
            setViewModel((ActivationCodeViewModel) variable);
            return true;
        }
        if (12 == variableId) {
            setActionHandler((ActionHandler) variable);
            return true;
        }
        if (13 == variableId) {
            setViewState((ErrorState) variable);
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is in every mask derived from the view model, so executeBindings() re-reads and re-registers all
     * nine observables against the new model.
     */
    @Override
    public void setViewModel(ActivationCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is tested by no mask in executeBindings(). The action listener reads actionHandler at click
     * time, so a new handler takes effect without a rebind.
     */
    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewState(ErrorState viewState) {
        // Bit 0x800 is tested only through viewStateFlags, so a new view state rebuilds just the
        // split code view's click listener.
        this.viewState = viewState;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 2 (resend icon) resets the view model's fields and id 4 (action button) runs the
        // action handler. Other ids, or a null target, do nothing.
        if (sourceId != 2) {
            if (sourceId == 4) {
                ActionHandler actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.run();
                    return;
                }
                return;
            }
            return;
        }
        ActivationCodeViewModel activationCodeViewModel = this.viewModel;
        if (activationCodeViewModel != null) {
            activationCodeViewModel.resetFields();
        }
    }

    @Override
    public final void onFocusChanged(int localFieldId, View view, boolean hasFocus) {
        // Ids 1 and 3 both call setActive(false) on the form validator. hasFocus is not read, so
        // the call happens whether the view gains or loses focus.
        if (localFieldId != 1) {
            if (localFieldId != 3) {
                return;
            }
            ActivationCodeViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                CountDownState formValidator = viewModel.getFormValidator();
                if (formValidator != null) {
                    formValidator.setActive(false);
                    return;
                }
                return;
            }
            return;
        }
        ActivationCodeViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            CountDownState formValidator2 = viewModel2.getFormValidator();
            if (formValidator2 != null) {
                formValidator2.setActive(false);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both variables are read once into locals, so a setter running mid-pass cannot mix two
        // models within one pass.
        ActivationCodeViewModel viewModel = this.viewModel;
        ErrorState viewState = this.viewState;
        String captchaText;
        boolean loadingFlag;
        Drawable iconDrawable;
        int helperVisibility;
        int captchaVisibility;
        String activationCode;
        String errorMessage;
        UiState2 phase;
        String hint;
        boolean actionEnabled;
        String actionText;
        boolean inProgress;
        boolean notInProgress;
        // Bit 0x1000 requests a full rebind; the lower bits mark which observable changed.
        if ((0x13ffL & dirtyFlags) != 0L) {
            // Each block runs on its own slot bit, on 0x200 (new view model) or on 0x1000 (full
            // rebind). For example, a change to the captcha text alone sets 0x1, so only this
            // block and the setText further down run.
            if ((dirtyFlags & 0x1201L) != 0L) {
                ObservableField captchaTextField;
                if (viewModel != null) {
                    captchaTextField = viewModel.getCaptchaText();
                } else {
                    captchaTextField = null;
                }
                // Re-registers slot 0 against the current field, replacing any field observed
                // before. Passing null stops observing when there is no model.
                updateRegistration(0, captchaTextField);
                if (captchaTextField != null) {
                    captchaText = (String) captchaTextField.get();
                } else {
                    captchaText = null;
                }
            } else {
                captchaText = null;
            }
            if ((dirtyFlags & 0x1202L) != 0L) {
                ObservableBoolean loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.getProcessing();
                } else {
                    loadingField = null;
                }
                updateRegistration(1, loadingField);
                if (loadingField != null) {
                    loadingFlag = loadingField.get();
                } else {
                    loadingFlag = false;
                }
            } else {
                loadingFlag = false;
            }
            if ((dirtyFlags & 0x1204L) != 0L) {
                ObservableField iconDrawableField;
                if (viewModel != null) {
                    iconDrawableField = viewModel.getCaptchaImage();
                } else {
                    iconDrawableField = null;
                }
                updateRegistration(2, iconDrawableField);
                if (iconDrawableField != null) {
                    iconDrawable = (Drawable) iconDrawableField.get();
                } else {
                    iconDrawable = null;
                }
            } else {
                iconDrawable = null;
            }
            long visibilityFlags = dirtyFlags & 0x1208L;
            if (visibilityFlags != 0L) {
                LiveData captchaShownData;
                if (viewModel != null) {
                    captchaShownData = viewModel.getCaptchaLoaded();
                } else {
                    captchaShownData = null;
                }
                updateLiveDataRegistration(3, captchaShownData);
                // safeUnbox turns a missing LiveData or a null value into false, so with no model
                // the captcha container is gone and the helper container is visible.
                boolean captchaShown = ViewDataBinding.safeUnbox(captchaShownData != null ? (Boolean) captchaShownData.getValue() : null);
                if (visibilityFlags != 0L) {
                    dirtyFlags |= captchaShown ? 278528L : 139264L;
                }
                // Exactly one of the two containers shows.
                helperVisibility = captchaShown ? View.GONE : View.VISIBLE;
                if (!captchaShown) {
                    captchaVisibility = View.GONE;
                } else {
                    captchaVisibility = View.VISIBLE;
                }
            } else {
                // These defaults never reach the views, because each apply step below tests the
                // same mask as the block that computed its value.
                helperVisibility = 0;
                captchaVisibility = 0;
            }
            if ((dirtyFlags & 0x1210L) != 0L) {
                ObservableField activationCodeField;
                if (viewModel != null) {
                    activationCodeField = viewModel.getActivationCodeText();
                } else {
                    activationCodeField = null;
                }
                updateRegistration(4, activationCodeField);
                if (activationCodeField != null) {
                    activationCode = (String) activationCodeField.get();
                } else {
                    activationCode = null;
                }
            } else {
                activationCode = null;
            }
            if ((dirtyFlags & 0x1220L) != 0L) {
                ObservableField errorMessageField;
                if (viewModel != null) {
                    errorMessageField = viewModel.getCaptchaHelper();
                } else {
                    errorMessageField = null;
                }
                updateRegistration(5, errorMessageField);
                if (errorMessageField != null) {
                    errorMessage = (String) errorMessageField.get();
                } else {
                    errorMessage = null;
                }
            } else {
                errorMessage = null;
            }
            if ((dirtyFlags & 0x1240L) != 0L) {
                StateFlow status;
                if (viewModel != null) {
                    status = viewModel.getUiState();
                } else {
                    status = null;
                }
                // A StateFlow is registered through the Ktx helper, while ObservableField and
                // LiveData use updateRegistration and updateLiveDataRegistration.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, status);
                if (status != null) {
                    phase = (UiState2) status.getValue();
                } else {
                    phase = null;
                }
            } else {
                phase = null;
            }
            if ((dirtyFlags & 0x1280L) != 0L) {
                ObservableField hintField;
                if (viewModel != null) {
                    hintField = viewModel.getActivationCodeHelper();
                } else {
                    hintField = null;
                }
                updateRegistration(7, hintField);
                if (hintField != null) {
                    hint = (String) hintField.get();
                } else {
                    hint = null;
                }
            } else {
                hint = null;
            }
            long progressFlags = dirtyFlags & 0x1300L;
            if (progressFlags != 0L) {
                LiveData inProgressData;
                if (viewModel != null) {
                    inProgressData = viewModel.getLoadingState();
                } else {
                    inProgressData = null;
                }
                updateLiveDataRegistration(8, inProgressData);
                // A null value counts as not in progress. True picks the progress label, and false
                // picks the normal action label.
                inProgress = ViewDataBinding.safeUnbox(inProgressData != null ? (Boolean) inProgressData.getValue() : null);
                notInProgress = !inProgress;
                if (progressFlags != 0L) {
                    dirtyFlags |= !inProgress ? 65536L : 32768L;
                }
                if (!inProgress) {
                    actionText = this.actionButton.getResources().getString(R.string.action_button_label);
                } else {
                    actionText = this.actionButton.getResources().getString(R.string.action_button_progress_label);
                }
                // actionEnabled always equals notInProgress. Both stay false when the progress
                // block is skipped, and then neither is applied.
                actionEnabled = ViewDataBinding.safeUnbox(notInProgress);
            } else {
                inProgress = false;
                actionEnabled = false;
                notInProgress = false;
                actionText = null;
            }
        } else {
            // Reached only when the dirty bits hold nothing but 0x400 or 0x800, so no observable
            // value is needed in this pass.
            inProgress = false;
            loadingFlag = false;
            hint = null;
            captchaText = null;
            iconDrawable = null;
            helperVisibility = 0;
            captchaVisibility = 0;
            activationCode = null;
            errorMessage = null;
            phase = null;
            actionEnabled = false;
            notInProgress = false;
            actionText = null;
        }
        // Either the view-state bit or a full rebind makes the split code view's click listener be
        // rebuilt.
        long viewStateFlags = dirtyFlags & 0x1800L;
        if ((dirtyFlags & 0x1201L) != 0L) {
            TextViewBindingAdapter.setText(this.activationCodeInput, captchaText);
        }
        // Runs only on a full rebind. It installs the listeners and the help label text once,
        // rather than on every change.
        if ((dirtyFlags & 0x1000L) != 0L) {
            this.activationCodeInput.setOnFocusChangeListener(this.codeFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.activationCodeInput, null, null, null, this.codeTextListener);
            this.resendIcon.setOnClickListener(this.resendClickListener);
            TextView helpLabel = this.helpLabel;
            CompoundBindings.bindText(helpLabel, helpLabel.getResources().getString(R.string.help_label));
            SplittedCodeView.setCodeListener(this.splitCodeView, this.splitCodeTextListener);
            this.splitCodeView.setOnFocusChangeListener(this.splitCodeFocusListener);
        }
        if ((dirtyFlags & 0x1204L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.captchaImage, iconDrawable);
        }
        if ((dirtyFlags & 0x1202L) != 0L) {
            // The resend icon is disabled while the processing flag is true.
            this.resendIcon.setEnabled(!loadingFlag);
        }
        if ((dirtyFlags & 0x1220L) != 0L) {
            // The same captcha helper text serves as both the layout's error and its accessibility
            // description.
            this.activationCodeLayout.setError(errorMessage);
            this.activationCodeLayout.setErrorContentDescription(errorMessage);
        }
        // One in-progress state drives all four views. For example, while loading, the button gets
        // the progress label and notInProgress is false, the resend label is shown, and the help
        // and submit labels are disabled.
        if ((dirtyFlags & 0x1300L) != 0L) {
            ButtonBindings.bindPrimaryButton(this.actionButton, Boolean.TRUE, actionText, this.actionClickListener, notInProgress, null, null);
            EnabledBindings.setVisibleOrGone(this.resendLabel, inProgress);
            this.helpLabel.setEnabled(actionEnabled);
            this.submitLabel.setEnabled(actionEnabled);
        }
        if ((dirtyFlags & 0x1240L) != 0L) {
            // phase is null whenever the model or its state flow is missing.
            ProgressBindingAdapter.setPhase(this.contentLayout, phase);
        }
        if ((dirtyFlags & 0x1208L) != 0L) {
            this.captchaContainer.setVisibility(captchaVisibility);
            this.helperContainer.setVisibility(helperVisibility);
        }
        if ((dirtyFlags & 0x1210L) != 0L) {
            // Pushes the model's code into the split view; splitCodeTextListener carries the
            // user's edits the other way.
            SplittedCodeView.setCode(this.splitCodeView, activationCode);
        }
        if ((dirtyFlags & 0x1280L) != 0L) {
            SplittedCodeView.setHint(this.splitCodeView, hint);
        }
        if (viewStateFlags != 0L) {
            // A tap on the code boxes gives the typing field the focus and opens the form's secure keyboard.
            this.splitCodeView.setOnClickListener(viewState == null ? null : v -> {
                this.splitCodeView.getEditText().requestFocus();
                viewState.open();
            });
        }
    }
}
