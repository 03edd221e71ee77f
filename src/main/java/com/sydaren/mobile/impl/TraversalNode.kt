/*
 * Records a path, a key and a parent node, plus a settable iterator that starts as null.
 */
package com.sydaren.mobile.impl

import java.nio.file.Path

private class TraversalNode(
    val path: Path,
    val key: Any?,
    val parent: TraversalNode?
) {

    var childIterator: Iterator<Any?>? = null
}
