/*
 * Declares an empty generic interface with two type parameters, annotated Preview.
 */
package com.sydaren.mobile.impl

@Preview
interface Converter2<T, D>
