/*
 * Declares an empty class with no members, parameters or supertype.
 */
package com.sydaren.mobile.impl

class ReservedHolderTwo
