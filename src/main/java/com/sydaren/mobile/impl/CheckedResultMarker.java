/*
 * Package-private interface with no methods, annotated with Error Prone's CheckReturnValue.
 */
package com.sydaren.mobile.impl;

import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
interface CheckedResultMarker {
}
