/*
 * Forwards a discard call to the given RenderNode's display list; requires API 23.
 */
package com.sydaren.mobile.impl

import android.view.RenderNode

@RequiresApi(23)
internal object RenderNodeHelper {
    fun discardDisplayList(node: RenderNode) {
        node.discardDisplayList()
    }
}
