/*
 * Holds an icon resource id, its description and a click action.
 */
package com.sydaren.mobile.impl

@Keep2
data class RightIcon constructor(
    val src: Int,
    val description: String,
    val action: () -> Unit,
)
