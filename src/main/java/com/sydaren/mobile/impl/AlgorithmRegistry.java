/*
 * Builds one fixed set of class ids once, when the class loads, and both getters hand out that
 * same set object. The static block takes the qualified name of each number primitive type,
 * appends three more names taken from StandardNames.FqNames, and turns every name into a top-level
 * class id. A LinkedHashSet keeps the order in which names were added and stores a repeated id
 * only once.
 */
package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AlgorithmRegistry {

  public static final AlgorithmRegistry INSTANCE = new AlgorithmRegistry();

  public static final Set SUPPORTED_ALGORITHMS;

  static {
    Iterable numberTypes = (Iterable) PrimitiveType.NUMBER_TYPES;
    // The list is presized to the number of primitive types when that source is a Collection;
    // otherwise it starts with room for 10.
    Collection fqNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(numberTypes, 10));
    for (PrimitiveType type : (Iterable<PrimitiveType>) numberTypes) {
      fqNames.add(StandardNames.getPrimitiveFqName(type));
    }
    Iterable allFqNames = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(fqNames, StandardNames.FqNames.h.toSafe()), StandardNames.FqNames.j.toSafe()), StandardNames.FqNames.s.toSafe());
    LinkedHashSet set = new LinkedHashSet<>();
    ClassId.Companion companion = ClassId.Companion;
    for (FqName fqName : (Iterable<FqName>) allFqNames) {
      set.add(companion.topLevel(fqName));
    }
    // Both getSupportedAlgorithms and getAllowedAlgorithms return this same set instance, not a
    // copy.
    SUPPORTED_ALGORITHMS = set;
  }

  public final Set getSupportedAlgorithms() {
    return SUPPORTED_ALGORITHMS;
  }

  public final Set getAllowedAlgorithms() {
    return SUPPORTED_ALGORITHMS;
  }
}
