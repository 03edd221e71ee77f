/*
 * Binds the passcode sheet to a NumericKeyPadBottomViewModel in both directions. From the field:
 * each text change is written into the model's pin, and the keyboard's GO action sends an OK done
 * key to onKeyPadAction. From the model: setViewModel copies the title once and adds callbacks
 * that push pin changes back into the field and show or clear the error. The SecureKeyboardView is
 * only exposed as a field.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import com.SydaRenMobile.R;
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel;
import com.sydaren.mobile.ui.customViews.NumericKeyPadView;
import com.sydaren.securekeyboard.SecureKeyboardView;

/**
 * The binding of the passcode sheet (layout fragment_passcode_bottom_view_deprecated): the title,
 * the passcode field (its text goes to the view model, its GO action submits it, the view model's
 * error shows on it) and the secure keyboard that types into it.
 */
public class FragmentPasscodeBottomViewDeprecatedBinding extends PlainBinding {
    /**
     * Ids take indexes 1 to 3 after the root at index 0, hence the size of 4 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.passcode_value, 2);
        sViewsWithIds.put(R.id.passcode, 3);
    }

    public final TextView titleText;

    public final EditText passcodeValue;

    public final SecureKeyboardView passcode;

    private NumericKeyPadBottomViewModel viewModel;

    public FragmentPasscodeBottomViewDeprecatedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentPasscodeBottomViewDeprecatedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.titleText = (TextView) bindings[1];
        this.passcodeValue = (EditText) bindings[2];
        this.passcode = (SecureKeyboardView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        onTextChanged(this.passcodeValue, text -> {
            // Setting pin fires the pin callback below. That callback skips setText when the field
            // already holds the same text, so the two directions do not feed each other endlessly.
            if (viewModel != null) viewModel.getPin().set(text);
        });
        this.passcodeValue.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions, or while no model is set, leaves the event to
            // default handling. Returning true consumes GO.
            if (viewModel == null || actionId != EditorInfo.IME_ACTION_GO) return false;
            viewModel.onKeyPadAction(new NumericKeyPadView.Key.DoneKey(NumericKeyPadView.DoneStyle.OK));
            return true;
        });
        invalidateAll();
    }

    public void setViewModel(NumericKeyPadBottomViewModel viewModel) {
        this.viewModel = viewModel;
        // The model must not be null here. The title is read once, so a later title change does
        // not reach the view.
        titleText.setText(viewModel.getTitle().get());
        viewModel.getPin().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String pin = viewModel.getPin().get();
                // Without this comparison, setText would fire the text watcher, which writes the
                // same pin back and resets the cursor on every change.
                if (!passcodeValue.getText().toString().equals(pin)) passcodeValue.setText(pin);
            }
        });
        viewModel.getError().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String error = viewModel.getError().get();
                // Both null and an empty string clear the error; any other text is shown as the
                // field's error.
                passcodeValue.setError(error == null || error.isEmpty() ? null : error);
            }
        });
    }

    public NumericKeyPadBottomViewModel getViewModel() {
        return viewModel;
    }
}
