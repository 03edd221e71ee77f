/*
 * Adapts a three-argument span function to the two-argument form by passing arguments[index] as
 * the extra value. index must lie within arguments.
 */
package com.sydaren.mobile.impl

class IndexedArgumentLambda (
    val content: (GridItemSpanScope, Int, Any?) -> GridItemSpan,
    val arguments: Array<Any?>
): (GridItemSpanScope, Int) -> GridItemSpan {
    fun evaluate(scope: GridItemSpanScope, index: Int): Long {
        return content(scope, index, arguments[index]).packedValue
    }
    override fun invoke(scope: GridItemSpanScope, index: Int): GridItemSpan {
        return GridItemSpan(evaluate(scope, index))
    }
}
