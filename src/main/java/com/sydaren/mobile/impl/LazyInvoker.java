/*
 * Defers a lookup: each invoke call asks TargetAnnotationDescriptor for the arguments of the
 * stored owner.
 */
package com.sydaren.mobile.impl;

class LazyInvoker implements NullaryFunction {
    public final TargetAnnotationDescriptor owner;

    public LazyInvoker(TargetAnnotationDescriptor type) {
        this.owner = type;
    }

    @Override
    public Object invoke() {
        return TargetAnnotationDescriptor.getArgumentsOf(owner);
    }
}
