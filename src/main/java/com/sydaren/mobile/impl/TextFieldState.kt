/*
 * Describes a text field's content and selection, with its size, anchors and handles. It supports
 * comparing two states and changing content through an edit block.
 */
package com.sydaren.mobile.impl

internal interface TextFieldState {
    fun selectionHandle(selection: Selection): SelectionStore
    val selection: Selection
    val textStyle: TextStyle
    val lineCount: Int
    val length: Int
    fun isSameAs(other: TextFieldState): Boolean
    val startHandle: Anchor
    val endHandle: Anchor
    val size: Int
    val startAnchor: Anchor
    val endAnchor: Anchor
    fun isEmpty(): Boolean

    fun edit(block: (Any) -> Unit)
}
