/*
 * Declares an abstract generic base that keeps a no-argument function, defaultFactory, returning a
 * default T.
 */
package com.sydaren.mobile.impl

@Stable
abstract class FactoryHolder<T>(val defaultFactory: () -> T)
