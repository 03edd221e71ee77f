/*
 * Declares an empty class visible only within this module.
 */
package com.sydaren.mobile.impl

internal class Sentinel
