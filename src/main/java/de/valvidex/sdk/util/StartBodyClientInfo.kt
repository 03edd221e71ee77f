package de.valvidex.sdk.util

/**
 * Device and app facts sent with the start of an identification.
 */
data class StartBodyClientInfo(
    val language: String,
    val locale: String,
    val screenWidth: String,
    val screenHeight: String,
    val appVersion: String,
    val platform: String,
    val sdkName: String,
    val sdkVersion: String,
    val sdkType: String,
    val hasSystemFeature: Boolean,
    val connectionType: String,
    val osVersion: String,
    val deviceModel: String,
)
