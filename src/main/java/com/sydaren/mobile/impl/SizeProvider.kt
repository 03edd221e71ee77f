/*
 * Extends IntrinsicMeasureScope with a size read as one packed Long.
 */
package com.sydaren.mobile.impl

interface SizeProvider : IntrinsicMeasureScope {
    fun getPackedSize(): Long
}
