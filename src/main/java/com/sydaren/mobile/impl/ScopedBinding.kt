/*
 * Interface with no members of its own, extending Routable and marked @Keep.
 */
package com.sydaren.mobile.impl

@Keep
interface ScopedBinding : Routable
