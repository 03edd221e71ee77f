/*
 * Dagger factory whose get() reads fresh ComponentOptions from componentOptionsProvider and passes
 * them, with module, to provideComponent, which calls module.create. Both public fields must be
 * set before get() runs.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ComponentProvider2 implements Factory<ProvidedComponent> {
  public ComponentModule module;

  public Provider componentOptionsProvider;

  public static ProvidedComponent provideComponent(ComponentModule module, ComponentOptions options) {
    // Throws if module.create returns null, because a provides method may not yield null.
    return (ProvidedComponent) Preconditions.checkNotNullFromProvides(module.create(options));
  }

  @Override
  public ProvidedComponent get() {
    return provideComponent(module, (ComponentOptions) componentOptionsProvider.get());
  }
}
