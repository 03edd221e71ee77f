package de.valvidex.sdk.models

import com.sydaren.mobile.impl.CollectionUtils2

/**
 * countries defaults to an empty list rather than null.
 */
data class Model_Countries(
    val countries: List<Model_Country> = CollectionUtils2.emptyList()
)
