package com.sydaren.mobile.impl;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Creates action views for menu items and reports visibility changes to its listeners.
 */
public abstract class ActionProvider {
    public SubUiVisibilityListener subUiVisibilityListener;
    public VisibilityListener visibilityListener;
    public final Context context;

    /**
     * @param context Context for accessing resources.
     */
    public ActionProvider(Context context) {
        this.context = context;
    }

    /**
     * Subclasses must build the view, since getActionView delegates here by default.
     */
    public abstract View onCreateActionView();

    /**
     * By default forwards to {@link #onCreateActionView()} and ignores the item.
     *
     * @param forItem MenuItem to use for initializing the action view.
     * @return The action view.
     */
    public View getActionView(MenuItem forItem) {
        return onCreateActionView();
    }

    /**
     * @return true by default
     */
    public boolean overridesItemVisibility() {
        return true;
    }

    /**
     * <p>The default implementation returns false.</p>
     */
    public boolean isVisible() {
        return false;
    }

    /**
     * @return false by default
     */
    public boolean hasSubMenu() {
        return false;
    }

    /**
     * Does nothing by default.
     *
     * @param subMenu Submenu that will be displayed
     */
    public void onPrepareSubMenu(SubMenu subMenu) { }


    /**
     * <p>The default implementation returns false.</p>
     */
    public boolean isVisibleChanged() {
        return false;
    }

    /**
     * Clears the reference to {@link VisibilityListener}, if any. This also clears the reference to the
     * {@link SubUiVisibilityListener}.
     */
    public void reset() {
        visibilityListener = null;
        subUiVisibilityListener = null;
    }

    /**
     * @param listener The listener to set or null to remove
     */
    public void setSubUiVisibilityListener(SubUiVisibilityListener listener) {
        subUiVisibilityListener = listener;
    }

    /**
     * Sets the visibility listener; replacing one listener with another logs a warning.
     *
     * @param listener The listener to set or null to remove
     */
    public void setVisibilityListener(VisibilityListener listener) {
        if (visibilityListener != null && listener != null) {
            // The warning fires only when a non-null listener replaces another non-null one.
            // Setting a first listener, clearing one or passing null logs nothing.
            String message = StringTable.instance.get(39454) + this.getClass().getSimpleName() + StringTable.instance.get(39455);
            Log.w(StringTable.instance.get(39456), message);
        }
        // The new listener is stored even after the warning, so the old one stops getting events.
        this.visibilityListener = listener;
    }

    /**
     * Passes a sub UI visibility change on to the registered listener, if any.
     *
     * @param isVisible true if the sub UI has become visible, false if it has become hidden
     */
    public void dispatchVisibilityChanged(boolean isVisible) {
        // Only the sub UI listener is told about the change; visibilityListener gets nothing here.
        // With no sub UI listener the change is dropped.
        if (subUiVisibilityListener != null) {
            subUiVisibilityListener.onVisibilityChanged(isVisible);
        }
    }

    @ApiLevelMarker public interface SubUiVisibilityListener {
        public void onVisibilityChanged(boolean isVisible);
    }

    public interface VisibilityListener {
        public void onActionProviderVisibilityChanged(boolean isVisible);
    }
}
