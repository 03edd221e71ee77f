package com.sydaren.mobile.impl

/**
 * Adds no members, so it offers exactly what MeasureScope offers.
 */
interface LayoutScope: MeasureScope
