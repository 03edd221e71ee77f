/*
 * Returns a new VelocityEstimatorImpl, typed as VelocityEstimator, on every call.
 */
package com.sydaren.mobile.impl

/**
 * Creates [VelocityEstimator] instances.
 */
internal object ServiceFactory5 {
    fun create(): VelocityEstimator {
        return VelocityEstimatorImpl()
    }
}
