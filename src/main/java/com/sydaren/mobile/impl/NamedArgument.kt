/*
 * Pairs an argument name with its ArgumentValue and adds no behaviour.
 */
package com.sydaren.mobile.impl

class NamedArgument(
    val name : String,
    val argument: ArgumentValue
)
