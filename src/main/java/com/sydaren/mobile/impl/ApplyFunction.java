/*
 * Adapts an object to a mapping call by casting it to OriginType and passing it to
 * ElementMapper.mapOrigin.
 */
package com.sydaren.mobile.impl;

class ApplyFunction implements Consumer3 {
	@Override
	public Object invoke(Object origin) {
		// The cast throws ClassCastException for any argument that is not an OriginType; the class
		// keeps no state, so the shared INSTANCE can be reused.
		return ElementMapper.mapOrigin((OriginType) origin);
	}

	public ApplyFunction() {}
	public static final ApplyFunction INSTANCE = new ApplyFunction();
}
