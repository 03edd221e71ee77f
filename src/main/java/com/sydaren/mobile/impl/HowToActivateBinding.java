/*
 * Binds the how-to-activate screen layout. The static table gives each of twelve step views a
 * slot, the first constructor collects the views into a 13-slot array through mapBindings, and the
 * second passes them to the base class and keeps slot 0 as the root scroll view. State lives in
 * mDirtyFlags, read and written under the instance lock: invalidateAll sets it to 1 and requests a
 * rebind, executeBindings sets it to 0, and hasPendingBindings reports whether it is nonzero.
 * setVariable stores nothing and onFieldChange reports no change.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydaren.mobile.ui.customViews.howToActivateScreen.CurrentUserInfoViewOnline;
import com.sydaren.mobile.ui.customViews.howToActivateScreen.HeaderView;
import com.sydaren.mobile.ui.customViews.howToActivateScreen.SupportInfoView;

public class HowToActivateBinding extends HowToActivateBindingBase {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ScrollView        mScrollView;

    // maps view ids to their index in the bindings array
    static {
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_one_top, 1);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_one_header, 2);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_one_user_info, 3);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_one_bottom, 4);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_two_top, 5);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_two_header, 6);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_two_text, 7);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_two_bottom, 8);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_three_top, 9);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_three_header, 10);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_three_support_info, 11);
        sViewsWithIds.put(com.sydaren.mobile.R.id.step_three_bottom, 12);
    }

    public HowToActivateBinding(DataBindingComponent bindingComponent, View root)
    {
        // 13 slots hold the root ScrollView at index 0 plus the twelve ids in sViewsWithIds at 1
        // to 12; sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public HowToActivateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the order the base constructor's parameters expect, not in index order
        // (bottoms 4, 8, 12 come first); each cast must match the view type at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (View) bindings[8]
            , (View) bindings[12]
            , (HeaderView) bindings[2]
            , (CurrentUserInfoViewOnline) bindings[3]
            , (View) bindings[1]
            , (View) bindings[5]
            , (HeaderView) bindings[6]
            , (View) bindings[9]
            , (HeaderView) bindings[10]
            , (SupportInfoView) bindings[11]
            , (TextView) bindings[7]
            );
        this.mScrollView = (ScrollView) bindings[0];
        // The scroll view's tag is cleared before setRootTag(root) tags the root view with this
        // binding.
        this.mScrollView.setTag(null);
        setRootTag(root);
        // invalidateAll() sets the dirty flag and calls requestRebind(), so a first bind pass is
        // requested as the constructor ends.
        invalidateAll();
    }

    // marks all bindings dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, replacing the all-ones starting value; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the synchronized block, so the lock is not held while the
        // rebind is requested.
        requestRebind();
    }

    // reports whether any bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock used by the writers keeps this 64-bit read from seeing a
            // torn write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field id means no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, although the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    // clears the dirty flags; this layout has no bound expressions
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings()
     * clears it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
