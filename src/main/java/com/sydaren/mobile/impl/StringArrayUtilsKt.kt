/*
 * NameTable helpers that build a ClassReference or an ItemStore from the entry at a given index.
 */
package com.sydaren.mobile.impl

fun NameTable.getRange(index: Int): ClassReference = ClassReference.fromString(qualifiedClassName(index), isLocalClassName(index))


fun NameTable.getLocaleAt(index: Int): ItemStore = ItemStore.guessByFirstCharacter(getString(index))
