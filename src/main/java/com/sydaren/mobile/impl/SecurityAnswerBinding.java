/*
 * Binds a three-answer security-question form to a SecurityQuestionModel and an ErrorState. The
 * setters and the flow callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes a snapshot of those bits and clears them under the lock, and re-reads only the flows
 * and views whose bits are set. The model's three StateFlows are observed through registration
 * slots 0 to 2, so a new value from any of them marks its bit through onFieldChange. Each view
 * listener is created in the constructor with a numeric id, and the id-switch callbacks route its
 * events back to the current uiState, ignoring them while it is null.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerState;

/**
 * Binds the three-answer security question layout to a SecurityQuestionModel and an ErrorState.
 * The dirty bits in mDirtyFlags are: 0x1 answer data flow, 0x2 question state flow, 0x4 answer
 * state flow, 0x8 uiState, 0x10 pendingState and 0x20 full rebind. Each listener carries an id
 * that the callback methods switch on.
 */
public class SecurityAnswerBinding extends AbstractPasswordFormBinding implements ClickHandler.ClickCallback, TouchListenerBinder.Listener, PickerBinder.PickerListener, IndexedFocusChangeListener.Callback2 {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views that carry an id but no binding expression, so
     * mapBindings can still place them in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public final ImageButton firstClearButton;
    public final FrameLayout firstClearContainer;
    public final ImageButton secondClearButton;
    public final FrameLayout secondClearContainer;
    public final ImageButton thirdClearButton;
    public final FrameLayout thirdClearContainer;
    /**
     * Field names do not follow their targets: firstClearListener (id 8) is set on
     * firstClearButton and deletes answer 1, and secondClearListener (id 4) is set on
     * thirdClearButton and deletes answer 0. Trust the ids and the wiring in executeBindings, not
     * the names.
     */
    public final View.OnClickListener firstClearListener;
    public final View.OnClickListener secondClearListener;
    public final TextViewBindingAdapter.OnTextChanged thirdStateListener;
    public final EditTextListener secondStateListener;
    public final View.OnFocusChangeListener firstStateListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener thirdClearListener;
    public final EditTextListener thirdTouchListener;
    public final View.OnFocusChangeListener secondFocusListener;
    public final View.OnFocusChangeListener firstTouchListener;
    public final EditTextListener toggleListener;
    public final TextViewBindingAdapter.OnTextChanged secondTouchListener;
    public final TextViewBindingAdapter.OnTextChanged firstTextListener;
    /**
     * Created lazily by the first executeBindings that sees a non-null model, then reused, so
     * later rebinds hand the clear-answers button the same function object.
     */
    public ViewModelHolder viewModelHolder;
    /**
     * Every read and write shown here happens inside synchronized blocks on this binding.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 20 holds the title TextView, passed to the superclass as the last argument, and
        // slot 21 holds the LinearLayoutCompat container.
        sViewsWithIds.put(Resources2.ActionIds.securityQuestionsTitle, 20);
        sViewsWithIds.put(Resources2.ActionIds.securityQuestionsContainer, 21);
    }

    public SecurityAnswerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the size of the bindings array, covering slots 0 to 21 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the view type the superclass expects, so a layout whose slot holds a
     * different view type fails here with a ClassCastException.
     */
    public SecurityAnswerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed flows. It matches localFieldId 0 to 2 in onFieldChange
        // and the registration slots used in executeBindings().
        super(bindingComponent, root, 3, (TextInputEditText) bindings[5], (TextInputLayout) bindings[4], (TextInputEditText) bindings[10], (TextInputLayout) bindings[9], (TextInputEditText) bindings[15], (TextInputLayout) bindings[14], (LinearLayoutCompat) bindings[21], (ProgressView) bindings[19], (OrientedScrollablePhaseConstraintLayout) bindings[1], (ComposeView) bindings[2], (ComposeView) bindings[7], (ComposeView) bindings[12], (ComposeView) bindings[17], (ComposeTextButtonViewWrapper) bindings[18], (TextView) bindings[20]);
        // All bits stay set until invalidateAll() runs at the end of construction.
        mDirtyFlags = -1L;
        // mapBindings has already placed these views in the array, so their layout tags are
        // cleared.
        tokenInput.setTag(null);
        newPasswordLayout.setTag(null);
        newPasswordInput.setTag(null);
        confirmPasswordLayout.setTag(null);
        confirmPasswordInput.setTag(null);
        submitLayout.setTag(null);
        progressView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        firstClearButton = (ImageButton) bindings[11];
        firstClearButton.setTag(null);
        firstClearContainer = (FrameLayout) bindings[13];
        firstClearContainer.setTag(null);
        secondClearButton = (ImageButton) bindings[16];
        secondClearButton.setTag(null);
        secondClearContainer = (FrameLayout) bindings[3];
        secondClearContainer.setTag(null);
        thirdClearButton = (ImageButton) bindings[6];
        thirdClearButton.setTag(null);
        thirdClearContainer = (FrameLayout) bindings[8];
        thirdClearContainer.setTag(null);
        scrollLayout.setTag(null);
        headerCompose.setTag(null);
        formCompose.setTag(null);
        bodyCompose.setTag(null);
        actionsCompose.setTag(null);
        footerButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Ids 1 to 13 are unique across all listeners and must match the case labels in onClick,
        // onTextChanged, onEditorAction and onFocusChanged, or the event is dropped.
        firstClearListener = new ClickHandler(this, 8);
        secondClearListener = new ClickHandler(this, 4);
        thirdStateListener = new TouchListenerBinder(this, 11);
        secondStateListener = new PickerBinder(this, 9);
        firstStateListener = new IndexedFocusChangeListener(this, 5);
        thirdClickListener = new ClickHandler(this, 13);
        thirdClearListener = new ClickHandler(this, 12);
        thirdTouchListener = new PickerBinder(this, 6);
        secondFocusListener = new IndexedFocusChangeListener(this, 2);
        firstTouchListener = new IndexedFocusChangeListener(this, 10);
        toggleListener = new PickerBinder(this, 1);
        secondTouchListener = new TouchListenerBinder(this, 7);
        firstTextListener = new TouchListenerBinder(this, 3);
        // Replaces the -1 with 0x20 and schedules the first executeBindings. Every mask tested
        // there includes 0x20, so that pass reads all flows and wires all listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (SecurityAnswerBinding.this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0x0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any other bits, but 0x20 alone already selects
            // every branch of executeBindings.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object flow, int fieldId) {
        // localFieldId is the registration slot passed to updateStateFlowRegistration: 0 answer
        // data, 1 question state, 2 active answer index.
        switch (localFieldId) {
            case 0:
                return onTextChanged((StateFlow) flow, fieldId);
            case 1:
                return onHintChanged((StateFlow) flow, fieldId);
            case 2:
                return onErrorChanged((StateFlow) flow, fieldId);
        }
        // An unknown slot returns false, so no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // 9 and 13 are the variable ids for uiState and viewState, the same numbers the setters
        // pass to notifyPropertyChanged.
        if (9 == variableId) {
            setUiState((SecurityQuestionModel) value);
        } else if (13 == variableId) {
            setViewState((ErrorState) value);
        } else {
            handled = false;
        }
        return handled;
    }

    public final boolean onErrorChanged(StateFlow flow, int fieldId) {
        // Only fieldId 0 (the whole value changed) marks the bit. Returning false for any other id
        // tells the base class not to rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (SecurityAnswerBinding.this) {
            mDirtyFlags |= 0x4;
        }
        return true;
    }

    public final boolean onTextChanged(StateFlow flow, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (SecurityAnswerBinding.this) {
            mDirtyFlags |= 0x1;
        }
        return true;
    }

    public final boolean onHintChanged(StateFlow flow, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (SecurityAnswerBinding.this) {
            mDirtyFlags |= 0x2;
        }
        return true;
    }

    @Override
    public void setUiState(SecurityQuestionModel uiState) {
        // uiState is a field of the superclass, and the event callbacks below read it at event
        // time.
        this.uiState = uiState;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(9);
        // requestRebind schedules executeBindings rather than running it inline, so several setter
        // calls in a row are handled in a single pass.
        super.requestRebind();
    }

    @Override
    public void setViewState(ErrorState viewState) {
        pendingState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ViewModelHolder clearAnswersAction;
        SecurityQuestionModel viewModel;
        UiState2 questionState;
        StateFlow questionStateFlow;
        boolean loading;
        StateFlow activeIndexFlow;
        int activeAnswerIndex;
        SecurityQuestionAnswerState answerState;
        ErrorState errorState;
        // The snapshot and the reset happen under one lock, so a change arriving during the pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        answerState = null;
        activeAnswerIndex = 0;
        loading = false;
        clearAnswersAction = null;
        activeIndexFlow = null;
        viewModel = uiState;
        errorState = pendingState;
        // 0x2f covers all three flow bits plus uiState and full rebind. When only 0x10 is set,
        // because just viewState changed, the model's flows are not touched.
        if ((0x2fL & dirtyFlags) != 0) {
            // 0x29 covers answer data, uiState and full rebind. For example, setUiState sets 0x8,
            // 0x8 & 0x29 is nonzero, and slot 0 is re-registered on the new model's flow.
            if ((dirtyFlags & 0x29L) != 0) {
                StateFlow answerDataFlow;
                if (viewModel != null) {
                    answerDataFlow = viewModel.getAnswerData();
                    if (viewModelHolder == null) {
                        viewModelHolder = new ViewModelHolder();
                    }
                    // bindViewModel returns the holder itself here because viewModel is non-null.
                    // clearAnswersAction stays null when there is no model.
                    clearAnswersAction = viewModelHolder.bindViewModel(viewModel);
                } else {
                    answerDataFlow = null;
                }
                // A null flow unregisters slot 0, and a new flow replaces the old registration, so
                // a previous model's flow stops marking 0x1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, answerDataFlow);
                if (answerDataFlow != null) {
                    SecurityQuestionAnswerState currentAnswerState = (SecurityQuestionAnswerState) answerDataFlow.getValue();
                    if (currentAnswerState != null) {
                        // loading stays false when the flow holds a null value.
                        loading = currentAnswerState.isLoading();
                    }
                    answerState = currentAnswerState;
                } else {
                    answerState = null;
                }
            }

            // 0x2a covers question state, uiState and full rebind.
            if ((dirtyFlags & 0x2a) != 0) {

                if (viewModel != null) {
                    questionStateFlow = viewModel.getQuestionState();
                } else {
                    questionStateFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, questionStateFlow);
                if (questionStateFlow != null) {
                    questionState = (UiState2) questionStateFlow.getValue();
                } else {
                    questionState = null;
                }
            } else {
                questionState = null;
            }
            // 0x2c covers the active-index flow, uiState and full rebind. With a null model
            // activeIndexFlow stays null, so slot 2 is unregistered.
            if ((dirtyFlags & 0x2c) != 0) {
                if (viewModel != null) {
                    activeIndexFlow = viewModel.getAnswerState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, activeIndexFlow);

                Integer activeIndexValue = null;
                if (activeIndexFlow != null) {
                    activeIndexValue = (Integer) activeIndexFlow.getValue();
                }

                // safeUnbox turns a null value into 0, so a missing index is treated as the first
                // answer.
                activeAnswerIndex = ViewDataBinding.safeUnbox(activeIndexValue);
            }

        } else {
            // If only 0x10 is set, questionState stays null, but the 0x2a check below also fails,
            // so it is never used.
            questionState = null;
        }
        // Nonzero when pendingState changed (0x10) or on a full rebind (0x20).
        long errorStateChanged = dirtyFlags & 0x30;
        // Listeners are wired only on a full rebind. They are final fields, so later passes have
        // nothing new to set.
        if ((dirtyFlags & 0x20) != 0) {
            this.tokenInput.setOnFocusChangeListener(this.secondFocusListener);
            // Only the on-text-changed slot is filled. Ids 3, 7 and 11 on the three inputs map to
            // setAnswer indexes 0, 1 and 2.
            TextViewBindingAdapter.setTextWatcher(this.tokenInput, null, this.firstTextListener, null, null);
            this.newPasswordInput.setOnFocusChangeListener(this.firstStateListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, this.secondTouchListener, null, null);
            this.confirmPasswordInput.setOnFocusChangeListener(this.firstTouchListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, this.thirdStateListener, null, null);
            this.firstClearButton.setOnClickListener(this.firstClearListener);
            // Clear buttons map to answers as follows: firstClearButton gets id 8 (answer 1),
            // secondClearButton gets id 12 (answer 2) and thirdClearButton gets id 4 (answer 0).
            // These match the indexes passed to setHintIconVisibility further down.
            this.secondClearButton.setOnClickListener(this.thirdClearListener);
            this.thirdClearButton.setOnClickListener(this.secondClearListener);
            // The footer button gets id 13, which calls showError in onClick.
            ComposeTextButtonBinding.bindTextButton(footerButton, footerButton.getResources().getString(Resources2.ErrorMessages.textButtonLabel), this.thirdClickListener, null, null, null);
        }

        if ((dirtyFlags & 0x2c) != 0L) {
            // Each input passes its own index, 0, 1 or 2, together with the shared
            // activeAnswerIndex.
            SecurityQuestionsBindingAdapters.resetAnswerHint(this.tokenInput, 0, activeAnswerIndex);
            SecurityQuestionsBindingAdapters.resetAnswerHint(this.newPasswordInput, 1, activeAnswerIndex);
            SecurityQuestionsBindingAdapters.resetAnswerHint(this.confirmPasswordInput, 2, activeAnswerIndex);
        }

        if (errorStateChanged != 0) {
            // Editor-action listener ids 1, 6 and 9 all call onBackPressed, and each input's
            // action is rebound whenever errorState changes.
            ViewBinder2.bindEditorAction(this.tokenInput, this.toggleListener, errorState);
            ViewBinder2.bindEditorAction(this.newPasswordInput, this.thirdTouchListener, errorState);
            ViewBinder2.bindEditorAction(this.confirmPasswordInput, this.secondStateListener, errorState);
        }

        if ((dirtyFlags & 0x29L) != 0L) {
            // The three input layouts show errors for answers 0, 1 and 2 from the same answerState
            // snapshot.
            SecurityQuestionsBindingAdapters.setSecurityAnswerError(this.newPasswordLayout, answerState, 0);
            SecurityQuestionsBindingAdapters.setSecurityAnswerError(this.confirmPasswordLayout, answerState, 1);
            SecurityQuestionsBindingAdapters.setSecurityAnswerError(this.submitLayout, answerState, 2);
            // The progress view's enabled flag follows loading, which is false when there is no
            // answer state.
            EnabledBindings.setEnabled(this.progressView, loading);
            SecurityQuestionsBindingAdapters.setHintIconVisibility(this.firstClearButton, answerState, 1);
            SecurityQuestionsBindingAdapters.setContainerVisibility(this.firstClearContainer, answerState, 2);
            SecurityQuestionsBindingAdapters.setHintIconVisibility(this.secondClearButton, answerState, 2);
            SecurityQuestionsBindingAdapters.setContainerVisibility(this.secondClearContainer, answerState, 0);
            SecurityQuestionsBindingAdapters.setHintIconVisibility(this.thirdClearButton, answerState, 0);
            SecurityQuestionsBindingAdapters.setContainerVisibility(this.thirdClearContainer, answerState, 1);
            // The three compose views render the questions at indexes 0, 1 and 2. The model is
            // passed along and may be null.
            SecurityQuestionsBindingAdapters.securityQuestion(this.headerCompose, answerState, viewModel, 0);
            SecurityQuestionsBindingAdapters.securityQuestion(this.formCompose, answerState, viewModel, 1);
            SecurityQuestionsBindingAdapters.securityQuestion(this.bodyCompose, answerState, viewModel, 2);
            // clearAnswersAction is the ViewModelHolder, or null when no model is bound.
            SecurityQuestionsBindingAdapters.securityQuestionButton(this.actionsCompose, this.actionsCompose.getResources().getString(Resources2.ErrorMessages.clearAnswersLabel), clearAnswersAction, answerState);
        }

        if ((dirtyFlags & 0x2a) != 0L) {
            // questionState is null whenever the model or its flow is null.
            ProgressBindingAdapter.setPhase(this.scrollLayout, questionState);
        }

    }

    @Override
    public final void onClick(int id, View view) {
        switch (id) {
            case 4: {
                // uiState is read at event time, so events always reach the model set most
                // recently.
                if (uiState != null)
                    uiState.deleteQuestion(0);
                break;
            }
            case 8: {
                if (uiState != null)
                    uiState.deleteQuestion(1);
                break;
            }

            case 12: {
                if (uiState != null)
                    uiState.deleteQuestion(2);
                break;
            }

            case 13: {
                if (uiState != null)
                    uiState.showError();
                break;
            }
        }

    }


    @Override
    public final void onTextChanged(int id, CharSequence text, int start, int before, int count) {
        switch (id) {
            case 3: {
                if (uiState != null)
                    uiState.setAnswer(0, text);
                break;
            }
            case 7: {
                if (uiState != null)
                    uiState.setAnswer(1, text);
                break;
            }

            case 11: {
                if (uiState != null)
                    uiState.setAnswer(2, text);
                break;

            }

        }

    }


    @Override
    public final void onEditorAction(int id, String value) {
        switch (id) {
            case 1: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;
            }
            case 6: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;
            }


            case 9: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;
            }


        }

    }

    @Override
    public final void onFocusChanged(int id, View view, boolean hasFocus) {
        switch (id) {
            case 2: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;
            }
            case 5: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;
            }

            case 10: {
                if (uiState != null)
                    uiState.onBackPressed();
                break;

            }

        }

    }

    /**
     * Adapts the model to a no-argument Kotlin function so the clear-answers button can call
     * clearAnswers without a reference to the binding.
     */
    public static class ViewModelHolder implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public SecurityQuestionModel viewModel;


        @Override
        public kotlin.Unit invoke() {
            // Relies on viewModel having been set by bindViewModel. executeBindings only hands
            // this holder out after binding a non-null model.
            viewModel.clearAnswers();
            return null;
        }


        public ViewModelHolder bindViewModel(SecurityQuestionModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model gives the button no action instead of a holder that
            // would fail when invoked.
            return viewModel == null ? null : this;
        }
    }

}
