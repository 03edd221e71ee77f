/*
 * Wraps RenderNode.discardDisplayList in a private object marked ApiSpecific.
 */
package com.sydaren.mobile.impl

import android.view.RenderNode

@ApiSpecific
private object DisplayListDiscarder {
    fun discard(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
