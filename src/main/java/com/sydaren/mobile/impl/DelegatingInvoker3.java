package com.sydaren.mobile.impl;

/**
 * A function that passes its captured value to t55.C.
 */
class DelegatingInvoker3 implements NullaryFunction
   {

   /**
    * Captured at construction and handed to t55.C on every invoke.
    */
   public final g4f target;


   public DelegatingInvoker3(final g4f target)
      {
      this.target = target;
      }

   @Override
   public Object invoke()
      {
      return t55.C(
            target);
      }
   }
