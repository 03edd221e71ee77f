/*
 * Creates instances of a type by reflectively calling a no-argument declared method of
 * ObjectStreamClass on that type's stream descriptor; the method is found once under a lock and
 * cached statically.
 */
package com.sydaren.mobile.impl;

import java.io.ObjectStreamClass;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

@InstantiatorMarker
public class SerializationInstantiator2<T> implements Instantiator<T> {

    /**
     * Shared by all instances and set by the first constructor call. The lookup is
     * synchronized.
     */
    public static Method newInstanceMethod;

    public final ObjectStreamClass streamClass;

    public SerializationInstantiator2(Class<T> type) {
        // Runs before the descriptor lookup so the shared method is ready for any newInstance
        // call.
        initNewInstanceMethod();
        streamClass = ObjectStreamClass.lookup(type);
    }

    public static synchronized void initNewInstanceMethod() {
        // Failures of this lookup are rethrown as ObjenesisException.
        if (newInstanceMethod == null) {
            try {
                newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod(StringTable.StringLookup.get(43168));
                newInstanceMethod.setAccessible(true);
            } catch (RuntimeException | NoSuchMethodException e) {
                throw new ObjenesisException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
        try {
            // Any failure of the invoke is rethrown wrapped in ObjenesisException.
            return (T) newInstanceMethod.invoke(streamClass);
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
