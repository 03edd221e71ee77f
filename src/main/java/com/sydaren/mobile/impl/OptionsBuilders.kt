/*
 * Creates a fresh OptionsBuilder, lets the caller configure it, and returns what it builds.
 */
package com.sydaren.mobile.impl

fun build(optionsBuilder: Consumer3<OptionsBuilder>) : Options {
    val builder = OptionsBuilder()
    optionsBuilder(builder)
    return builder.build()
}
