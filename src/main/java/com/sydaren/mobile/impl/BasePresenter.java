package com.sydaren.mobile.impl;

/** A presenter bound to one view at a time, whose state the view saves and hands back on bind. */
public interface BasePresenter<V, S> {
    void bind(V view, S state);

    S getState();

    void reset();
}
