/*
 * Empty class carrying only the ApiLevelMarker and ClassMarker2 annotations.
 */
package com.sydaren.mobile.impl;

@ApiLevelMarker
@ClassMarker2
public class ProvidedDependency {
}
