package com.sydaren.mobile.impl;

/** Dagger's provider, as the generated factories hold it. */
public interface ProviderHandle<T> extends dagger.internal.Provider<T> {}
