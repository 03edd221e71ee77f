/*
 * Merges two name-type pairs field by field: a null first pair or null field falls back to the
 * second.
 */
package com.sydaren.mobile.impl

object PairMergeFunction : (NameTypePair<PairValue>?, NameTypePair<PairValue>) -> NameTypePair<PairValue> {
    override fun invoke(a: NameTypePair<PairValue>?, b: NameTypePair<PairValue>): NameTypePair<PairValue> {
        val name = a?.name() ?: b.name()
        val type = a?.type() ?: b.type()
        return NameTypePair(name, type)
    }
}
