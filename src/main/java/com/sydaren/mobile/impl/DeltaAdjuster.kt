/*
 * Contract for turning a Long delta into an adjusted Long delta.
 */
package com.sydaren.mobile.impl

interface DeltaAdjuster {
    fun adjust(delta: Long): Long
}
