package com.sydaren.mobile.impl

@Suppress("UNCHECKED_CAST")
fun containsLocal(
    scope: myd,
    key: jr3<*>,
): Boolean {
    // The unchecked cast only widens the type argument for the lookup.
    return scope.containsKey(key as jr3<Any?>)
}

@Suppress("UNCHECKED_CAST")
fun getLocalValue(
    scope: myd,
    key: jr3<*>,
): Any? = (scope[key as jr3<Any?>] ?: key.a()).a(scope)

/**
 * Builds a map from [values], leaving out values that may not override a local already in [parentScope].
 */
@Suppress("UNCHECKED_CAST")
fun resolveProvidedScope(
    values: Array<gpe<*>>,
    parentScope: myd,
    previous: myd = nyd.a(),
): myd {
    val builder = nyd.a().builder()
    for (provided in values) {
        val local = provided.b() as cpe<Any?>
        // A value is kept if provided.a() is set or parentScope lacks the local. Its holder from
        // previous is passed on.
        if (provided.a() || !containsLocal(parentScope, local)) {
            val previousHolder = previous[local]
            builder[local] = local.b(provided as gpe<Any?>, previousHolder)
        }
    }
    return builder.build()
}
