/*
 * Supplies a ModuleConfig built from the Context returned by contextProvider, through the same
 * static method that callers can also use directly.
 */
package com.sydaren.mobile.impl;

import android.content.Context;

@ProvidesAnnotation
@ModuleAnnotation
@ModuleMarker
public final class ModuleConfigFactory implements InstanceFactory<ModuleConfig> {
  public ProviderHandle contextProvider;

  @Override
  public ModuleConfig get() {
    return provideModuleConfig((Context) contextProvider.get());
  }

  public static ModuleConfig provideModuleConfig(Context context) {
    // The config from ConfigHolder goes through ProvisionChecks.checkNotNull before it is cast to
    // ModuleConfig.
    return (ModuleConfig) ProvisionChecks.checkNotNull(ConfigModule.ConfigHolder.provideConfig(context));
  }
}
