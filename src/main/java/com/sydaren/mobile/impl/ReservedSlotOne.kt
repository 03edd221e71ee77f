/*
 * Declares an empty public class with no members or behavior.
 */
package com.sydaren.mobile.impl

class ReservedSlotOne
