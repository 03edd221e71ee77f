/*
 * Extends SpinnerAdapter with a setter and a getter for a drop-down view theme.
 */
package com.sydaren.mobile.impl;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
   void setDropDownViewTheme(Resources.Theme theme);

   Resources.Theme getDropDownViewTheme();

   public static final class Helper {
   }
}
