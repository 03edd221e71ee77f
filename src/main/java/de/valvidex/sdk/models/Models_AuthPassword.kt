/*
 * Carries a single password, which Gson reads and writes under the JSON key password.
 */
package de.valvidex.sdk.models

import com.google.gson.annotations.SerializedName

data class Models_AuthPassword(
    @SerializedName("password")
    val password: String
)
