/*
 * Holds a StreamConfigHolder and two ints; getCoords, getBitLength and getValueField read through
 * base, so they throw NullPointerException while base is unset.
 */
package com.sydaren.mobile.impl;

public final class PointHolder {

  public StreamConfigHolder base;
  public int offsetA;
  public int offsetB;

  public Digest2 getCoords() {
    return base.getSettings();
  }

  public int getBitLength() {
    return base.getSettingsVersion();
  }

  public int getOffsetA() {
    return offsetA;
  }

  public int getOffsetB() {
    return offsetB;
  }

  public FieldValue getValueField() {
    return base.getSource();
  }

  public StreamConfigHolder getBase() {
    return base;
  }
}
