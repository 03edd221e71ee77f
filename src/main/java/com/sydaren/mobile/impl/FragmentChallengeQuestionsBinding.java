/*
 * Connects the challenge question layout to a Model in both directions: typing copies the answer
 * into the model's input text, the keyboard's editor action commits it and the button submits the
 * answers, while setModel makes the answer field, the error text and the button follow the model's
 * observable texts. The view listeners are installed in the constructor and read the model at
 * event time, so events before setModel are ignored.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.flowlogin.challengequestions.Model;

/**
 * The binding of the challenge question step (layout fragment_challenge_questions): the answer
 * field follows and sets the model's input and commits it on its editor action; the error and the
 * button show the model's texts, and the button submits the answers.
 */
public class FragmentChallengeQuestionsBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.question_list, 2);
        sViewsWithIds.put(R.id.answer_input, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
    }

    public final TextView titleText;

    public final RecyclerView questionList;

    public final EditText answerInput;

    public final TextView errorText;

    public final Button submitButton;

    private Model model;

    private SecureKeyboardController validator;

    public FragmentChallengeQuestionsBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentChallengeQuestionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.titleText = (TextView) bindings[1];
        this.questionList = (RecyclerView) bindings[2];
        this.answerInput = (EditText) bindings[3];
        this.errorText = (TextView) bindings[4];
        this.submitButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        onTextChanged(this.answerInput, text -> {
            if (model != null) model.getInputText().set(text);
        });
        this.answerInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false with no model lets the editor handle the action itself; returning
            // true marks it handled after the input is committed.
            if (model == null) return false;
            model.commitInput();
            return true;
        });
        this.submitButton.setOnClickListener(v -> {
            if (model != null) model.submitAnswers();
        });
        invalidateAll();
    }

    /** Shows [field]'s text on [view] now and on each change. */
    private static void bindText(TextView view, ObservableField<String> field) {
        view.setText(field.get());
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Null becomes an empty string, and the view is only updated when its text
                // differs; for the answer field this keeps a change that came from typing from
                // resetting the text and its caret and firing the text listener again.
                String text = field.get() == null ? "" : field.get();
                if (!view.getText().toString().equals(text)) view.setText(text);
            }
        });
    }

    public void setModel(Model model) {
        this.model = model;
        // Each call adds a new change callback on the model's three fields; the answer field is
        // bound too, so changes the model makes to its input text show in the field.
        bindText(answerInput, model.getInputText());
        bindText(errorText, model.getErrorText());
        bindText(submitButton, model.getButtonText());
    }

    public Model getModel() {
        return model;
    }

    public void setValidator(SecureKeyboardController validator) {
        this.validator = validator;
    }

    public SecureKeyboardController getValidator() {
        return validator;
    }
}
