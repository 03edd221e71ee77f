/*
 * Declares an empty class carrying the TypeMarker annotation.
 */
package com.sydaren.mobile.impl

@TypeMarker
class ImplMarker3
