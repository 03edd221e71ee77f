/*
 * Pairs a raw JSON error body with its numeric status code.
 */
package com.sydaren.mobile.impl

data class JSONMappableError(
    val json: String,
    val statusCode: Int
)
