/*
 * Binds a single text row to a LocalizedTitle. setViewModel stores the item, sets dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings takes and clears the bits
 * under the object lock. If either bit is set, it writes the item's text into the text view. Only
 * the text is bound; the divider is looked up but never changed here.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaren.mobile.Resources2;

public class TextDataBinding extends TextRowBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts  sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps the divider's view id to slot 2 so mapBindings finds it by id; the other two slots,
        // container 0 and text view 1, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ActionIds.divider, 2);
    }
    public final LinearLayout container;
    public long mDirtyFlags;
    public TextDataBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TextDataBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2]);
        // -1 briefly marks every bit; invalidateAll below narrows it to bit 2.
        mDirtyFlags = -1;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* Whether any bindings are still pending */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /* Marks all properties as invalid */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 asks for a full rebind. The mask 0x3 in executeBindings() covers this bit and item bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /* Sets the variable value. Returns true if the variable exists and has been set, false otherwise */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 20 is handled, and it must carry a LocalizedTitle or the cast throws; any other
        // id returns false and changes nothing.
        if (20 == variableId) {
            setViewModel((LocalizedTitle) variable);
            return true;
        }
        return false;
    }

    /* Sets the bound item and requests a rebind */
    public void setViewModel(final LocalizedTitle item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /*  Updates bindings */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String text = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LocalizedTitle item = mItem;
        // With flags 1 (item set) or 2 (full pass), flags & 0x3 is nonzero and the text is read; a
        // null item leaves the text null.
        if ((dirtyFlags & 0x3) != 0) {
            if (item != null) {
                text = item.getText();
            }
        }
        // The same mask as the read above, so the view is written only when the text was
        // recomputed, and a null item clears it.
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(textView, text);
        }
    }
}
