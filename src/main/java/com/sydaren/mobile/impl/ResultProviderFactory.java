/*
 * Supplies a ResultProvider by taking the stored provider's delegate and passing it through
 * Preconditions2.checkNotNull.
 */
package com.sydaren.mobile.impl;

@InjectQualifier
@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class ResultProviderFactory implements Provider3<ResultProvider> {

    public ResultProvider provider;

    @Override
    public ResultProvider get() {
        return unwrap(this.provider);
    }

    public static ResultProvider unwrap(ResultProvider resultProvider) {
        // resultProvider is dereferenced directly, so a null argument throws NullPointerException
        // before the check runs.
        return (ResultProvider) Preconditions2.checkNotNull(resultProvider.getDelegate());
    }
}
