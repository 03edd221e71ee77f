/*
 * A generic type relating input T to output R, with no members.
 */
package com.sydaren.mobile.impl

interface Converter<T, R>
