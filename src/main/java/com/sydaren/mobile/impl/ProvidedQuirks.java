/*
 * Provider that builds a QuirkSet on each get call and caches nothing here. It takes the value
 * from sourceProvider, passes it to QuirkSet.Bindings.INSTANCE.provide, and returns the result
 * after Preconditions2.checkProvidedNotNull.
 */
package com.sydaren.mobile.impl;

@ScopeMarker
@QualifierMarker
@GeneratedCode
public final class ProvidedQuirks
implements Provider3<QuirkSet> {
    public ProviderHandle sourceProvider;

    public static QuirkSet proxyQuirks(androidx.camera.camera2.compat.quirk.a quirk) {
        return (QuirkSet) Preconditions2.checkProvidedNotNull(QuirkSet.Bindings.INSTANCE.provide(quirk));
    }

    @Override
    public QuirkSet get() {
        return ProvidedQuirks.proxyQuirks((androidx.camera.camera2.compat.quirk.a) this.sourceProvider.get());
    }
}
