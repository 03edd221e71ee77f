/*
 * KotlinType that reports whether it is marked nullable and exposes its underlying KotlinType.
 */
package com.sydaren.mobile.impl;

public interface NullableKotlinType extends KotlinType {
	boolean isMarkedNullable();

	KotlinType getUnderlying();
}
