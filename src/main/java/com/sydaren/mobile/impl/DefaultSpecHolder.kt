package com.sydaren.mobile.impl

internal object DefaultSpecHolder {

    /**
     * Creates the default spec.
     */
    @JvmStatic
    fun createDefaultSpec() : TimingSpec {
        // Each call builds a new TimingSpec instance.
        return TimingSpec(2, 3, 20)
    }
}
