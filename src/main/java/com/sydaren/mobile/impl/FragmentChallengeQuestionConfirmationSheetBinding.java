/*
 * Exposes the answers' list and sends clicks on the confirm and cancel buttons to a
 * ConfirmationListener that is read at click time, so a click before setListener does nothing.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.flowlogin.challengequestions.ChallengeQuestionConfirmationSheetFragment;

/**
 * The binding of the challenge answers' confirmation sheet (layout
 * fragment_challenge_questions_confirmation): the answers' list, and the confirm and cancel buttons,
 * which tell the listener.
 */
public class FragmentChallengeQuestionConfirmationSheetBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.question_list, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
    }

    public final RecyclerView questionList;

    private ChallengeQuestionConfirmationSheetFragment.ConfirmationListener listener;

    public FragmentChallengeQuestionConfirmationSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the list, and the two buttons in slots 2 and 3, which get click
        // listeners only and are not kept as fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentChallengeQuestionConfirmationSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ((View) bindings[2]).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        ((View) bindings[3]).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        // Requests the first rebind once both click listeners are in place.
        invalidateAll();
    }

    /**
     * Replacing the listener takes effect on the next click; passing null turns both buttons into
     * no-ops.
     */
    public void setListener(ChallengeQuestionConfirmationSheetFragment.ConfirmationListener listener) {
        this.listener = listener;
    }

    public ChallengeQuestionConfirmationSheetFragment.ConfirmationListener getListener() {
        return listener;
    }
}
