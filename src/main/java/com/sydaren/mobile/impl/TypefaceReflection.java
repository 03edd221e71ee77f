/*
 * Looks up, by reflection during class initialization, three members of Typeface: a declared
 * field, a declared method taking long, int and boolean, and a constructor taking long. The method
 * and constructor are made accessible. If a lookup fails, the error is logged and all three
 * handles are null, so callers must check them before use. It also creates an LruCache2 with the
 * argument 3, and a plain lock object, both shared through static fields.
 */
package com.sydaren.mobile.impl;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("SoonBlockedPrivateApi")
@GroupMarker
@ApiLevelMarker
final class TypefaceReflection {

    public static final LruCache2 cache;
    public static final Object lock;

    public static final Field typefaceField;
    public static final Method createMethod;
    public static final Constructor typefaceConstructor;

    static {
        Field field;
        Method method;
        Constructor<Typeface> constructor;
        try {
            field = Typeface.class.getDeclaredField(StringTable.StringLookup.get(26596));
            method = Typeface.class.getDeclaredMethod(StringTable.StringLookup.get(26597), long.class, int.class, boolean.class);
            method.setAccessible(true);
            constructor = Typeface.class.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);

        } catch (NoSuchFieldException | NoSuchMethodException e) {
            Log.e(StringTable.StringLookup.get(26598), e.getClass().getName(), e);
            field = null;
            constructor = null;
            method = null;
        }
        typefaceField = field;
        createMethod = method;
        typefaceConstructor = constructor;
        // The cache and lock are created whether or not the reflection lookups succeeded.
        cache = new LruCache2<>(3);
        lock = new Object();
    }
}
