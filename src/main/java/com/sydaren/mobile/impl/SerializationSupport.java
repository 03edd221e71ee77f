/*
 * Uses reflection on sun.reflect.ReflectionFactory to obtain a constructor that builds an instance
 * of a class while running only a chosen constructor's body, as Java deserialization does.
 * newSerializationConstructor runs the other three steps in order: it loads the factory class,
 * gets its instance, finds newConstructorForSerialization and then invokes it. Every reflective
 * failure is rethrown as an unchecked ObjenesisException, and nothing is cached between calls.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

@SuppressWarnings({ "rawtypes", "unchecked" })
class SerializationSupport
{
    public static Object getReflectionFactory(Class reflectionFactoryClass)
    {
        try
        {
            Method m = reflectionFactoryClass.getDeclaredMethod(StringTable.StringLookup.lookup(46014));
            // The method is named by a looked-up string; the null receiver requires that method to
            // be static.
            return m.invoke(null);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | IllegalArgumentException e)
        {
            throw new ObjenesisException(e);
        }
    }

    public static Method findSerializationMethod(Class reflectionFactoryClass)
    {
        try
        {
            // The parameters are (Class, Constructor): the class to instantiate and the
            // constructor whose body runs.
            return reflectionFactoryClass.getDeclaredMethod("newConstructorForSerialization", Class.class, Constructor.class);
        }
        catch (NoSuchMethodException e)
        {
            throw new ObjenesisException(e);
        }
    }

    public static Class loadReflectionFactoryClass()
    {
        try
        {
            // The class is loaded by name, so where it does not exist the failure surfaces here as
            // ObjenesisException.
            return Class.forName("sun.reflect.ReflectionFactory");
        }
        catch (ClassNotFoundException e)
        {
            throw new ObjenesisException(e);
        }
    }

    public static Constructor newSerializationConstructor(Class type,
            Constructor constructor)
    {
        Class reflectionFactoryClass = loadReflectionFactoryClass();
        Object reflectionFactory = getReflectionFactory(reflectionFactoryClass);
        Method newConstructorForSerialization = findSerializationMethod(reflectionFactoryClass);
        try 
        {
            return (Constructor) newConstructorForSerialization.invoke(reflectionFactory, type, constructor);
        }
        catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e)
        {
            throw new ObjenesisException(e);
        }
    }
}
