/*
 * Data binding for an email cell: a clickable card with an attribute container, a status text and
 * an email text. Setters store the action handler, attribute or email, mark a dirty bit and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose source changed. Clicks on the card come back through onClick, which forwards the stored
 * attribute and the frame layout to the action handler.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
public class EmailCellBinding extends CellBindingBase
    implements ClickHandler.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the badge and icon image ids to slots 5 and 6 of the bindings array that mapBindings
     * fills.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.sydaren.mobile.R.id.badge_image_id, 5);
        sViewsWithIds.put(com.sydaren.mobile.R.id.icon_image_id, 6);
    }
    // views
    public final android.view.View attributeContainer;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public EmailCellBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings collects the layout's views into an array of 7 slots, which the other
        // constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public EmailCellBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 1 must be a CardView, slot 0 a FrameLayout, slots 3 and 4 TextViews, and slots 6
        // and 5 ImageViews, or the casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.cardView.setTag(null);
        this.frameLayout.setTag(null);
        this.attributeContainer = (android.view.View) bindings[2];
        this.attributeContainer.setTag(null);
        this.emailView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Replaces the field's all-ones initial value, so the first executeBindings refreshes
        // every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x8 alone passes all three masks
                // in executeBindings (0xa, 0xc and 0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 4, 7 and 20 are the handler, the attribute and the email. A value of the wrong type
        // throws ClassCastException, and any other id returns false without changing state.
        if (4 == variableId) {
            setAttributeActionHandler((AttributeActionHandler) variable);
        }
        else if (7 == variableId) {
            setAttribute((com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute) variable);
        }
        else if (20 == variableId) {
            setEmail((com.sydaren.mobile.identity.models.mapper.EmailUIObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * announce the property id, then schedule a rebind.
     */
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
    public void setEmail(com.sydaren.mobile.identity.models.mapper.EmailUIObject Email) {
        this.email = Email;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emailEmail = null;
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = this.attribute;
        com.sydaren.mobile.identity.models.cells.AttributeUIObject attributeAttributeValue = null;
        com.sydaren.mobile.identity.models.mapper.EmailUIObject email = this.email;

        // 0xa covers the attribute bit and the full-refresh bit. A null attribute leaves the value
        // null, and that null is still handed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {
            if (attribute != null) {
                // read attribute.attributeValue
                attributeAttributeValue = attribute.getUiObject();
            }
        }
        // 0xc covers the email bit and the full-refresh bit. Example: after only setEmail the
        // flags are 0x4, so only emailView changes.
        if ((dirtyFlags & 0xcL) != 0) {
            if (email != null) {
                // read email.email
                emailEmail = email.getEmail();
            }
        }
        // The action handler bit 0x1 matches no mask here; the handler is read only when a click
        // arrives.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBinder.bindView(this.attributeContainer, attributeAttributeValue);
            ViewBinder.bindText(this.statusView, attributeAttributeValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.emailView, emailEmail);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        AttributeActionHandler actionHandler = this.actionHandler;
        com.sydaren.mobile.identity.models.cells.IDKCellType.Attribute attribute = this.attribute;
        // Nothing happens when no handler is set, and the attribute may still be null when passed
        // on. sourceId and the clicked view are not used.
        if ((actionHandler != null)) {


            actionHandler.onCellClicked(attribute, frameLayout);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionHandler
        flag 1 (0x2L): attribute
        flag 2 (0x4L): email
        flag 3 (0x8L): null
    flag mapping end*/
}
