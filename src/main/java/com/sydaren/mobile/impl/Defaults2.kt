/*
 * Singleton implementing DefaultsContract that overrides and adds no members.
 */
package com.sydaren.mobile.impl

object Defaults2 : DefaultsContract
