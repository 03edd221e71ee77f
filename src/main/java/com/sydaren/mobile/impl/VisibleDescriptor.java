/*
 * Extends Descriptor with a getter returning a visibility as a ComparableValue.
 */
package com.sydaren.mobile.impl;

public interface VisibleDescriptor extends Descriptor
{
    ComparableValue getVisibility();
}
