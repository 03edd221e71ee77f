/*
 * Extracts the delegate TimestampedInfo from an observer. It returns null for any observer that is
 * not a DelegatingObserver, null included, because instanceof is false on null.
 */
package com.sydaren.mobile.impl;

public final class ViewModelAdapter {
    public static TimestampedInfo asCellModel(BaseObserver observer) {
        if (observer instanceof DelegatingObserver) {
            return ((DelegatingObserver)observer).getDelegate();
        } else {
            return null;
        }
    }
}
