/*
 * Declares a subclass of BaseEntity that adds no members of its own.
 */
package com.sydaren.mobile.impl;

public class ExtendedBase2 extends BaseEntity {
}
