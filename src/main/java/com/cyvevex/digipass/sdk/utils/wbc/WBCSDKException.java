/*
 * Checked exception carrying an integer code, read back through a(), and a cause in q0 that
 * getCause returns; the one-argument constructor passes a null cause.
 */
package com.cyvevex.digipass.sdk.utils.wbc;

public class WBCSDKException extends Exception {
   public Throwable q0;
   public int p0;

   public WBCSDKException(int code) {
      this(code, null);
   }

   public WBCSDKException(int code, Throwable cause) {
      this.q0 = cause;
      this.p0 = code;
   }

   public int a() {
      return this.p0;
   }

   @Override
   public Throwable getCause() {
      return this.q0;
   }
}
