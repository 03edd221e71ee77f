/*
 * Builds a b95 runtime and a jnd registry from one class loader through c95.b_4; the private
 * constructor leaves create as the only way to get an instance, and store calls runtime.q() again
 * on each access.
 */
package com.sydaren.mobile.impl

class ServiceBundle private constructor(
    val runtime: b95,
    val registry: jnd,
) {
    val store: x8c get() = runtime.q()

    companion object {
        fun create(loader: ClassLoader): ServiceBundle {
            val finder = aaf(loader)
            val factory = c95.b_4
            // The second finder wraps the loader that loaded Kotlin's Unit class, not the loader
            // that was passed in.
            val classLoader = Unit::class.java.classLoader
            val result = factory.a(
                finder,
                aaf(classLoader),
                v8f(loader),
                StringTable.StringLookup.b(30578) + loader,
                srf.b,
                vrf.a,
            )
            val runtime = result.a().a()
            val storage = result.b()
            val registry = jnd(storage, finder)
            return ServiceBundle(runtime, registry)
        }
    }
}
