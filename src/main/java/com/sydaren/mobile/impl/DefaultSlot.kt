/*
 * A SlotBase subclass with no members of its own, whose protected constructor keeps outside code
 * from creating it.
 */
package com.sydaren.mobile.impl

class DefaultSlot protected constructor() : SlotBase()
