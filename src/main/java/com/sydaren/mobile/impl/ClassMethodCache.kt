/*
 * Finds four java.lang.Class methods by reflection and calls them on a given class. getMethods
 * resolves the set on first use and keeps it in cachedMethods. Each invoke helper returns null
 * when its method is missing; otherwise it casts the reflective result to the expected type.
 */
package com.sydaren.mobile.impl

import java.lang.reflect.Method

// Looks up optional java.lang.Class methods once; each one is null when the runtime lacks it.
internal object ClassMethodCache {
    /**
     * This field is not synchronized, so concurrent first calls may each run loadMethods, and the
     * last write is the one that stays.
     */
    private var cachedMethods: ReflectionMethods? = null

    class ReflectionMethods(
        val secondBooleanMethod: Method?,
        val classArrayMethod: Method?,
        val firstBooleanMethod: Method?,
        val objectArrayMethod: Method?
    )

    fun loadMethods(): ReflectionMethods {
        /**
         * If any one getMethod call throws, the whole constructor call is abandoned, so one
         * missing method leaves all four fields null.
         */
        return try {
            ReflectionMethods(
                secondBooleanMethod = Class::class.java.getMethod(StringTable.StringLookup.decode(14594)),
                classArrayMethod = Class::class.java.getMethod(StringTable.StringLookup.decode(14595)),
                firstBooleanMethod = Class::class.java.getMethod(StringTable.StringLookup.decode(14596)),
                objectArrayMethod = Class::class.java.getMethod(StringTable.StringLookup.decode(14597))
            )
        } catch (e: NoSuchMethodException) {
            ReflectionMethods(null, null, null, null)
        }
    }

    fun getMethods(): ReflectionMethods {
        var methods = cachedMethods
        if (methods == null) {
            methods = loadMethods()
            cachedMethods = methods
        }
        return methods
    }

    fun invokeClassArrayMethod(classType: Class<*>): Array<Class<*>>? {
        val method = getMethods().classArrayMethod ?: return null
        // The result is cast to a non-null array; invokeObjectArrayMethod is the only helper whose
        // cast allows null.
        return method.invoke(classType) as Array<Class<*>>
    }

    fun invokeObjectArrayMethod(classType: Class<*>): Array<Any?>? {
        val method = getMethods().objectArrayMethod ?: return null
        return method.invoke(classType) as Array<Any?>?
    }

    fun invokeFirstBooleanMethod(classType: Class<*>): Boolean? {
        val method = getMethods().firstBooleanMethod ?: return null
        return method.invoke(classType) as Boolean
    }

    fun invokeSecondBooleanMethod(classType: Class<*>): Boolean? {
        val method = getMethods().secondBooleanMethod ?: return null
        return method.invoke(classType) as Boolean
    }
}
