/*
 * Extends Converter with two calls that each take a context, an option and an origin.
 */
package com.sydaren.mobile.impl;

public interface TypedConverter<A, C> extends Converter<A> {
	Object convertAll(ProtoContext context, ProtoTypes.Option option, OriginType origin);

	Object convert(ProtoContext context, ProtoTypes.Option option, OriginType origin);
}
