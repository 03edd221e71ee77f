/*
 * Provider whose delegate is assigned once after construction, so the provider can be handed out
 * before its target exists. get forwards each call to that delegate. Setting the delegate a second
 * time, or calling get before any delegate is set, throws IllegalStateException.
 */
package com.sydaren.mobile.impl;

public final class DelegateFactory<T> implements Provider3<T> {
    public ProviderHandle<T> delegate;

    public static <T> void setDelegate(ProviderHandle<T> delegateFactory, ProviderHandle<T> delegate) {
        // The handle must actually be a DelegateFactory, or this cast throws ClassCastException.
        setDelegateChecked(
                (DelegateFactory<T>) delegateFactory,
                delegate);
    }

    public static <T> void setDelegateChecked(DelegateFactory<T> delegateFactory, ProviderHandle<T> delegate) {
        Preconditions2.checkNotNull(delegate);
        if (delegateFactory.delegate != null) {
            throw new IllegalStateException();
        }
        delegateFactory.delegate = delegate;
    }

    @Override
    public T get() {
        // The field is read once into a local, so the null check and the call act on the same
        // value.
        ProviderHandle<T> delegate = this.delegate;
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
