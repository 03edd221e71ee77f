/*
 * Declares an empty class that has no members or behavior.
 */
package com.sydaren.mobile.impl

class ReservedMarker
