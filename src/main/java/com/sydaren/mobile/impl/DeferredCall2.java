package com.sydaren.mobile.impl;

// Defers resolving the descriptor through its owner until invoked
class DeferredCall2 implements NullaryFunction {

    /**
     * Both fields are final, so owner and descriptor are fixed at construction.
     */
    public final Resolver2 owner;
    public final Descriptor2 descriptor;
    public DeferredCall2(Resolver2 owner, Descriptor2 descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke() {
        // This object keeps no result, so every invoke calls the static resolver again.
        return Resolver2.resolveDescriptor(owner, descriptor);
    }

}
