/*
 * Builds three class ids, pairing names from dch.aa.b with the Kotlin classes Int, Boolean and
 * Any.
 */
package com.sydaren.mobile.impl

internal object PrimitiveClassIds {
    val integerClassId = ClassId.ClassIdFactory.create(dch.aa.b(27210), Int::class)
    val booleanClassId = ClassId.ClassIdFactory.create(dch.aa.b(27212), Boolean::class)
    val anyClassId = ClassId.ClassIdFactory.create(dch.aa.b(27211), Any::class)
}
