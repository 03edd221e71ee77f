package com.sydaren.mobile.impl

// Sentinel values
object Sentinels {
    // Packed value created from 0
    val zeroValue: Long = PackedShorts.createPacked(0L)

    // Packed value created from -1
    val minusOneValue: Long = PackedShorts.createPacked(-1L)
}
