/*
 * Holds a list of countries, which is empty when none are supplied.
 */
package de.valvidex.sdk.models

data class Model_Countries(
    val countries: List<Model_Country> = emptyList()
)
