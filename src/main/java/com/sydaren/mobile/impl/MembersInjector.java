package com.sydaren.mobile.impl;

/**
 * Marks the class whose static inject methods fill the injected fields of a T (in the style of
 * Dagger's generated members injectors).
 */
public interface MembersInjector<T> {
}
