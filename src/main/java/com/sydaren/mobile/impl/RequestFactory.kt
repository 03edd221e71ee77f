/*
 * Builds a JavaAnnotations from both arguments and returns it as Annotations.
 */
package com.sydaren.mobile.impl

internal fun create(jar: BindingContext, ark: CameraCapabilities): Annotations = JavaAnnotations(jar, ark)
