/*
 * Adapts a per-item lambda over a list into an indexed item lambda. It records in dirty whether
 * scope and index changed, then calls itemContent with items[index] unless the composer skips.
 */
package com.sydaren.mobile.impl

class ListItemContent<T>(val itemContent: (ItemScope, Int, T, ComposerHandle, Int) -> Unit, val items: List<T>) : (ItemScope, Int, ComposerHandle, Int) -> Unit {

    fun renderItem(scope: ItemScope, index: Int, composer: ComposerHandle, changed: Int) {
        var dirty: Int
        // Example: changed = 128 with scope and index unchanged gives dirty 130, then 146. Since
        // 146 and 0x93 is 146, the first argument is false and the composer may skip.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1466459515, dirty, -1, StringTable.StringDecoder.decode(14157))
            }
            // Only bits 1 to 6 of dirty (mask 0x7e) are passed on. An index outside items throws
            // IndexOutOfBoundsException.
            itemContent.invoke(scope, index, items[index], composer, dirty and 0x7e)
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(scope: ItemScope, index: Int, composer: ComposerHandle, changed: Int) {
        renderItem(scope, index, composer, changed)
    }
}
