package com.sydaren.mobile.impl

/**
 * The step of a Bluetooth exchange in which a [BleError] arose.
 */
enum class ErrorContext {
    Bonding,
    Connection,
    Disconnection,
    DiscoveryServiceRequest,
    MtuInsufficient,
    MtuRequest,
    RSSIRequest,
    ReadRequest,
    RestartDevice,
    Sdk,
    Unknown,
    Unsupported,
    WriteRequest
}
