/*
 * Declares a deprecated extension of androidx LifecycleOwner with no members.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
@Deprecated
public interface DeprecatedLifecycleOwner extends androidx.lifecycle.LifecycleOwner {}
