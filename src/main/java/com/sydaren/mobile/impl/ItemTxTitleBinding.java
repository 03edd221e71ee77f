/*
 * Binds the title row of a transaction's detail list. The constructor maps the layout's single
 * view, clears its tag and invalidates all bindings so the first pass binds. bindItem then draws
 * the item's decoded title with its direction, style and alignment.
 */
package com.sydaren.mobile.impl;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.transaction.model.TransactionText;

/**
 * The title row of a transaction's detail list (item_tx_title, TransactionAdapter.ListItem.Title):
 * the decoded title with its alignment, bold/italic style, and reversed when it is inverse.
 */
public class ItemTxTitleBinding extends TxRowBinding<TransactionAdapter.ListItem.Title> {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView titleText;

    public ItemTxTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for one view, the TextView read back as bindings[0]; there are no
        // included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTxTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, TransactionAdapter.ListItem.Title.class);
        this.titleText = (TextView) bindings[0];
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindItem(@Nullable TransactionAdapter.ListItem.Title item) {
        TransactionText title = item != null ? item.getDecodedTitle() : null;
        // A missing item, title or text clears the row but leaves the typeface and gravity from an
        // earlier bind.
        if (title == null || title.getText() == null) {
            titleText.setText(null);
            return;
        }
        String text = title.getText();
        // An inverse title is shown reversed: "abc" becomes "cba".
        titleText.setText(title.isInverse() ? new StringBuilder(text).reverse().toString() : text);
        // The flags combine by OR: bold and italic give BOLD|ITALIC (BOLD_ITALIC), and neither
        // gives 0 (NORMAL).
        int style = (title.isBold() ? Typeface.BOLD : 0) | (title.isItalic() ? Typeface.ITALIC : 0);
        titleText.setTypeface(Typeface.defaultFromStyle(style));
        // The alignment value is used as the view's gravity flags as it stands.
        titleText.setGravity(title.getTextAlignement());
    }
}
