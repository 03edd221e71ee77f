/*
 * An internal class with no members, carrying only the StableAnnotation marker.
 */
package com.sydaren.mobile.impl

@StableAnnotation
internal class UnusedHolder {}
