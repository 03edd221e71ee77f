package com.sydaren.mobile.impl;

public class DefaultAdapter extends WrappingAdapter {
    /**
     * Creates a new DefaultAdapter.
     */
    public DefaultAdapter() {
        // Every instance wraps its own new AdapterDelegate.
        super(new AdapterDelegate());
    }
}
