/*
 * Declares an empty class with no state or behavior of its own.
 */
package com.sydaren.mobile.impl

class EmptyConfig
