/*
 * Declares an empty internal interface with no members.
 */
package com.sydaren.mobile.impl

internal interface Marker9
