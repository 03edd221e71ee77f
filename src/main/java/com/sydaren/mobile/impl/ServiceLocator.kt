/*
 * Hands out default instances: a StateProvider and a Registry from their DEFAULT factories, and
 * PersistentVectorUtils' empty node as an ImmutableItemList.
 */
package com.sydaren.mobile.impl

internal class ServiceLocator {
    companion object {
        @JvmStatic
        fun provideStateProvider(): StateProvider {
            return StateFactory.DEFAULT.create()
        }

        @JvmStatic
        fun provideRegistry(): Registry = RegistryHolder.DEFAULT.create()
        @JvmStatic
        fun provideImmutableList(): ImmutableItemList {
            return PersistentVectorUtils.getEmptyNode()
        }
    }
}
