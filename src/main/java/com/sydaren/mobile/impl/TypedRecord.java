/*
 * Subclass of RecordBase that adds no fields or methods of its own.
 */
package com.sydaren.mobile.impl;

public class TypedRecord extends RecordBase
{

}
