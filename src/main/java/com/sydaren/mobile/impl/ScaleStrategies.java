package com.sydaren.mobile.impl;

/**
 * A utility class with implementations of {@link ScaleStrategy}.
 */
public final class ScaleStrategies {

  /**
   * Both are single shared instances, created once when the class loads.
   */
  public static final ScaleStrategy cropStrategy = new DefaultAdapter();

  public static final ScaleStrategy fitStrategy = new FitAdapter();
}
