/*
 * Marker interface joining two contracts and declaring no members of its own.
 */
package com.sydaren.mobile.impl

@ComposeViewAnnotation
interface OverlayContent :
    NodeLifecycle,
    TransactionEventListener
