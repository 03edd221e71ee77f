package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ComponentProvider2 implements Provider3<ProvidedComponent> {
  public ComponentModule module;

  public Provider2 componentOptionsProvider;

  /**
   * The module's result goes through Preconditions2.checkNotNull before use.
   */
  public static ProvidedComponent provideComponent(ComponentModule module, ComponentOptions options) {
    return (ProvidedComponent) Preconditions2.checkNotNull(module.create(options));
  }

  @Override
  public ProvidedComponent get() {
    // Options are taken from the provider on every get; nothing is cached here.
    return provideComponent(module, (ComponentOptions) componentOptionsProvider.get());
  }
}
