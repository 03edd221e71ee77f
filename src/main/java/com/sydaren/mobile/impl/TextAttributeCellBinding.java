/*
 * Data binding for a text attribute cell that shows a title, a value and a hint inside a clickable
 * card. The handler, attribute and text attribute are stored by setters that each raise one dirty
 * bit and schedule a rebind. executeBindings consumes the bits in one pass and touches only the
 * views fed by the changed sources, with the 0x8 bit forcing a full pass. Card clicks reach
 * onClick, which hands the current attribute and the frame layout to the action handler.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
public class TextAttributeCellBinding extends TextCellBindingBase
    implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The text badge and icon image ids land in slots 6 and 7 of the bindings array.
        sViewsWithIds.put(com.sydaren.mobile.R.id.text_badge_image_id, 6);
        sViewsWithIds.put(com.sydaren.mobile.R.id.icon_image_id, 7);
    }
    // views
    public final android.view.View attributeContainer;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public TextAttributeCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings fills 8 slots, and the next constructor reads each one by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TextAttributeCellBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 1 must hold a CardView, slot 0 a FrameLayout, slots 3 to 5 TextViews, and slots 7
        // and 6 ImageViews, or the casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            );
        this.cardView.setTag(null);
        this.frameLayout.setTag(null);
        this.attributeContainer = (android.view.View) bindings[2];
        this.attributeContainer.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Overwrites the field initializer's all-ones value with 0x8, so the first binding pass
        // refreshes everything and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies the 0xa, 0xc and 0x8 masks, so one assignment requests a
                // full refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings, including right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on ids 4, 7 and 20. An unknown id returns false and leaves state alone, while
        // a value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setAttributeActionHandler((AttributeActionHandler) variable);
        }
        else if (7 == variableId) {
            setAttribute((com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute) variable);
        }
        else if (20 == variableId) {
            setTextAttribute((com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAttributeActionHandler(AttributeActionHandler AttributeActionHandler) {
        this.actionHandler = AttributeActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setAttribute(com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute Attribute) {
        this.attribute = Attribute;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Variable id 20 carries the text attribute here and is announced with
     * notifyPropertyChanged(20) after bit 0x4 is set.
     */
    public void setTextAttribute(com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject TextAttribute) {
        this.textAttribute = TextAttribute;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so bits that a setter sets during
        // binding survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydaren.mobile.identity.models.cells.AttributeUIObject attributeAttributeValue = null;
        java.lang.String textAttributeValue = null;
        java.lang.String textAttributeTitle = null;
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = this.attribute;
        com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject textAttribute = this.textAttribute;

        // Under 0xa, the attribute's UI object, or null if the attribute is null, feeds
        // attributeContainer and hintView.
        if ((dirtyFlags & 0xaL) != 0) {
            if (attribute != null) {
                // read attribute.attributeValue
                attributeAttributeValue = attribute.getUiObject();
            }
        }
        // Title and value are read together under 0xc, and a null text attribute sets both views
        // to null text. Example: flags of 0x4 skip the container and hint and update only the
        // title and value.
        if ((dirtyFlags & 0xcL) != 0) {
            if (textAttribute != null) {
                // read textAttribute.value
                textAttributeValue = textAttribute.getValue();
                // read textAttribute.title
                textAttributeTitle = textAttribute.getTitle();
            }
        }
        // Only the full-refresh bit attaches the listener, so this happens once per invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBinder.bindView(this.attributeContainer, attributeAttributeValue);
            ViewBinder.bindText(this.hintView, attributeAttributeValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, textAttributeTitle);
            TextViewBindingAdapter.setText(this.valueView, textAttributeValue);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        AttributeActionHandler actionHandler = this.actionHandler;
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = this.attribute;
        // The locals copied above keep the null check and the call consistent even if a setter
        // runs meanwhile; with no handler, the click is dropped.
        if ((actionHandler != null)) {


            actionHandler.onCellClicked(attribute, frameLayout);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionHandler
        flag 1 (0x2L): attribute
        flag 2 (0x4L): textAttribute
        flag 3 (0x8L): null
    flag mapping end*/
}
