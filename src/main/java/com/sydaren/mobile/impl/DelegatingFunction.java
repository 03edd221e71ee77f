/*
 * Consumer3 that passes its fixed delegate, plus the input cast to ModuleDescriptor, to
 * DelegateResolver.resolve.
 */
package com.sydaren.mobile.impl;

class DelegatingFunction implements Consumer3
{
    public final ClassId2 delegate;
    
    public DelegatingFunction(ClassId2 delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Object invoke(Object source) { return DelegateResolver.resolve(this.delegate, (ModuleDescriptor) source);}
}
