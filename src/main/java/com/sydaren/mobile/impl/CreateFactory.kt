/*
 * Forwards the label and optional builder lambda unchanged to buildElement.
 */
package com.sydaren.mobile.impl

fun create(label: String?, init: (ComponentToSupport.() -> Unit)?): NamedArgument {
    return buildElement(label, init)
}
