/*
 * Holds the settings of one content block in mutable properties and passes all of them, unchanged,
 * to ContentLayout when render is composed.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableContentLambda {
    /**
     * Every lateinit property must be assigned before render runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var header: tl7<*, *, *>
    lateinit var footer: tl7<*, *, *>
    lateinit var shape: Modifier
    lateinit var icon: tl7<*, *, *>
    lateinit var actions: tl7<*, *, *>
    lateinit var colors: ErrorState
    var elevation: Long = 0L
    lateinit var content: AccessorFunction

    @Composable
    fun render() {
        ContentLayout(
            header = header,
            footer = footer,
            shape = shape,
            icon = icon,
            actions = actions,
            colors = colors,
            elevation = elevation,
            content = content
        )
    }
}
