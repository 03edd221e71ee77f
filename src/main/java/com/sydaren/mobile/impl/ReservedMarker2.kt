/*
 * An empty class with no members or constructor parameters.
 */
package com.sydaren.mobile.impl

class ReservedMarker2
