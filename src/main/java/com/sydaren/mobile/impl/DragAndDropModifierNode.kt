/*
 * Delegates drag-and-drop to a drag node created on attach and released on detach. update swaps
 * the start-drag callback in place, because the delegate's lambda reads that field on every event.
 * A different target instead forces the delegate to be rebuilt.
 */
package com.sydaren.mobile.impl

internal class DragAndDropModifierNode(
  private var shouldStartDrag: Consumer3<DragEvent, Boolean>,
  private var target: TransactionEventListener
) : NodeBase() {
  private var dragNode: DragNode? = null

  private fun createNode() {
    dragNode = delegate(
      DragTargetFactory.create(
        { event -> shouldStartDrag.invoke(event) },
        target))
  }

  fun update(
    shouldStartDragAndDrop: Consumer3<DragEvent, Boolean>,
    target: TransactionEventListener
  ) {
    this.shouldStartDrag = shouldStartDragAndDrop
    if (target != this.target) {
      dragNode?.let { undelegate(it) }
      this.target = target
      createNode()
    }
  }

  override fun onAttach() {
    createNode()
  }

  override fun onDetach() {
    undelegate(dragNode!!)
  }
}
