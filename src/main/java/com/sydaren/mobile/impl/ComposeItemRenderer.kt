/*
 * Renders one list item inside a composer group by working out which of its two inputs changed,
 * then either calling content with the item at that position or skipping the group. Both items and
 * content must be assigned before the first call.
 */
package com.sydaren.mobile.impl

internal class ComposeItemRenderer : (ItemParent, Int, Composer, Int) -> Unit {
    lateinit var items: List<Any?>
    lateinit var content: (ItemParent, Any?, Composer, Int) -> Unit

    fun renderItem(parent: ItemParent, pos: Int, composer: Composer, changed: Int) {
        // When bits 1–2 of changed are clear, the composer compares parent and sets 4 if it
        // changed or 2 if not. Bits 4–5 work the same way for pos, with 32 or 16.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(parent)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(pos)) 32 else 16)
        }
        // runs the content unless the composer may skip this group
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1117249557, dirty, -1, dch.aa.b(39441))
            }
            // Only bits 1–3 of dirty are passed on to content. items[pos] throws if pos is outside
            // the list.
            content(parent, items[pos], composer, dirty and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(parent: ItemParent, pos: Int, composer: Composer, changed: Int) {
        renderItem(parent, pos, composer, changed)
    }
}
