package com.sydaren.mobile.impl

import kotlin.reflect.KClass

/** Hands out the object it holds of a requested type, or null when it holds none. */
interface TypeResolver {
    fun resolve(type: KClass<*>): Any?
}
