/*
 * Runs the builder block on a fresh scope and pairs the name with the scope's built result.
 */
package com.sydaren.mobile.impl

internal fun buildElement(name: String, builder: ElementBuilderScope.() -> Unit): NamedArgument {
    val kotlinBuilderScope = ElementBuilderScope()
    builder(kotlinBuilderScope)
    return NamedArgument(name, kotlinBuilderScope.build())
}
