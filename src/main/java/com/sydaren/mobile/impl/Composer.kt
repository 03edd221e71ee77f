package com.sydaren.mobile.impl

import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocalMap

/** Compose's composer; the calls below are the spellings the callers use for its members. */
typealias Composer = androidx.compose.runtime.Composer

fun Composer.applier(): Applier<*> = applier
fun Composer.inserting(): Boolean = inserting
fun Composer.isInserting(): Boolean = inserting
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.cachedValue(): Any? = rememberedValue()
fun Composer.updateCachedValue(value: Any?) = updateRememberedValue(value)
