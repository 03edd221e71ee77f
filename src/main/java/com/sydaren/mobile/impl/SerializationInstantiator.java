/*
 * Creates objects of type through ObjectStreamClass's private static newInstance(Class, long),
 * using a constructor id read reflectively for Object.class. newInstance casts the result to type
 * and wraps any failure in ObjenesisException, including one thrown by the invoked method.
 */
package com.sydaren.mobile.impl;

import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

@MarkerAnnotation
public class SerializationInstantiator<T> implements Instantiator<T> {
    public final Class type;
    /**
     * Field initializers run before the constructor body, so both reflective lookups repeat on
     * each construction. A failure is thrown as ObjenesisException before type is assigned.
     */
    public final Method newInstanceMethod = findNewInstanceMethod();
    public final Long constructorId = getConstructorId();

    public SerializationInstantiator(Class type) {
        this.type = type;
    }

    private static Method findNewInstanceMethod() {
        try {
            Method m = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Long.TYPE);
            m.setAccessible(true);
            return m;
        } catch (RuntimeException | NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    public static Long getConstructorId() {
        try {
            Method constructorId = ObjectStreamClass.class.getDeclaredMethod(StringTable.StringDecoder.decode(48422), Class.class);
            constructorId.setAccessible(true);
            return (Long)constructorId.invoke((Object)null, Object.class);
        } catch (RuntimeException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new ObjenesisException(e);
        }
    }

    @Override
    public Object newInstance() {
        try {
            return this.type.cast(this.newInstanceMethod.invoke((Object)null, this.type, this.constructorId));
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
