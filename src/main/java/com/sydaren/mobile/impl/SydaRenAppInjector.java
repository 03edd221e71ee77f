package com.sydaren.mobile.impl;

import com.sydaren.mobile.SydaRenApp;

@ModuleAnnotation
@ProvidesAnnotation
public final class SydaRenAppInjector implements MembersInjector<SydaRenApp> {

  /**
   * Each method stores its argument in the matching SydaRenApp field. None checks for null or
   * depends on the order of injection.
   */
  public static void injectStartupInitializer(final SydaRenApp instance, final StartupInitializer startupInitializer) {
    instance.startupInitializer = startupInitializer;
  }

  public static void injectSessionManager(final SydaRenApp instance, final DeviceCapabilityChecker sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectMessageCenter(final SydaRenApp instance, final SmoothKillManager messageCenter) {
    instance.messageCenter = messageCenter;
  }

  public static void injectAppSettings(final SydaRenApp instance, final LTApiConfiguration appSettings) {
    instance.appSettings = appSettings;
  }
}
