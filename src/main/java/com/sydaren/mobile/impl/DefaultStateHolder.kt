/*
 * Declares an internal StateHolder implementation that adds no body of its own.
 */
package com.sydaren.mobile.impl

internal class DefaultStateHolder : StateHolder
