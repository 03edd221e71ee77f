/*
 * Stateless function that casts its argument to k85 and returns the result of z75.G; any other
 * type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class ToResultFunction implements Consumer3
   {
   public static final ToResultFunction INSTANCE = new ToResultFunction();

   public ToResultFunction()
      {
      }

   @Override
   public Object invoke(final Object pTransaction)
      {
      return z75.G((k85)pTransaction);
      }
   }
