/*
 * Maps list change notifications from the base dispatcher onto the tree: inserts, moves,
 * replacements and removals act on path(), clearing acts on root(), and a finished change runs the
 * base handling first and then tells the root's owner, if one is set, that changes were applied.
 */
package com.sydaren.mobile.impl

internal class ListChangeDispatcher(root: TreeNode) : ValueChangeDispatcher<TreeNode>(root) {

    override fun onItemAdded(index: Int, instance: TreeNode) {}

    override fun notifyInserted(index: Int, count: Int) {
        path().insertRange(index, count)
    }

    override fun notifyMoved(from: Int, to: Int, count: Int) {
        path().moveRange(from, to, count)
    }

    override fun notifyChanged() {
        super.notifyChanged()
        root().owner()?.onChangesApplied()
    }

    override fun notifyRemoved() {
        path().onRemoved()
    }

    override fun notifyCleared() {
        root().clearChildren()
    }

    override fun setItem(index: Int, instance: TreeNode) {
        path().setChild(index, instance)
    }
}
