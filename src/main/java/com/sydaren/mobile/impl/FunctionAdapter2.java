/*
 * Casts its argument to QualifiedName and returns the report level that
 * ReportLevelProvider.Companion gives for it with the stored TimingSpec.
 */
package com.sydaren.mobile.impl;

class FunctionAdapter2 implements Consumer3 {
   public final TimingSpec $timingSpec;

   public FunctionAdapter2(TimingSpec timingSpec) {
      this.$timingSpec = timingSpec;
   }

   @Override
   public Object invoke(Object value) {
      return ((ReportLevelProvider.Companion)null).getReportLevel(this.$timingSpec, (QualifiedName)value);
   }
}
