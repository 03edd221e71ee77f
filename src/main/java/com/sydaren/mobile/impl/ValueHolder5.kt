package com.sydaren.mobile.impl

/** Holds an optional [Payload] value. */
class ValueHolder5() : TypedValue {

    override fun getType(): KClassKey = kotlinType

    /** The wrapped payload */
    var value: Payload? = null

    companion object {
        /**
         * One type key shared by every instance.
         */
        private val kotlinType = KClassKey(ValueHolder5::class)
    }
}
