/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.sydaren.mobile.impl

class EmptyHolder21
