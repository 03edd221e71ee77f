/*
 * Extends Flow<T> without adding members; T may be nullable.
 */
package com.sydaren.mobile.impl

interface ValueProvider3<T : Any?> : Flow<T>
