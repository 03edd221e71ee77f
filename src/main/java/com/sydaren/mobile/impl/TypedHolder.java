/*
 * Final generic class with an empty body.
 */
package com.sydaren.mobile.impl;

public final class TypedHolder<T>
   {
   }
