/*
 * Captures a ViewModelHost and a request now, and runs ViewModelHost.Resolver.resolve on them only
 * when invoke() is called, once per call.
 */
package com.sydaren.mobile.impl;

class DeferredCall4 implements NullaryFunction
{
    public final ViewModelHost owner;
    public final ProtoTypes.Request request;

    public DeferredCall4(ViewModelHost owner, ProtoTypes.Request request) {

        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke() {return ViewModelHost.Resolver.resolve(this.owner, request);}
}
