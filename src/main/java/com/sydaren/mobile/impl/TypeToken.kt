/*
 * Generic interface with no members, holding only an empty nested Holder class.
 */
package com.sydaren.mobile.impl

interface TypeToken<T> {

    class Holder
}
