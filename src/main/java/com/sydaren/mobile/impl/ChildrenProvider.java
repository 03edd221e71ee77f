/*
 * Adapts DescriptorTransformer.getChildren to ObjectTraversal.ChildProvider, passing along the
 * recursive flag fixed at construction.
 */
package com.sydaren.mobile.impl;

class ChildrenProvider implements ObjectTraversal.ChildProvider {
    public final boolean recursive;

    public ChildrenProvider(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public Iterable children(Object declarationDescriptor) {
        // Each node must be a DeclarationDescriptor; any other object fails the cast.
        return DescriptorTransformer.getChildren(this.recursive, (DeclarationDescriptor) declarationDescriptor);
    }
}
