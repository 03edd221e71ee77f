package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.SydaRenMobile.R;
import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.BR;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * The home rows with one action (item_home_extended, item_home_transaction_details,
 * item_home_time_has_shifted_warning): a title, a text that follows the home's view model, and a
 * button that hands the row's action to it. Slots: 0 the root, 1 the button, 2 the guideline, 3
 * the animation, 4 the title, 5 the text.
 */
public abstract class HomeActionRowBinding extends TransactionItemBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public final Button actionButton;
    // Bit 0: the observed value changed, bit 1: view model, bit 2: full rebind.
    private long dirtyFlags = -1L;

    static {
        VIEW_ID_MAP.put(R.id.guideline, 2);
        VIEW_ID_MAP.put(R.id.animation, 3);
        VIEW_ID_MAP.put(R.id.title_text, 4);
        VIEW_ID_MAP.put(R.id.description_text, 5);
    }

    protected HomeActionRowBinding(Object bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(null, root, 6, null, VIEW_ID_MAP));
    }

    private HomeActionRowBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[5], (LottieAnimationView) bindings[3],
                (Guideline) bindings[2], (TextView) bindings[4]);
        this.actionButton = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        this.actionButton.setOnClickListener(view -> {
            if (viewModel != null) {
                onAction(viewModel);
            }
        });
        invalidateAll();
    }

    /** The row's action, run when the button is pressed. */
    protected abstract void onAction(TransactionViewModel viewModel);

    /** The row's text for the view model; [observe] registers what it reads as field 0. */
    protected abstract CharSequence text(TransactionViewModel viewModel);

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    /** Registers the value the row's text reads, so that its changes rebind the row. */
    protected void observe(Object value) {
        if (value instanceof androidx.lifecycle.LiveData) {
            updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<?>) value);
        } else {
            updateRegistration(0, (androidx.databinding.Observable) value);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.model) {
            this.viewModel = (TransactionViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(BR.model);
            requestRebind();
        } else if (variableId == BR.state) {
            this.stateHandler = (TransactionState.Step) variable;
        } else if (variableId == BR.animationLoader) {
            this.bindings = (LottieAnimationHolder) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        TransactionViewModel model = this.viewModel;
        if (flags != 0 && model != null) {
            descriptionText.setText(text(model));
        }
    }
}
