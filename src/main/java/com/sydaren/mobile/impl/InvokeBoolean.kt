/*
 * Zero-argument lambda that applies StatePredicates' predicate for block to receiver. Both
 * lateinit fields must be set before invoke.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda

internal class InvokeBoolean protected constructor() : Lambda<Boolean>(0), NullaryFunction<Boolean> {
    lateinit var receiver: SessionStatusTypes;
    lateinit var block: State;

    public override fun invoke(): Boolean {
        return StatePredicates.predicateOf(this.block).invoke(this.receiver) as Boolean;
    }
}
