/*
 * Empty class whose only content is the ConstantsMarker annotation.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public class ScopeMarker3 {
}
