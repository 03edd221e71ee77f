/*
 * Generic interface with no members besides an empty nested Holder class.
 */
package com.sydaren.mobile.impl

internal interface Source<T> {
  class Holder
}
