/*
 * A bare singleton object with no members of its own.
 */
package com.sydaren.mobile.impl

internal object Instance
