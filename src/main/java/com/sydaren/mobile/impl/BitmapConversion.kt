/*
 * Converts a cn8 image to kj2 by delegating to ut.a.
 */
package com.sydaren.mobile.impl

fun toImageBitmap(image: cn8): kj2 {
    return ut.a(image)
}
