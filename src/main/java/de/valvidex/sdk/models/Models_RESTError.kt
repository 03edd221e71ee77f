package de.valvidex.sdk.models

/**
 * One error of an identification server answer.
 */
data class Models_RESTError(
    val message: String? = null,
)
