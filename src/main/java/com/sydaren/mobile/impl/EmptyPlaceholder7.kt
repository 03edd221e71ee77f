/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package com.sydaren.mobile.impl

class EmptyPlaceholder7
