/*
 * Declares an internal ConfigMarker subtype, annotated with PreviewMarker, that adds no members.
 */
package com.sydaren.mobile.impl

@PreviewMarker
internal interface ExtraConfigMarker : ConfigMarker
