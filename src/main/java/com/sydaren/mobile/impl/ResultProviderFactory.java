/*
 * Supplies a ResultProvider by taking the held FeatureModule's delegate, passing it through
 * Preconditions2.checkNotNull and casting it; get and unwrap share this path.
 */
package com.sydaren.mobile.impl;

@InjectQualifier
@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class ResultProviderFactory implements Provider3<ResultProvider> {

    public FeatureModule provider;

    @Override
    public ResultProvider get() {
        return unwrap(this.provider);
    }

    public static ResultProvider unwrap(FeatureModule module) {
        return (ResultProvider) Preconditions2.checkNotNull(module.getDelegate());
    }
}
