/*
 * Keeps entries in a control-byte hash map and removes those a predicate selects, releasing each
 * removed value before it leaves the map. clearAll sets the cleared flag, then removes every
 * occupied entry.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
class MutableObjectSet {

  lateinit var map: ControlByteHashMap

  var cleared: Boolean = false

  // Walks the map's control bytes group by group; a byte below 0x80 marks an occupied slot.
  fun removeWhere(predicate: Consumer3<Any?, Boolean>) {
    val map = this.map
    val metadata = map.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var groupIndex = 0
      while (true) {
        var group = metadata[groupIndex]
        if ((group.inv() shl 7 and group and -9187201950435737472L) != -9187201950435737472L) {
          // Yields 8 for groups before lastIndex and 7 for the last group: with lastIndex 3, group
          // 2 gives 8 - 0 and group 3 gives 8 - 1.
          val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
          for (slot in 0 until slotCount) {
            if ((group and 0xffL) < 128L) {
              val index = (groupIndex shl 3) + slot
              val key = map.keys[index]
              // Every stored value must be Releasable, or this cast throws.
              val entry = map.values[index] as Releasable
              val shouldRemove: Boolean = predicate.invoke(key)
              if (shouldRemove) {
                entry.release()
              }
              if (shouldRemove) {
                map.removeValueAt(index)
              }
            }
            group = group shr 8
          }
          if (slotCount != 8) {
            return
          }
        }
        if (groupIndex == lastIndex) {
          return
        }
        groupIndex++
      }
    }
  }

  fun clearAll() {
    cleared = true
    removeWhere(Consumer3 { true })
  }
}
