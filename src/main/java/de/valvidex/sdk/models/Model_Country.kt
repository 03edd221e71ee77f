/*
 * Describes one country by its name, dial code and code strings.
 */
package de.valvidex.sdk.models

data class Model_Country(
    val name: String = "",
    val dial_code: String = "",
    val code: String = ""
)
