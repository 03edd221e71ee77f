/*
 * Final class whose only member is an empty nested static class tagged with @GroupMarker.
 */
package com.sydaren.mobile.impl;

public final class AnnotationHolder5
{
	@GroupMarker
	public static class Marker
	{
	}
}
