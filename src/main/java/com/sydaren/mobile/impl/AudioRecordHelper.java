/*
 * Passes a Context into an AudioRecord.Builder through one static helper call.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.media.AudioRecord;

@InspectableMarker
public final class AudioRecordHelper {

  public static void setBuilderContext(AudioRecord.Builder builder, Context context) {
    builder.setContext(context);
  }

}
