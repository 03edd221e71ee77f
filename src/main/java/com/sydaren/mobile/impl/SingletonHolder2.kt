/*
 * An empty singleton object with no members or supertypes.
 */
package com.sydaren.mobile.impl

internal object SingletonHolder2
