/*
 * Supplies the byte array from a PayloadModule's payload() on every get() call, through the static
 * providePayload, which passes it through a not-null check before returning it; create only wraps
 * the module.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ByteArrayFactory implements ValueFactory<byte[]> {
    public final PayloadModule source;

    public ByteArrayFactory(PayloadModule source) {
        this.source = source;
    }

    @Override
    public byte[] get() {
        return providePayload(source);
    }

    public static byte[] providePayload(PayloadModule source) {
        return (byte[]) ProvisionChecks.checkNotNull(source.payload());
    }

    public static ByteArrayFactory create(PayloadModule source) {
        return new ByteArrayFactory(source);
    }
}
