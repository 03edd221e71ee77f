/*
 * Function adapter bound to one provider: invoke casts its argument to QualifiedName and looks it
 * up through PackageFragmentProviderBase.findFragment with that provider.
 */
package com.sydaren.mobile.impl;

class BoundInvoker4 implements Function1 {
    public final PackageFragmentProviderBase provider;

    public BoundInvoker4(PackageFragmentProviderBase provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke(Object obj) {
        return PackageFragmentProviderBase.findFragment(this.provider, (QualifiedName) obj);
    }
}
