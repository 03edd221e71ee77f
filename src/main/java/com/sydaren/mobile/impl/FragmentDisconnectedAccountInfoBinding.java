/*
 * Shows a blocked or disconnected account message in a bottom sheet and routes its two buttons to
 * the sheet's actions. Each state setter stores its value in the base class and marks bit 1,
 * setActions marks bit 2, and invalidateAll marks bit 4; executeBindings picks the title and
 * message when bit 1 or 4 is set and attaches the click listeners only when bit 4 is set. Clicks
 * reach onClick through ClickHandler with source id 1 or 2.
 */
package com.sydaren.mobile.impl;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.SydaRenMobile.R;

/**
 * The sheet says whether the account is blocked (with the failed attempts) or disconnected (and
 * whether the deactivation reached the server); close hides it, support calls the support line.
 */
public class FragmentDisconnectedAccountInfoBinding extends AccountInfoSheetBinding implements ClickHandler.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener closeListener;
    private final View.OnClickListener supportListener;
    // bit 0: state (blocked, attempts, synced), bit 1: actions, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentDisconnectedAccountInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root; slots 1 to 4 are the views tagged binding_1 to binding_4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDisconnectedAccountInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the close button (slot 1), message (slot 3), support button (slot
        // 4) and title (slot 2) in that order.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (TextView) bindings[3], (Button) bindings[4], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        closeButton.setTag(null);
        titleView.setTag(null);
        messageView.setTag(null);
        supportButton.setTag(null);
        setRootTag(root);
        // Each ClickHandler carries a source id back to onClick: 1 for close, 2 for support.
        closeListener = new ClickHandler(this, 1);
        supportListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, which is enough to set both the texts and the listeners on the
            // next rebind.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void setAccountBlocked(boolean accountBlocked) {
        mIsAccountBlocked = accountBlocked;
        markDirty(1L);
    }

    @Override
    public void setFailedAttemptsCount(int failedAttemptsCount) {
        mFailedAttemptsCount = failedAttemptsCount;
        markDirty(1L);
    }

    @Override
    public void setDeactivationStatusSynced(boolean deactivationStatusSynced) {
        mIsDeactivationStatusSynced = deactivationStatusSynced;
        markDirty(1L);
    }

    @Override
    public void setActions(AccountInfoBottomSheet.SheetActions actions) {
        mActions = actions;
        // Bit 2 is never tested in executeBindings; the listeners look up mActions when clicked,
        // so a new actions object takes effect without a rebind.
        markDirty(2L);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        AccountInfoBottomSheet.SheetActions actions = mActions;
        // Clicks before setActions are ignored; any source id other than 1 calls disconnect.
        if (actions == null) return;
        if (sourceId == 1) actions.hide();
        else actions.disconnect();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: setFailedAttemptsCount(3) leaves the flags at 1; 1 & 5 is nonzero, so the texts
        // are redone, while 1 & 4 is zero and the listeners stay as they were.
        if ((dirtyFlags & 5L) != 0) {
            Resources res = getRoot().getResources();
            if (mIsAccountBlocked) {
                titleView.setText(R.string.account_info_blocked_title);
                // The attempts count is a format argument of the blocked message.
                messageView.setText(res.getString(R.string.account_info_blocked_message, mFailedAttemptsCount));
            } else {
                titleView.setText(R.string.account_info_disconnected_title);
                // The synced flag only matters while the account is not blocked.
                messageView.setText(mIsDeactivationStatusSynced
                        ? R.string.account_info_disconnected_message
                        : R.string.deactivation_without_sync_message);
            }
        }
        if ((dirtyFlags & 4L) != 0) {
            closeButton.setOnClickListener(closeListener);
            supportButton.setOnClickListener(supportListener);
        }
    }
}
