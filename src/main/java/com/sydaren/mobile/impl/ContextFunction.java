/*
 * Keeps a context and a template. On invoke it casts the argument to Request4 and returns what
 * RequestHandler3.handle gives for all three; any other argument type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

/**
 * Function that forwards the call to {@link RequestHandler3#handle}.
 */
class ContextFunction implements Consumer3 {

    public final ContextKey context;
    public final TemplateClass template;

    public ContextFunction(ContextKey context, TemplateClass template) {
        this.context = context;
        this.template = template;
    }

    @Override
    public Object invoke(Object request4) {
        return RequestHandler3.handle(context, template, (Request4) request4);
    }
}
