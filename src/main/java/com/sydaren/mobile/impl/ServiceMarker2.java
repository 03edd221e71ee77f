/*
 * Empty interface carrying only the ConstantsMarker annotation.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public interface ServiceMarker2 {
}
