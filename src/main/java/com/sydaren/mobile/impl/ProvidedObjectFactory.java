/*
 * Supplies a new ProvidedObject on each get call. Holder keeps one shared factory, created when
 * Holder is first accessed.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ProvidedObjectFactory
        implements Provider3<ProvidedObject> {

    public static ProvidedObject provideOld() {
        return new ProvidedObject();
    }

    @Override
    public ProvidedObject get() {
        return provideOld();
    }

    public static final class Holder {
        public static final ProvidedObjectFactory INSTANCE = new ProvidedObjectFactory();
    }
}
