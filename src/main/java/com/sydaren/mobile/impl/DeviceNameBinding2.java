/*
 * Keeps the device-name form in step with its view model through data binding. The constructor
 * maps the layout's views into slots, wires the continue button and the keyboard's done action to
 * the callback, and schedules a full first bind. Setters and field changes set dirty bits, and
 * executeBindings refreshes only the views those bits touch. Typed text goes back through the
 * inverse listener into deviceName, and that change marks bit 0x1, which rebinds the text.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.SydaRenMobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydaren.mobile.BR;
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel;

/**
 * Binding of the device-name step: the name field is two-way bound to the view model's
 * deviceName, its error to deviceNameError, and the continue button and the keyboard's "done"
 * run the callback's continue action.
 */
public class DeviceNameBinding2 extends DeviceNameBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.device_association_edit_text, 1);
        sViewsWithIds.put(R.id.device_association_input_layout, 2);
        sViewsWithIds.put(R.id.continue_button, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final Button continueButton;
    /** Dirty bits: 0x1 deviceName, 0x2 deviceNameError, 0x4 viewModel, 0x8 callback, 0x10 keyboard. */
    public long dirtyFlags = -1L;

    /** Writes what the user types back into the view model's deviceName. */
    private final InverseBindingListener deviceNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            DeviceNameViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getDeviceName().set(TextViewBindingAdapter.getTextString(deviceAssociationEditText));
            }
        }
    };

    public DeviceNameBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DeviceNameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextInputEditText) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.inputLayout = (TextInputLayout) bindings[2];
        this.continueButton = (Button) bindings[3];
        rootLayout.setTag(null);
        setRootTag(root);
        continueButton.setOnClickListener(v -> onContinue());
        // Only the done action continues. Returning false for any other action leaves it to the
        // default handling.
        deviceAssociationEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            onContinue();
            return true;
        });
        // Sets the full-rebind bit 0x20, so the first executeBindings installs the text watcher
        // and fills in both text and error.
        invalidateAll();
    }

    /**
     * Reads mCallback at click time, so a callback set later still takes effect, and a tap before
     * any callback is set does nothing.
     */
    private void onContinue() {
        BindingCallbacks callback = mCallback;
        if (callback != null) {
            callback.onContinue();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model can be set by variable id. The callback and keyboard come in through
        // their own setters, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceNameViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceNameViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setCallback(@Nullable BindingCallbacks callback) {
        this.mCallback = callback;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
    }

    @Override
    public void setSecureKeyboard(@Nullable KeyboardController secureKeyboard) {
        this.mSecureKeyboard = secureKeyboard;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds deviceName and slot 1 holds deviceNameError, as executeBindings registers
        // them. A change to either marks only its own bit, so typing refreshes the text without
        // touching the error.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Taking and clearing the flags under the lock means that a change made during binding
        // sets a fresh bit for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        DeviceNameViewModel viewModel = mViewModel;
        ObservableField<String> name = null;
        ObservableField<String> error = null;
        // Mask 0x27 covers 0x20, viewModel 0x4 and both field bits. With no view model both fields
        // stay null, so the text is cleared and the error is removed.
        if ((flags & 0x27L) != 0 && viewModel != null) {
            name = viewModel.getDeviceName();
            error = viewModel.getDeviceNameError();
        }
        // For example, setViewModel sets 0x4, which matches both 0x25 and 0x26, so text and error
        // both refresh. A deviceName change sets 0x1, which matches only 0x25.
        if ((flags & 0x25L) != 0) {
            updateRegistration(0, name);
            TextViewBindingAdapter.setText(deviceAssociationEditText, name != null ? name.get() : null);
        }
        if ((flags & 0x26L) != 0) {
            updateRegistration(1, error);
            inputLayout.setError(error != null ? error.get() : null);
        }
        // Installed only on a full rebind. The watcher reads mViewModel when the text changes, so
        // a later setViewModel needs no new watcher.
        if ((flags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(deviceAssociationEditText, null, null, null, deviceNameTextListener);
        }
    }
}
