/*
 * Runtime exception whose server error message is assigned after construction; equality, hashing
 * and the string form all depend only on that message.
 */
package com.sydaren.mobile.error.exceptions

import com.sydaren.mobile.impl.ComposeViewAnnotation
import com.sydaren.mobile.impl.Keep2
import strings.StringDecoder

@Keep2
@ComposeViewAnnotation
public class ServerException internal constructor() : RuntimeException() {

    /**
     * The server error message.
     */
    public override lateinit var message: String

    //----------------------------------
    //  Object
    //----------------------------------

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerException) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // message is lateinit, so this method and equals throw if it was never assigned.
        return message.hashCode()
    }

    override fun toString(): String {
        return StringDecoder.decode(29494)+message+StringDecoder.decode(29495)
    }
}
