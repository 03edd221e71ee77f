/*
 * Declares a class with no members, state or behavior.
 */
package com.sydaren.mobile.impl

class EmptyHolder8
