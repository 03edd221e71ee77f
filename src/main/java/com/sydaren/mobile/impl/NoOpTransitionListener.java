/*
 * Every transition callback is empty, so subclasses override only the events they care about, and
 * an instance can be registered where any listener is required.
 */
package com.sydaren.mobile.impl;

/**
 * A no-op implementation of {@link Transition.TransitionListener}.
 */
public class NoOpTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {}

    @Override
    public void onTransitionEnd(Transition transition) {}

    @Override
    public void onTransitionCancel(Transition transition) {}

    @Override
    public void onTransitionPause(Transition transition) {}

    @Override
    public void onTransitionResume(Transition transition) {}
}
