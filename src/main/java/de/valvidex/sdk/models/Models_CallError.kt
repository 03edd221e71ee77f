/*
 * Holds a nullable list of REST errors.
 */
package de.valvidex.sdk.models

import strings.StringDecoder

data class Models_CallError(
    val errors: List<Models_RESTError>?
) {
    override fun toString(): String {
        // Wraps the error list between two decoded strings, and a null list prints as null.
        return StringDecoder.decode(5751) + errors + StringDecoder.decode(5752)
    }
}
