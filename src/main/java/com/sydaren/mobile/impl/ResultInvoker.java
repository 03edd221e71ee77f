package com.sydaren.mobile.impl;

/**
 * A function that passes its captured value to n65.d.T.
 */
class ResultInvoker implements NullaryFunction
   {

   /**
    * Captured at construction and passed as the argument on every invoke call.
    */
   public final n65.d target;


   public ResultInvoker(final n65.d target)
      {
      this.target = target;
      }

   @Override
   public Object invoke()
      {
      return
            ((n65.d)null).T(
                  target);
      }
   }
