/*
 * Binds an action-screen layout to an ActionScreenViewModel. mapBindings resolves 14 view slots,
 * the constructor hands them to DeactivationBinding, and it creates click and menu handlers whose
 * ids route events back into onClick and onMenuItemClick. Pending work is tracked in mDirtyFlags
 * under synchronized(this): value 1 means the view model changed and value 2 means a full bind.
 * executeBindings takes and clears the flags. On a full bind it wires listeners and button labels,
 * and when either flag is set it refreshes the message text and visibility.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.sydaren.mobile.Resources2.ActionIds;
import com.sydaren.mobile.Resources2.ErrorMessages;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

public class DataBindingImpl extends DeactivationBinding implements ClickHandler.ClickCallback, MenuItemClickHandler.MenuItemClickCallback {
    /**
     * No included layouts, so null is what mapBindings receives for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array; slots 7 to 13 are located by id,
     * while the views in the other slots have their tags cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each handler is built with the source id matching its name, and onClick switches on that id:
     * 2 secondary button, 3 primary button, 4 second text button, 5 first text button; id 1 is the
     * menu handler.
     */
    public final View.OnClickListener callback3;
    public final Toolbar.OnMenuItemClickListener callback1;
    public final View.OnClickListener callback4;
    public final View.OnClickListener callback2;
    public final View.OnClickListener callback5;
    /**
     * Value 1 means the view model changed and value 2 means a full bind is needed; every read and
     * write happens under synchronized(this).
     */
    public long mDirtyFlags;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(ActionIds.appBar, 7);
        sViewsWithIds.put(ActionIds.title, 8);
        sViewsWithIds.put(ActionIds.guidelineStart, 9);
        sViewsWithIds.put(ActionIds.guidelineEnd, 10);
        sViewsWithIds.put(ActionIds.guidelineTop, 11);
        sViewsWithIds.put(ActionIds.image, 12);
        sViewsWithIds.put(ActionIds.guidelineBottom, 13);
    }

    public DataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, covering indices 0 to 13, where 13 is the highest index used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public DataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by index, but the arguments follow the DeactivationBinding constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 0, (ComposeButtonViewWrapper) bindings[4], (AppBarLayout) bindings[7], (TextView) bindings[2], (Guideline) bindings[13], (ImageView) bindings[12], (Guideline) bindings[11], (MaterialButton) bindings[6], (ComposeButtonViewWrapper) bindings[3], (Guideline) bindings[9], (Guideline) bindings[10], (MaterialToolbar) bindings[1], (TextView) bindings[8], (MaterialButton) bindings[5]);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1L;
        // Clears each bound view's tag once the view has been mapped into its slot.
        this.primaryButton.setTag(null);
        this.messageView.setTag(null);
        this.firstTextButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.secondTextButton.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // The handlers must exist before invalidateAll, because the first executeBindings attaches
        // them to the views.
        this.callback3 = new ClickHandler(this, 3);
        this.callback1 = new MenuItemClickHandler(this, 1);
        this.callback4 = new ClickHandler(this, 4);
        this.callback2 = new ClickHandler(this, 2);
        this.callback5 = new ClickHandler(this, 5);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means changes are queued that executeBindings has not yet
            // consumed.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending value 1 is dropped. The message is still
            // refreshed, though, because executeBindings tests flags & 3, and 2 & 3 is nonzero.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are tracked, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the view-model variable id, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false to report the variable as unhandled.
        if (21 != variableId) {
            return false;
        }
        setViewModel((ActionScreenViewModel) variable);
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 2:
                // When no view model is bound, the click is ignored; the same pattern repeats in
                // each case below.
                ActionScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSecondaryButtonClick();
                    return;
                }
                return;
            case 3:
                ActionScreenViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onPrimaryButtonClick();
                    return;
                }
                return;
            case 4:
                ActionScreenViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.onSecondTextButtonClick();
                    return;
                }
                return;
            case 5:
                ActionScreenViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    viewModel4.onFirstTextButtonClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void setViewModel(ActionScreenViewModel viewModel) {
        // The field is stored before the flag is raised, so the rebind that follows reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any pending full-bind value 2 rather than overwriting it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean onMenuItemClick(int sourceId, MenuItem item) {
        // sourceId is not checked because only one menu handler, id 1, exists; returning false
        // with no view model tells the toolbar the click was not consumed.
        ActionScreenViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel.onMenuItemSelected(item);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String message;
        boolean messageVisible;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during the bind
            // sets them again and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ActionScreenViewModel viewModel = this.viewModel;
        // Example: after only setViewModel, flags are 1, so temp is 1 and the message is refreshed
        // while the 2 & flags block is skipped; after invalidateAll, flags are 2 and both blocks
        // run.
        long temp = dirtyFlags & 3;
        if (temp != 0) {
            // A null view model leaves the message null and hidden.
            if (viewModel != null) {
                message = viewModel.getMessage();
                messageVisible = viewModel.isMessageVisible();
            } else {
                message = null;
                messageVisible = false;
            }
        } else {
            message = null;
            messageVisible = false;
        }
        if ((2 & dirtyFlags) != 0) {
            // Runs only on a full bind: labels are read from resources and listeners attached
            // once, not on every view-model change.
            ButtonBindings.bindPrimaryButton(this.primaryButton, Boolean.TRUE, this.primaryButton.getResources().getString(ErrorMessages.primaryButtonLabel), this.callback3, null, null, null);
            this.firstTextButton.setOnClickListener(this.callback5);
            ButtonBindings.bindSecondaryButton(this.secondaryButton, Boolean.TRUE, this.secondaryButton.getResources().getString(ErrorMessages.secondaryButtonLabel), this.callback2, null, null, null);
            EnabledBindings.setInsetsEnabled(this.rootLayout, true);
            this.toolbar.setOnMenuItemClickListener(this.callback1);
            this.secondTextButton.setOnClickListener(this.callback4);
        }
        if (temp != 0) {
            TextViewBindingAdapter.setText(this.messageView, message);
            EnabledBindings.setVisibleOrGone(this.messageView, messageVisible);
        }
    }
}
