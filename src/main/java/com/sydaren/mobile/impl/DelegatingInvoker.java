/*
 * Holds a SessionHolder and a LazyAnnotationDescriptor, so that each invoke call defers to
 * LazyAnnotationDescriptor.resolveType with both and computes nothing itself.
 */
package com.sydaren.mobile.impl;

class DelegatingInvoker implements NullaryFunction {

    public final SessionHolder context;

    public final LazyAnnotationDescriptor source;

    public DelegatingInvoker(SessionHolder holder, LazyAnnotationDescriptor d) {
        context = holder;
        source = d;
    }

    @Override
    public Object invoke() {
        return LazyAnnotationDescriptor.resolveType(context, source);
    }
}
