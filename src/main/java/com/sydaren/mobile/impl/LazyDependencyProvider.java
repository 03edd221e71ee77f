/*
 * Dagger factory that returns a new LazyDependency on each get through the static provideInstance.
 * getInstance returns one shared factory, which the nested holder class creates when it is first
 * accessed.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class LazyDependencyProvider implements Factory<LazyDependency> {
  public LazyDependencyProvider() {
  }

  public static LazyDependencyProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static LazyDependency provideInstance() {
    return new LazyDependency();
  }

  @Override
  public LazyDependency get() {
    return provideInstance();
  }

  public static final class SingletonHolder {
    public static final LazyDependencyProvider INSTANCE = new LazyDependencyProvider();
  }
}
