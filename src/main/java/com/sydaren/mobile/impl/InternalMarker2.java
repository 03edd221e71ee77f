/*
 * Declares an empty package-private marker interface.
 */
package com.sydaren.mobile.impl;

interface InternalMarker2 {
}
