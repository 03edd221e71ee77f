package com.sydaren.mobile.impl;

/**
 * Adds no members, only another type name for ScopeContract.
 */
public interface ScopeMarker extends ScopeContract {
}
