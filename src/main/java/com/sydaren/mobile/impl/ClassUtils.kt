/*
 * Helpers comparing two values' runtime Java classes and reading wall-clock milliseconds.
 */
@file:JvmName("ClassUtils")

package com.sydaren.mobile.impl

fun isSameClass(first: Any, second: Any): Boolean = getClassOf(first) == getClassOf(second)

fun getClassOf(value: Any): Any = value.javaClass

fun nowMillis(): Long = System.currentTimeMillis()
