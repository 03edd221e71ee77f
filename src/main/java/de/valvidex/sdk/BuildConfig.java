package de.valvidex.sdk;

import strings.ClassStaticInitializer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  public static final String CURRENT_VERSION = null;

  static {
    // Field values are supplied at class initialization.
    ClassStaticInitializer.initialize(BuildConfig.class, 363);
  }
}
