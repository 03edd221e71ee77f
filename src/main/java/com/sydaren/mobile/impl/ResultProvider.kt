/*
 * Implementers expose a single read-only State through the result property.
 */
package com.sydaren.mobile.impl

interface ResultProvider {
    val result: State
}
