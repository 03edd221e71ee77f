/*
 * Node element built from a listener key and a Consumer3 producer. a() creates a new pm5 from the
 * two values. b() passes the same values to an existing node through O3. equals and hashCode use
 * both fields.
 */
package com.sydaren.mobile.impl

private class CoordinatorNodeElement(
    private val key: TransactionEventListener,
    private val coordinatorProducer: Consumer3
) : m8c<pm5>() {
    override fun a(): pm5 = pm5(coordinatorProducer, key)

    override fun b(node: pm5) {
        node.O3(coordinatorProducer, key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoordinatorNodeElement) return false

        if (key != other.key) return false
        // The producer is compared by reference, so two distinct producer instances make the
        // elements unequal even when they behave alike.
        if (coordinatorProducer !== other.coordinatorProducer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + coordinatorProducer.hashCode()
        return result
    }
}
