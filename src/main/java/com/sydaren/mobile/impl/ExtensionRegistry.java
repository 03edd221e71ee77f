package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code ExtensionRegistry} maps a containing type and a field number to an extension.
 */
public class ExtensionRegistry {

  /**
   * Shared instance backed by the immutable empty map, so adding an extension to it throws
   * UnsupportedOperationException.
   */
  public static final ExtensionRegistry EMPTY =
          new ExtensionRegistry(true /* empty */);

  /**
   * Construct a new, empty instance.
   */
  public static ExtensionRegistry createEmpty() {
    return new ExtensionRegistry();
  }

  /**
   * Returns an unmodifiable empty registry.
   * @return unmodifiable empty registry
   */
  public static ExtensionRegistry getEmpty() {
    return EMPTY;
  }

  /**
   * Construct a new, empty, modifiable registry.
   */
  public ExtensionRegistry() {
    extensions = new HashMap<ExtensionRegistry.ExtensionKey,
            ExtensionSupport.ExtensionDescriptor>();
  }

  /**
   * Construct a new empty registry (i.e. one that is immutable).
   */
  @SuppressWarnings("unchecked")
  public ExtensionRegistry(boolean empty) {
    // The flag's value is ignored; both true and false give the immutable empty map.
    extensions = Collections.EMPTY_MAP;
  }


  /** Add an extension, keyed by its containing type and field number. */
  public final void addExtension(
          final ExtensionSupport.ExtensionDescriptor extension) {
    // A second extension with the same containing type and number replaces the first.
    extensions.put(new ExtensionKey(
      extension.getContainingType(),
      extension.getNumber()),
      extension);
  }

  /** Find an extension by containing type and field number. */
  public ExtensionSupport.ExtensionDescriptor findExtension(
          final ContainingType containingType,
          int fieldNumber) {
    // Returns null when no extension matches.
    return extensions.get(
      new ExtensionKey(containingType, fieldNumber));
  }

  /**
   * An {@code (Object, int)} pair, used as a map key.
   */
  public static final class ExtensionKey {

    public ExtensionKey(Object containingType, int fieldNumber) {
      this.containingType = containingType;
      this.fieldNumber = fieldNumber;
    }

    public final Object containingType;
    public final int fieldNumber;

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof ExtensionKey)) {
        return false;
      }
      final ExtensionKey other = (ExtensionKey) obj;
      // Containing types compare by identity, not equals, so only the same instance matches.
      return containingType == other.containingType &&
              fieldNumber == other.fieldNumber;
    }

    @Override
    public int hashCode() {
      // Uses the identity hash to agree with equals. For example, identity hash 2 and field 5 give
      // 2 * 65535 + 5 = 131075.
      return System.identityHashCode(containingType) * ((1<<16)-1) + fieldNumber;
    }
  }

  public final Map<ExtensionKey, ExtensionSupport.ExtensionDescriptor> extensions;
}
