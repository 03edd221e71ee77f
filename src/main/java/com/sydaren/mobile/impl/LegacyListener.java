/*
 * Deprecated single-method callback that receives a ViewState2; any use of it is flagged as
 * deprecated.
 */
package com.sydaren.mobile.impl;

@Deprecated
public interface LegacyListener {

  void onEvent(ViewState2 event);
  
}
