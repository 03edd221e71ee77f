/*
 * Forwards popup events to a PopupOwner: starting shows the owner, stopping dismisses it, and the
 * popup is taken from the owner's popup field.
 */
package com.sydaren.mobile.impl;

 class DelegatingSession extends PopupForwarder {
    public PopupOwner owner;


    @Override
    public ShowablePopup getPopup() {
        return owner.popup.getPopup();
    }

    @Override
    public boolean onForwardingStarted() {
        owner.show();
        // Returning true reports that each event was handled.
        return true;
    }

    @Override
    public boolean onForwardingStopped() {
        owner.dismiss();
        return true;
    }

    protected DelegatingSession() {
        super(null);
    }
}
