/*
 * Base for DSL blocks whose optional stored block is run on demand by invokeBlock; when the block
 * is null, the call does nothing.
 */
package com.sydaren.mobile.impl

@Keep2
abstract class LazyDslBlock {
    open var block: Consumer3<LazyDslBlock>? = null

    abstract fun DslScope.build()

    fun invokeBlock() {
        val current = block
        if (current != null) {
            current.invoke(this)
        }
    }
}
