package com.sydaren.mobile.impl;

import org.objenesis.ObjenesisException;

import sun.misc.Unsafe;

/**
 * This class will instantiate objects by allocating the object in memory. The constructor will never be
 * invoked.
 */
@InstantiatorMarker
public class UnsafeInstantiator<T> implements Instantiator<T> {

   public final Unsafe unsafe;

   public final Class type;

   /**
    * The Unsafe handle is fetched once per instantiator and reused for every newInstance call.
    */
   public UnsafeInstantiator(Class type) {
      unsafe = UnsafeAccess.getUnsafe();
      this.type = type;
   }

   @Override
   public Object newInstance() {
      try {
         // No constructor or field initializer runs, so every field holds its zero, false or null
         // default.
         return type.cast(unsafe.allocateInstance(type));
      }
      catch (InstantiationException e) {
         // The checked InstantiationException, for example for an abstract type, is rethrown
         // unchecked.
         throw new ObjenesisException(e);
      }
   }
}
