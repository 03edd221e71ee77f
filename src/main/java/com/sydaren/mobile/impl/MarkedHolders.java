/*
 * Groups three empty nested classes, each carrying the GroupMarker annotation.
 */
package com.sydaren.mobile.impl;

public final class MarkedHolders {

  @GroupMarker
  public static class FirstMarked {
  }

  @GroupMarker
  public static class SecondMarked {
  }

  @GroupMarker
  public static class ThirdMarked {
  }

}
