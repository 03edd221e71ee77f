/*
 * Declares an empty class that has no members and no behavior.
 */
package com.sydaren.mobile.impl

class ReservedPlaceholder
