/*
 * Declares an empty class with no members and only a no-argument constructor.
 */
package com.sydaren.mobile.impl

class LayoutStub
