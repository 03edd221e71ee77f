/*
 * Parses a pair made of an identifier and base64url metadata from a JSON-style map into an
 * immutable Descriptor.
 */
package com.sydaren.mobile.impl;

import java.text.ParseException;
import java.util.Map;

@ServiceMarker
public class DescriptorContainer extends SerializedObject {

  @ValueMarker
  public static final class Descriptor {

    public final Base64Url metadata;
    public final IdentifierValue identifier;

    public Descriptor(IdentifierValue identifier, Base64Url metadata) {
      this.identifier = identifier;
      this.metadata = metadata;
    }

    /**
     * Reads the identifier string under one key from StringTable and parses it, then reads the
     * metadata under a second key. A ParseException from either step propagates, so no partly
     * built Descriptor is returned.
     */
    public static Descriptor fromMap(Map map) throws ParseException {
      IdentifierValue identifier = IdentifierValue.parse(JsonMaps.getString(map, StringTable.StringLookup.decode(26148)));
      Base64Url metadata = JsonMaps.getBase64Url(map, StringTable.StringLookup.decode(26149));
      return new Descriptor(identifier, metadata);
    }

    /**
     * Returns the metadata.
     */
    public Base64Url getMetadata() {
      return metadata;
    }

    /**
     * Returns the identifier.
     */
    public IdentifierValue getIdentifier() {
      return identifier;
    }

  }
}
