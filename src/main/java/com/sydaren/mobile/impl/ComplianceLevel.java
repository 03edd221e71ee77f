/*
 * Enumerates four compliance levels, each a plain constant with no extra data.
 */
package com.sydaren.mobile.impl;

public enum ComplianceLevel {
  STANDARD,
  SERIALIZATION,
  NOT_COMPLIANT,
  UNKNOWN;

  private ComplianceLevel() {
  }
}
