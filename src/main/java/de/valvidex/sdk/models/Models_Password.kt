/*
 * Carries a password and its confirmation, which Gson maps to the keys password and
 * confirmedPassword.
 */
package de.valvidex.sdk.models

import com.google.gson.annotations.SerializedName

data class Models_Password(
    @SerializedName("password")
    val password: String,
    @SerializedName("confirmedPassword")
    val confirmedPassword: String
)
