/*
 * Declares an interface with no members, for types to implement as a marker.
 */
package com.sydaren.mobile.impl

interface ComposeMarker
