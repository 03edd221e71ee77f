/*
 * Holds a table of entries keyed by object identifier and encodes it as a DER SEQUENCE of
 * per-entry SEQUENCEs. The orderedKeys vector sets the encoding order, and valueTable supplies the
 * AttributeEntry for each key. The class also publishes a series of identifier constants that
 * callers can use as keys. Because toASN1Primitive walks orderedKeys, the two collections must be
 * filled together, with each key added to both.
 */
package com.sydaren.mobile.impl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AttributeTable
  extends ASN1Object
{
  /**
   * Each constant is built from a string fetched from StringTable at consecutive indices 37401 to
   * 37431, so its value is fixed when the class loads.
   */
  public static final ASN1ObjectIdentifier oidC = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37401));
  public static final ASN1ObjectIdentifier oidD = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37402));
  public static final ASN1ObjectIdentifier oidE = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37403));
  public static final ASN1ObjectIdentifier oidF = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37404));
  public static final ASN1ObjectIdentifier oidG = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37405));
  public static final ASN1ObjectIdentifier oidH = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37406));
  public static final ASN1ObjectIdentifier oidI = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37407));
  public static final ASN1ObjectIdentifier oidJ = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37408));
  public static final ASN1ObjectIdentifier oidK = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37409));
  public static final ASN1ObjectIdentifier oidL = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37410));
  public static final ASN1ObjectIdentifier oidM = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37411));
  public static final ASN1ObjectIdentifier oidN = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37412));
  public static final ASN1ObjectIdentifier oidO = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37413));
  public static final ASN1ObjectIdentifier oidP = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37414));
  public static final ASN1ObjectIdentifier oidQ = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37415));
  public static final ASN1ObjectIdentifier oidR = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37416));
  public static final ASN1ObjectIdentifier oidS = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37417));
  public static final ASN1ObjectIdentifier oidT = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37418));
  public static final ASN1ObjectIdentifier oidV = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37419));
  public static final ASN1ObjectIdentifier oidW = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37420));
  public static final ASN1ObjectIdentifier oidX = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37421));
  public static final ASN1ObjectIdentifier oidY = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37422));
  public static final ASN1ObjectIdentifier oidZ = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37423));
  public static final ASN1ObjectIdentifier oidUpperA = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37424));
  public static final ASN1ObjectIdentifier oidUpperB = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37425));
  public static final ASN1ObjectIdentifier oidUpperC = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37426));
  public static final ASN1ObjectIdentifier oidUpperD = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37427));
  public static final ASN1ObjectIdentifier oidUpperE = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37428));
  public static final ASN1ObjectIdentifier oidUpperF = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37429));
  public static final ASN1ObjectIdentifier oidUpperG = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37430));
  public static final ASN1ObjectIdentifier oidUpperH = new ASN1ObjectIdentifier(StringTable.StringLookup.decode(37431));
  /**
   * Sets the order of entries in the encoding; the Hashtable alone would not give a stable order.
   * Each key here must have a value in valueTable.
   */
  public Vector orderedKeys;
  /**
   * Maps each identifier in orderedKeys to its AttributeEntry; keys that are not in orderedKeys
   * are never encoded.
   */
  public Hashtable valueTable;

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector vec = new ASN1EncodableVector();
    // When orderedKeys is empty the loop adds nothing and the result is an empty outer SEQUENCE.
    for (Enumeration e = this.orderedKeys.elements(); e.hasMoreElements();) {
      ASN1ObjectIdentifier key = (ASN1ObjectIdentifier) e.nextElement();
      // A key without an entry gives null here, and the isCritical call below then throws
      // NullPointerException.
      AttributeEntry value = (AttributeEntry) this.valueTable.get(key);
      ASN1EncodableVector v = new ASN1EncodableVector();
      v.add(key);
      // Only a critical entry gets the boolean. A critical entry encodes as SEQUENCE {oid, TRUE,
      // value}; a non-critical one encodes as SEQUENCE {oid, value}, with two elements instead of
      // three.
      if (value.isCritical() == true) {
        v.add(ASN1Boolean.TRUE);
      }
      v.add(value.getValue());
      vec.add(new DERSequence(v));
    }
    return new DERSequence(vec);
  }
}
