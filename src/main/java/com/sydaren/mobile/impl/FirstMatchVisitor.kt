/*
 * Visits TraversableNode values one at a time. On the first node the predicate accepts, it stores
 * that node in result and cancels the traversal, and any other node lets it continue. Both
 * lateinit fields must be assigned before the first invoke.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FirstMatchVisitor protected constructor() :
    Lambda<TraversableNode.Companion.TraversalResult>(0),
    Function1<TraversableNode, TraversableNode.Companion.TraversalResult> {

    lateinit var predicate: Function1<TraversableNode, Boolean>
    lateinit var result: Ref.ObjectRef<TraversableNode>

    override fun invoke(node: TraversableNode): TraversableNode.Companion.TraversalResult {
        return if (predicate.invoke(node)) {
            result.element = node
            TraversableNode.Companion.TraversalResult.CancelTraversal
        } else TraversableNode.Companion.TraversalResult.ContinueTraversal
    }
}
