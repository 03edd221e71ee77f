/*
 * Declares an empty marker interface with no members for types to implement.
 */
package com.sydaren.mobile.impl

interface Tagged
