/*
 * Declares a marker interface with no members, which types can implement as a tag.
 */
package com.sydaren.mobile.impl

interface OpaqueMarker
