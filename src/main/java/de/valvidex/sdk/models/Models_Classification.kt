/*
 * Groups a country with an ID type and an ID subtype as plain strings.
 */
package de.valvidex.sdk.models

data class Models_Classification(
    val country: String = "",
    val idType: String = "",
    val idSubtype: String = ""
)
